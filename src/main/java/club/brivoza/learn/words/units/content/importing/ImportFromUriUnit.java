/*
 * Imports a dictionary from a Uri passed in at construction, with no file manager involved.
 * Parsing starts in the constructor, and a successful parse is stored in request and previewed.
 * Confirming the preview opens DictionarySelectUnit rooted at the MY_DICTIONARY entry so the user
 * picks the target; picking one imports into it, opens it and finishes. Every error popup and a
 * rejected preview end the unit here. Backing out of the dictionary choice reopens the preview
 * with the same parsed request.
 */
package club.brivoza.learn.words.units.content.importing;

import android.net.Uri;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.groups.Group;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.units.content.importing.error.ImportErrorPopup;
import club.brivoza.learn.words.units.content.importing.preview.DictionaryPreviewUnit;
import club.brivoza.learn.words.units.content.importing.dictionary.FileImportTask;
import club.brivoza.learn.words.units.useful.UsefulWords;

public class ImportFromUriUnit extends ImportUnit {

    private final Callback<Pair<Integer,Group>> parsedCallback = new Callback<Pair<Integer,Group>>(this) {
        @Override
        protected void handle(Pair<Integer,Group> t) {
            onParsed(t);
        }

        protected void onParsed(Pair<Integer,Group> result) {
            final int code = result.first;
            final Group data = result.second;
            // Same codes as the file import: 1 previews the parsed group; 2, 3 and 4 show their
            // own error message and then finish through finishCallback; 5 finishes and falls
            // through into default, which only breaks.
            switch (code) {
                case 1: // parsed successfully
                    Asserts.notNull(data);
                    request = data;
                    new DictionaryPreviewUnit(mController,
                            request, previewCallback);
                    break;
                case 4:
                    new ImportErrorPopup(mController,
                            R.string.import_error_msg_common, finishCallback);
                    break;
                case 3:
                    new ImportErrorPopup(mController,
                            R.string.import_error_msg_charset, finishCallback);
                    break;
                case 2:
                    new ImportErrorPopup(mController,
                            R.string.import_error_msg_empty, finishCallback);
                    break;
                case 5: // cancelled
                    finish(null);
                default:
                    break;
            }
        }
    };

    private final Callback<Boolean> previewCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean t) {
            onPreview(t);
        }

        protected void onPreview(Boolean import_) {
            if (import_) {
                final String title = Strings.get(getContext(), R.string.import_dictionary_selection_title);
                // The selection tree starts at the MY_DICTIONARY entry of the current word data.
                final DetailedNode topDictionary = UsefulWords.currentWords().createEntryFor(ProficiencyLevel.MY_DICTIONARY);
                new DictionarySelectUnit(mController, title,
                        topDictionary, true, true, 0L, dictionaryCallback);
            } else {
                finish(null);
            }
        }
    };

    private final Callback<Long> dictionaryCallback = new Callback<Long>(this) {
        @Override
        protected void handle(Long t) {
            onDictionary(t);
        }
        protected void onDictionary(Long id) {
            // A null id means no dictionary was chosen, so the preview is shown again for the same
            // request. The user can move back and forth between preview and selection until one of
            // them confirms or cancels.
            if (id != null) {
                DetailedNode dictionary = ImportFromUriUnit.this.importFromRequest(request, id);
                rememberDictionary(dictionary);
                finish(null);
            } else {
                new DictionaryPreviewUnit(mController, request,
                        previewCallback);
            }
        }
    };

    private final Callback<Boolean> finishCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean t) {
            onFinish(t);
        }
         protected void onFinish(Boolean ret) {
            finish(null);
        }
    };

    /**
     * Holds the parsed group across the preview and dictionary selection steps; set only by a
     * code-1 parse.
     */
    private Group request;

    public ImportFromUriUnit(Controller parent, Uri uri) {
        super(parent);
        // A null uri fails the assertion before any task starts. Parsing begins here, so every
        // later step is driven from parsedCallback.
        Asserts.notNull(uri);
        final FileSource src = new FileSource(getAppContext(), uri);
        new FileImportTask(mController, src, parsedCallback);
    }
}
