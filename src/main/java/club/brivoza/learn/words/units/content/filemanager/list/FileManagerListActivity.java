/*
 * Popup screen that shows the file browser: a title, and a recycler list of files with a message
 * for an empty directory. Row clicks are forwarded to the controller as item click actions. Title,
 * filter and list content are applied as the controller sends them.
 */
package club.brivoza.learn.words.units.content.filemanager.list;

import android.os.Bundle;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.animation.TransitionUtils;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class FileManagerListActivity extends BasePopup {

    private BaseRecyclerView recyclerView;
    private FileListAdapter adapter;
    private PopupTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_manager);

        title = (PopupTitle) findViewById(R.id.files_list_title);

        recyclerView = (BaseRecyclerView) findViewById(R.id.files_list);
        recyclerView.setOnItemClickListener(itemClickCallback);

        adapter = new FileListAdapter();
        adapter.setEmptyMessage(Strings.get(this, R.string.fm_no_files));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Row clicks pass through this callback, whose handle turns the row index into action id 1.
     * FileListController treats that id as an item click and looks the index up in its own list.
     */
    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 500L) {
        @Override
        protected void handle(Integer data) {
            onItemClick(data);
        }

        protected void onItemClick(Integer index) {
            // 1: item click action
            dispatchAction(new ActionItemClick(1, index));
        }
    };

    @Override
    public void onDisplayContent(int contentId, Object data) {
        super.onDisplayContent(contentId, data);

        switch (contentId) {
            case FileListController.TITLE:
                // The title arrives as a string resource id, not as text.
                title.setTitle((int) data);
                break;
            case FileListController.FILE_FILTER:
                // The row holders need this filter to count matching entries inside directories.
                adapter.setFilter((FileExtensionFilter) data);
                break;
            case FileListController.WORDS_LIST:
                TransitionUtils.beginTransition(recyclerView, 150L);
                adapter.setItems((ArrayList) data);
                // Each new list starts at the top, so opening a directory does not keep the
                // previous scroll offset.
                scrollView.scrollTo(0, 0);
                break;
        }
    }

}
