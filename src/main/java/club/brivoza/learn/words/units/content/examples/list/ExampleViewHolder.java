/*
 * Fills one examples row from a Filter: a description line built from its name and note, and its
 * title with every word found in the Filter's tags wrapped in a colored font tag.
 */
package club.brivoza.learn.words.units.content.examples.list;

import android.view.View;

import club.brivoza.items.Filter;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.FadingTextView;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

import java.util.Set;

class ExampleViewHolder extends ItemViewHolder {
	private final FadingTextView descriptionView;
	private final CustTextView textView;

	ExampleViewHolder(View itemView) {
		super(itemView);
		textView					= (CustTextView) itemView.findViewById(R.id.example_text);
		descriptionView				= (FadingTextView) itemView.findViewById(R.id.example_book_desc);
	}

	public void bind(final Filter book) {
		String description 			= book.getName();
		String note					= book.getNote();
		// A name "Poems" with note "ch. 3" gives "Poems, ch. 3". An empty or null name gives the
		// note alone, a null note keeps the name, and the line is hidden only when the result is
		// null.
		if (note != null) {
			if ((description != null) && (description.length() != 0)) {
				description 			= description + ", " + note;
			}
			else {
				description 			= note;
			}
		}
		if (description != null) {
			descriptionView.setText(description);
			descriptionView.setVisibility(true);
		}
		else {
			descriptionView.setVisibility(false);
		}
		String text 				= book.getTitle();

		// words found in the tags are highlighted
		Set<String> tags			= book.getTags();
		int textSize				= text.length();
		StringBuilder builder		= new StringBuilder(textSize);
		int i = 0;
		// Each maximal run of letters counts as one word and is looked up lowercased, so a tag
		// containing capitals never matches. All other characters are copied unchanged.
		while (i < textSize) {
			char chr = text.charAt(i);
			if (Character.isLetter(chr)) {
				boolean found 		= false;
				int j = i + 1;
				int k = i;
				while ((j < textSize) && Character.isLetter(chr = text.charAt(j))) {
					k = j;
					j++;
				}
				String word			= text.substring(i, k + 1);
				if (tags.contains(word.toLowerCase())) {
					found 				= true;
					builder.append("<font color='#EF4B00'>");
					builder.append(word);
					builder.append("</font>");
				}
				if (!found) {
					builder.append(word);
				}
				// i moves to the word's last letter and the i++ below steps past it. For example,
				// "the cat," with tag "cat" yields "the ", then "cat" inside the font tag, then
				// the comma.
				i = k;
			}
			else {
				builder.append(chr);
			}
			i++;
		}
		text 						= builder.toString();
		text 						= "[HTML]" + text;
		textView.setText(text);
	}
}
