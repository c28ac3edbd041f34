/*
 * Uploads locally pending score entries to the server and stores the server ids it returns. load
 * fetches up to 250 pending entries and sends them with SyncHelper.uploadSkills. On success it
 * parses the "skills" array of the JSON reply into ScoreEntry objects and saves them through
 * saveLinks. Parsing and saving happen under DefaultDataSource.LOCK, and retry() is called
 * afterwards. An empty batch finishes with true, while an unsuccessful response or any exception
 * finishes with false.
 */
package club.brivoza.learn.words.units.skills.upload;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.records.ScoreEntry;
import club.brivoza.json.JsonUtils;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.sources.store.DefaultDataSource;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.sync.base.SyncBaseUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class UploadSkillsUnit extends SyncBaseUnit {

    public UploadSkillsUnit(Controller org, String apiKey, Callback<Boolean> onFinish) {
        super(org, apiKey, onFinish);
    }

    @Override
    protected void load(String apiKey) {

        final ContentData data = getWordStore();
        final ArrayList<ScoreEntry> skills = data.getPending(250);
        Asserts.isTrue(skills.size() <= 250);
        L.d(skills);

        if (skills.size() > 0) {
            SyncHelper.uploadSkills(apiKey, skills, new Callback<ApiResponse>(this) {
                @Override
                protected void handle(ApiResponse response) {
                    onUploadResult(response);
                }

                protected void onUploadResult(final ApiResponse response) {

                    try {
                        // An unsuccessful response finishes with false without parsing the reply
                        // or touching the store.
                        if (!response.success) {
                            finish(false);
                            return;
                        }

                        final JsonObject content = response.parseJson();
                        // Holding DefaultDataSource.LOCK keeps the parsing and saveLinks from
                        // interleaving with other code that synchronizes on the same object.
                        synchronized (DefaultDataSource.LOCK) {

                            // The server answers with the uploaded skills, each with its server id
                            final ArrayList<ScoreEntry> uploadResult = new ArrayList<>();
                            final JsonArray array = JsonUtils.getArray(content, "skills");

                            // A missing "skills" array leaves uploadResult empty, and since at
                            // least one skill was sent, the count check below cannot hold.
                            if (array != null) {
                                for (JsonElement node : array) {
                                    ScoreEntry entry = new ScoreEntry(node.getAsJsonObject());
                                    Asserts.isTrue(entry.getServer() > 0, entry, array, skills);
                                    uploadResult.add(entry);
                                }
                            }

                            // The reply must hold exactly one entry per uploaded skill (for
                            // example, 250 sent means 250 returned), and saveLinks must report
                            // saving all of them.
                            Asserts.equal(uploadResult.size(), skills.size(), uploadResult, skills);
                            Asserts.equal(data.saveLinks(uploadResult), uploadResult.size(), uploadResult, skills);
                        }

                        // retry() is reached only after a successful, fully saved batch;
                        // finish(true) is reached only when no pending entries remain.
                        retry();

                    } catch (Exception e) {
                        Log2.reportFormatted(response, e);
                        finish(false);
                    }

                }
            });
        } else {
            finish(true);
        }

    }
}
