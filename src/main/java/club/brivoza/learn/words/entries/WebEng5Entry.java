/*
 * Resolves a dynamic link that points at a vocabulary web page into a "view" deep link for the
 * matching dictionary. onCreate hands the intent to the config service's fetchLink together with
 * pathCallback. The callback takes the link's path, looks it up in a fixed static table of page
 * paths and ids, and on a hit builds the deep link with that id. A missing result, a missing link
 * or an unknown path logs diagnostics and leaves the link null. In every case the callback ends by
 * calling Navigator.open, so navigation happens asynchronously, and this activity never calls
 * finish itself.
 */
package club.brivoza.learn.words.entries;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.units.links.DeepLink;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.services.Services;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.HashMap;

public class WebEng5Entry extends Activity {

    // Web page paths mapped to the ids of the matching content
    private static final HashMap<String, Long> ROUTE_IDS = new HashMap<>();

    static {
        // Filled once when the class loads and only read afterwards. Keys are compared with
        // Uri.getPath() exactly, so the leading slash matters and query strings are not part of
        // the match. For example, "/useful/vocabulary/colors/" with a trailing slash finds no
        // entry.
        ROUTE_IDS.put("/useful/vocabulary/pronouns", 3801665576765379424L);
        ROUTE_IDS.put("/useful/vocabulary/pronouns-2", 3434973989408550768L);
        ROUTE_IDS.put("/useful/vocabulary/base_verbs", 243203953339629802L);
        ROUTE_IDS.put("/useful/vocabulary/time", 6170707024163164399L);
        ROUTE_IDS.put("/useful/vocabulary/week", 4334609483787686127L);
        ROUTE_IDS.put("/useful/vocabulary/months", 894818071693638392L);
        ROUTE_IDS.put("/useful/vocabulary/colors", 4292478226187509794L);
        ROUTE_IDS.put("/useful/vocabulary/person", 3381931665414321545L);
        ROUTE_IDS.put("/useful/vocabulary/senses", 9080369527538771004L);
        ROUTE_IDS.put("/useful/vocabulary/emotions", 5619396252853531216L);
        ROUTE_IDS.put("/useful/vocabulary/body", 531075204373447555L);
        ROUTE_IDS.put("/useful/vocabulary/prepositions", 4764968012103389131L);
        ROUTE_IDS.put("/useful/vocabulary/directions", 69933301162124214L);
        ROUTE_IDS.put("/useful/vocabulary/numbers", 5780700902159335139L);
        ROUTE_IDS.put("/useful/vocabulary/numbers_11_20", 3333549024322843502L);
        ROUTE_IDS.put("/useful/vocabulary/day", 1846300482210016906L);
        ROUTE_IDS.put("/useful/vocabulary/seasons", 2769335918818183651L);
        ROUTE_IDS.put("/useful/vocabulary/home", 7973003621626749236L);
        ROUTE_IDS.put("/useful/vocabulary/people", 580475776844395934L);
        ROUTE_IDS.put("/useful/vocabulary/family", 209421857632430963L);
        ROUTE_IDS.put("/useful/vocabulary/question_words", 1248059494105262180L);
        ROUTE_IDS.put("/useful/vocabulary/pronouns-3", 654731316336679800L);
        ROUTE_IDS.put("/useful/vocabulary/pronouns-4", 1647537496260232669L);
        ROUTE_IDS.put("/useful/vocabulary/tens", 7979440209429801348L);
        ROUTE_IDS.put("/useful/vocabulary/ordinal_numbers", 94425940520556891L);
        ROUTE_IDS.put("/useful/vocabulary/colors-2", 5428096785812286532L);
        ROUTE_IDS.put("/useful/vocabulary/colors-3", 7982882852399207852L);
        ROUTE_IDS.put("/useful/vocabulary/useful_verbs", 2564724754241835265L);
        ROUTE_IDS.put("/useful/vocabulary/prepositions-2", 2613009149449083589L);
        ROUTE_IDS.put("/useful/vocabulary/question_words-2", 3511279991168296073L);
        ROUTE_IDS.put("/useful/vocabulary/person-2", 2877488272812883658L);
        ROUTE_IDS.put("/useful/vocabulary/senses-2", 5075657631328356470L);
        ROUTE_IDS.put("/useful/vocabulary/emotions-2", 5292779305373722786L);
        ROUTE_IDS.put("/useful/vocabulary/brain", 436966441763378020L);
        ROUTE_IDS.put("/useful/vocabulary/house_parts", 8753864256585423366L);
        ROUTE_IDS.put("/useful/vocabulary/types_of_houses-2", 5296966355228259014L);
        ROUTE_IDS.put("/useful/vocabulary/kitchen_utensils-3", 7349664140814183900L);
        ROUTE_IDS.put("/useful/vocabulary/daily_routines", 635880746536263457L);
        ROUTE_IDS.put("/useful/vocabulary/pets", 4654299138321059085L);
        ROUTE_IDS.put("/useful/vocabulary/question_words-3", 680653274459783511L);
        ROUTE_IDS.put("/useful/vocabulary/senses-3", 6394306061443150169L);
        ROUTE_IDS.put("/useful/vocabulary/emotions-3", 2068589327417963810L);
    }

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();

        // Nothing else runs here; what happens next depends entirely on pathCallback being
        // invoked.
        Services.getConfig().fetchLink(intent, this.pathCallback);
    }

    /**
     * Field initializers run before onCreate, so this callback already exists when fetchLink
     * receives it.
     */
    private final Callback<PendingDynamicLinkData> pathCallback = new Callback<PendingDynamicLinkData>() {
        // Result may be null, for example when the intent carries no dynamic link.
        @Override
        protected void handle(PendingDynamicLinkData result) {
            DeepLink link = null;

            String path;
            Long guid;

            Uri url = null;

            // url is assigned inside the condition so it is available to the logging below.
            // Evaluation stops at the first null, so getLink is never called on a null result.
            if (result != null && (url = result.getLink()) != null) {
                // path is assigned inline so the else branch can log the exact path that missed
                // the table.
                if ((guid = WebEng5Entry.ROUTE_IDS.get(path = url.getPath())) != null) {
                    link = new DeepLink();
                    link.setScheme("brivoza");
                    link.setAuthority("club.brivoza.learn.words");
                    link.setPath("/view");
                    link.setDictionary(guid);
                } else {
                    // A hit leaves link non-null, which skips the second report below; a miss logs
                    // here and then again below.
                    Log2.reportFormatted("Unknown", path, url);
                }
            }

            // Reached for a null result, a null link, or an unknown path, and records the
            // launching intent for diagnosis.
            if (link == null) {
                Log2.reportFormatted(WebEng5Entry.this.getIntent(), result, result != null ? result.getLink() : null);
            }

            // Called even when link is null, so Navigator.open decides what to show when no route
            // matched.
            Navigator.open(WebEng5Entry.this, link);
        }
    };
}
