package club.brivoza.learn.words.units.content.examples.library;

import android.view.View;

import club.brivoza.items.Item;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.views.FadingTextView;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class BookViewHolder extends ItemViewHolder {

    private final CustTextView titleView;
    private final FadingTextView authorView;
    private final FadingTextView copyrightView;
    private final CustButton actionButton;

    BookViewHolder(View parent) {
        super(parent);
        titleView = parent.findViewById(R.id.book_title);
        authorView = parent.findViewById(R.id.book_author);
        copyrightView = parent.findViewById(R.id.book_copyright);
        actionButton = parent.findViewById(R.id.book_action);
    }

    public void bind(final Item book) {

        titleView.setText(book.getName());

        // The author line shows getTitle, and getName above is the book title.
        String bookAuthor = book.getTitle();
        // Null and empty strings both hide the author line.
        if ((bookAuthor != null) && (bookAuthor.length() > 0)) {
            authorView.setText(bookAuthor);
            authorView.setVisibility(true);
        } else {
            authorView.setVisibility(false);
        }

        String bookCopyright = book.getLabel();
        if ((bookCopyright != null) && (bookCopyright.length() > 0)) {
            // The label is inserted into the book_copyright format string instead of being shown
            // raw.
            String copyright = getFormattedString(R.string.book_copyright, bookCopyright);
            copyrightView.setText(copyright);
            copyrightView.setVisibility(true);
        } else {
            copyrightView.setVisibility(false);
        }

        // Подпись кнопки зависит от состояния книги
        if (book.isEnabled()) {
            // An enabled book that is locked shows the remove label; one that is not locked is
            // only reported, and its label is not set here.
            if (book.isLocked()) {
                actionButton.setLabel(R.string.library_remove_button);
            } else {
                Log2.reportFormatted("Unexpected", book);
            }
        } else {
            // A book that is not enabled shows remove when locked and add otherwise. Example: a
            // catalog book found in the index shows remove.
            if (book.isLocked()) {
                actionButton.setLabel(R.string.library_remove_button);
            } else {
                actionButton.setLabel(R.string.library_add_button);
            }
        }
    }
}
