/*
 * Base for training screens. When a subclass sets its layout, this class binds the shared bookmark
 * and progress circle, then applies display types 101 to 104 to them: level image and color,
 * title, circle visibility and progress value. Subclasses call super.onDisplayContent first and
 * may handle the same types too.
 */
package club.brivoza.learn.words.units.content.tests.screens.training;

import android.view.View;

import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.Bookmark;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.views.CircleView;
import club.brivoza.core.ProficiencyLevel;

public abstract class TrainingActivity extends ActionbarActivity {

	protected Bookmark bookmark;
	protected CircleView progressCircle;

	@Override
	public void setContentView(int layoutResID) {
		// These lookups run after inflation; a layout without these ids leaves the fields null,
		// since findViewById returns null when nothing matches.
		super.setContentView(layoutResID);
		bookmark = (Bookmark) findViewById(R.id.training_base_bookmark);
		progressCircle = (CircleView) findViewById(R.id.training_base_progress);
	}

	@Override
	public void onDisplayContent(int type, Object data) {
		super.onDisplayContent(type, data);
		switch (type) {
			case 101: {
				ProficiencyLevel level = (ProficiencyLevel) data;
				bookmark.setImage(WordsResourceMap.getBookmarkDrawable(level));
				int color = WordsResourceMap.getLevelColor(level);
				progressCircle.setColorRes(color);
				break;
			}
			case 102: {
				String text = (String) data;
				bookmark.setTitle(text);
				break;
			}
			case 103: {
				boolean visible = (Boolean) data;
				progressCircle.setVisibility(visible ? View.VISIBLE : View.GONE);
				break;
			}
			case 104: {
				int value = (Integer) data;
				progressCircle.setValue(value);
				break;
			}
		}
	}
}
