/*
 * Static catalog of the built-in books. Each book is an Item, with its language as owner, mapped
 * to the relative path of its text file. booksForLanguage collects the Items for one language, and
 * pathFor maps an Item back to its path. The Items are shared static instances, and
 * BookLibraryUnit changes their locked flag on every refresh.
 */
package club.brivoza.learn.words.units.content.examples.library;

import club.brivoza.core.Language;
import club.brivoza.items.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class BookCatalog {

    /**
     * HashMap iteration order is not defined, so booksForLanguage returns books in no fixed order.
     */
    private static final HashMap<Item, String> bookFilePaths = new HashMap<>();

    static {
        // English
        bookFilePaths.put(new Item(3318129594340836972L, Language.ENGLISH, "Pride and Prejudice", "Jane Austen", "Public domain", false), "Library/en/Pride and Prejudice.txt");

        // German
        bookFilePaths.put(new Item(5286890385319036277L, Language.GERMAN, "Heidis Lehr und Wanderjahre", "Johanna Spyri", "Public domain", false), "Library/de/Heidis Lehr und Wanderjahre.txt");

        // French
        bookFilePaths.put(new Item(5999294552820566383L, Language.FRENCH, "Les chasseurs de chevelures", "Mayne Reid", "Public domain", false), "Library/fr/Les chasseurs de chevelures.txt");

        // Spanish
        bookFilePaths.put(new Item(3127956752306109409L, Language.SPANISH, "En el Fondo del Abismo", "Georges Ohnet", "Public domain", false), "Library/es/En el Fondo del Abismo.txt");

        // Finnish
        bookFilePaths.put(new Item(7044355505334083711L, Language.FINNISH, "Ylpeys ja ennakkoluulo", "Jane Austen", "Public domain", false), "Library/fi/Ylpeys ja ennakkoluulo.txt");

        // Dutch
        bookFilePaths.put(new Item(1571782598514735076L, Language.DUTCH, "Gevoel en verstand", "Jane Austen", "Public domain", false), "Library/nl/Gevoel en verstand.txt");
    }

    /**
     * Returns a new list each call, but it holds the shared key instances. Each language here has
     * at most one book, so ENGLISH gives one Item and a language such as ITALIAN gives an empty
     * list.
     */
    public static ArrayList<Item> booksForLanguage(final Language language) {
        ArrayList<Item> result = new ArrayList<>();
        for (Item item : bookFilePaths.keySet()) {
            // Language values are compared with ==, so the owner must be the same constant.
            if (item.getOwner() == language) {
                result.add(item);
            }
        }
        return result;
    }

    public static String pathFor(final Item book) {
        // Returns null for any Item that is not a key of the map, so callers should pass Items
        // taken from booksForLanguage.
        return bookFilePaths.get(book);
    }
}
