/*
 * Connects a list of File items to row views. It inflates one row layout per holder and hands each
 * row its File together with the extension filter, which the row uses to dim directories that hold
 * nothing matching.
 */
package club.brivoza.learn.words.units.content.filemanager.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

import com.google.android.gms.common.internal.Preconditions;

import java.io.File;

class FileListAdapter extends ItemAdapter {

    private FileExtensionFilter filter;

    @Override
    public FileViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return createFileHolder(context, parent, viewType);
    }

    @Override
    public void bindItem(Context context, ItemViewHolder holder, int position) {
        bindFileHolder(context, (FileViewHolder) holder, position);
    }

    /**
     * The filter has to be set before rows are bound. The list screen receives it ahead of the
     * first file list.
     */
    void setFilter(FileExtensionFilter filter) {
        Preconditions.checkNotNull(filter);
        this.filter = filter;
    }

    public FileViewHolder createFileHolder(Context context, ViewGroup parent, int viewType) {
        final View v = Inflaters.inflate(context, R.layout.item_file, parent, false);
        return new FileViewHolder(v);
    }

    public void bindFileHolder(Context context, FileViewHolder holder, final int position) {
        File item = (File) getItem(position);
        // If no item exists at this position, the position and the whole item list are logged, and
        // the row keeps whatever it showed before.
        if (item != null) {
            holder.bindFile(item, filter);
        } else {
            Log2.reportFormatted("Unexpected file error. Debug: %s, %s",
                    position, getItems());
        }
    }

}
