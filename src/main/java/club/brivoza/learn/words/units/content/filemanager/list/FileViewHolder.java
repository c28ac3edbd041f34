/*
 * Shows one file list row: an icon, the name, and a readable size for files. Directories get the
 * directory icon, and their name turns gray when none of their entries pass the extension filter,
 * which marks folders with nothing to pick. Every view is set on each bind, so a recycled row
 * keeps nothing from its previous file.
 */
package club.brivoza.learn.words.units.content.filemanager.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.views.FadingTextView;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

import java.io.File;

class FileViewHolder extends ItemViewHolder {

    private final CustImageView icon;
    private final FadingTextView nameView;
    private final CustTextView sizeView;

    private ColorStateList normalTint;
    private ColorStateList dimTint;

    FileViewHolder(View v) {
        super(v);

        icon = (CustImageView) v.findViewById(R.id.file_icon);
        nameView = (FadingTextView) v.findViewById(R.id.file_name);
        sizeView = (CustTextView) v.findViewById(R.id.file_size);

        if (normalTint == null || dimTint == null) {
            Context context = v.getContext();
            normalTint = ColorStateList.valueOf(Colors.get(context, R.color.black));
            dimTint = ColorStateList.valueOf(Colors.get(context, R.color.gray));
        }
    }

    public void bindFile(File file, FileExtensionFilter filter) {
        int iconId;
        boolean colorNormal;
        String size;

        if (file.isDirectory()) {
            iconId = R.drawable.ic_menu_directory;
            // Each bind lists the directory through the filter. A null result, as for an
            // unreadable directory, is logged and the name keeps the normal color.
            File[] files = file.listFiles(filter);
            if (files != null) {
                colorNormal = files.length > 0;
            } else {
                Log2.reportFormatted(file, file.getAbsolutePath());
                colorNormal = true;
            }
            // A null size clears any size text a recycled row still shows from a file.
            size = null;
        } else {
            iconId = R.drawable.ic_menu_file;
            size = formatSize(file.length());
            colorNormal = true;
        }

        icon.setImageResource(iconId);
        nameView.setTextColor(colorNormal ? normalTint : dimTint);
        nameView.setText(file.getName());
        sizeView.setText(size);
    }

    @SuppressLint("DefaultLocale")
    private String formatSize(long bytes) {
        // Example: 2048 bytes is at least 102 and below 104857, so it shows as 2048 / 1024 = "2.0
        // KB". 50 bytes shows as "50 B".
        if (bytes < 102) return bytes + " B";
        if (bytes < 104857) return String.format("%.1f KB", (float) bytes / 1024);
        if (bytes < 107374182) return String.format("%.1f MB", (float) bytes / 1048576);
        return String.format("%.1f GB", (float) bytes / 1073741824);
    }
}
