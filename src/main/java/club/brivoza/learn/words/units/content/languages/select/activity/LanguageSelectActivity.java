/*
 * Shows the language selection popup, with a title, a main list of popular languages and a second
 * list that the "more" button reveals. The owning LanguageListUnit fills the screen through
 * onDisplayContent: reason 1 is the title, reason 2 the main list and reason 3 the extra list. A
 * tap in either list dispatches item-click action 1 carrying the tapped Language. The unit
 * finishes with that Language.
 */
package club.brivoza.learn.words.units.content.languages.select.activity;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class LanguageSelectActivity extends ActionbarActivity {
	
	private PopupTitle titleView;
	private BaseRecyclerView list;
	private BaseRecyclerView extraList;
	private LanguageAdapter adapter;
	private LanguageAdapter extraAdapter;
	private CustTextView moreButton;
	private CustTextView moreHintView;
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.popup_language_select);

		this.titleView = (PopupTitle) this.findViewById(R.id.language_select_title);
		this.list = (BaseRecyclerView) this.findViewById(R.id.language_select_list);
		// The click callbacks are field initializers, so they exist before onCreate attaches them.
		this.list.setOnItemClickListener(this.itemClickCallback);
		// Each list has its own adapter, so a position only makes sense for the list it came from.
		this.adapter = new LanguageAdapter();
		this.list.setAdapter(this.adapter);
		this.moreButton = (CustTextView) this.findViewById(R.id.language_select_more_button);
		this.moreButton.setOnClickListener(this.moreClickCallback);
		this.moreHintView = (CustTextView) this.findViewById(R.id.language_select_more_hint);
		this.extraList = (BaseRecyclerView) this.findViewById(R.id.language_select_list_extra);
		this.extraList.setOnItemClickListener(this.extraItemClickCallback);
		this.extraAdapter = new LanguageAdapter();
		this.extraList.setAdapter(this.extraAdapter);
	}
	
	
	@Override
	public void onDisplayContent(final int reason, final Object content) {
		super.onDisplayContent(reason, content);
		
		switch (reason) {
		
		case 1:
			String title = (String) content;
			this.titleView.setTitle(title);
			break;
	
		case 2:
			@SuppressWarnings("unchecked")
			ArrayList<Language> popular = (ArrayList<Language>) content;
			// The main list must not be empty, because it is the only list shown before "more" is
			// tapped.
			Asserts.notEmpty(popular);
			this.adapter.setItems(popular);
			break;
	
		case 3:
			@SuppressWarnings("unchecked")
			ArrayList<Language> others = (ArrayList<Language>) content;
			// When there are no extras, the extra adapter stays empty and the "more" button is
			// hidden, so the extra list cannot be opened.
			if (others != null && others.size() > 0) {
				this.extraAdapter.setItems(others);
			} else {
				this.moreButton.setVisibility(false);
			}
			break;
		}
	}
	

	private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 1000L) {
		@Override protected void handle(final Integer position) {
			// The position indexes this.adapter, the main list.
			Language language = (Language) LanguageSelectActivity.this.adapter.getItem(position);
			Asserts.notNull(language);
			
			// The Language is attached as data because the extra list sends the same id with
			// positions counted from its own start. Position 0 could mean two different languages.
			ActionItemClick action = new ActionItemClick(1, position);
			action.setData(null, language);
			LanguageSelectActivity.this.dispatchAction(action);
		}
	};

	private final Callback<View> moreClickCallback = new Callback<View>(null, 1000L) {
		@Override protected void handle(final View view) {
			// Tapping reveals the extra list, hides the button and shows the hint. Nothing here
			// hides them again.
			LanguageSelectActivity.this.extraList.setVisibility(View.VISIBLE);
			LanguageSelectActivity.this.moreButton.setVisibility(false);
			LanguageSelectActivity.this.moreHintView.setVisibility(true);
		}
	};

	private final Callback<Integer> extraItemClickCallback = new Callback<Integer>(null, 1000L) {
		@Override protected void handle(final Integer position) {
			// The position indexes extraAdapter, not the main adapter.
			Language language = (Language) LanguageSelectActivity.this.extraAdapter.getItem(position);
			Asserts.notNull(language);
			
			ActionItemClick action = new ActionItemClick(1, position);
			action.setData(null, language);
			LanguageSelectActivity.this.dispatchAction(action);
		}
	};
	
}
