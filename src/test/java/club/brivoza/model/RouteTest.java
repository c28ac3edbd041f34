/*
 * Tests Route: its hash depends on both languages and both names, a route survives a toMessage
 * round trip unchanged, and Route.matches accepts two routes when the hash or either name agrees.
 */
package club.brivoza.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import club.brivoza.core.Language;

import club.brivoza.learn.words.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void theHashFollowsLanguagesAndNames() {
        Route route = new Route(Language.ENGLISH, "cat", Language.RUSSIAN, "кошка");
        // Equal inputs give equal hashes; changing the native language or the target name changes
        // the hash, which stays positive.
        assertEquals(route.getHash(), new Route(Language.ENGLISH, "cat", Language.RUSSIAN, "кошка").getHash());
        assertNotEquals(route.getHash(), new Route(Language.ENGLISH, "cat", Language.GERMAN, "кошка").getHash());
        assertNotEquals(route.getHash(), new Route(Language.ENGLISH, "dog", Language.RUSSIAN, "кошка").getHash());
        assertTrue(route.getHash() > 0);
    }

    @Test
    public void aMessageCarriesTheRouteAndItsHash() {
        Route route = new Route(0, Language.ENGLISH, "cat", "kæt", "n", Language.RUSSIAN, "кошка", null);
        // Rebuilding from toMessage() gives an equal route with the same Language constants, both
        // names and a null qualifier.
        Route copy = new Route(route.toMessage());

        assertEquals(route, copy);
        assertSame(Language.ENGLISH, copy.getTopLayer());
        assertSame(Language.RUSSIAN, copy.getNextLayer());
        assertEquals("cat", copy.getTargetName());
        assertEquals("кошка", copy.getNativeName());
        assertNull(copy.getTarget().getQualifier());
    }

    @Test
    public void routesMatchOnTheHashOrEitherName() {
        Route route = new Route(Language.ENGLISH, "cat", Language.RUSSIAN, "кошка");
        // One name in common is enough: the same "cat" with a different native word matches, and
        // so does the same "кошка" with a different target word. Differing in both names does not
        // match.
        assertTrue(Route.matches(route, new Route(Language.ENGLISH, "cat", Language.RUSSIAN, "кот")));
        assertTrue(Route.matches(route, new Route(Language.ENGLISH, "kitty", Language.RUSSIAN, "кошка")));
        assertFalse(Route.matches(route, new Route(Language.ENGLISH, "dog", Language.RUSSIAN, "собака")));
    }
}
