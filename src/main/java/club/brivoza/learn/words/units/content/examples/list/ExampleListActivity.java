/*
 * Screen view for the examples list. onCreate inflates the layout and wires the title button, the
 * list rows, each row's translate button and the premium button to callbacks. Each callback turns
 * a click into an action with a fixed id and dispatches it, and row actions carry the clicked
 * Filter as data, while ExampleListUnit decides what each id does. Content arrives through
 * onDisplayContent, where screen 1 fills the adapter and screen 2 sets the premium button's
 * visibility.
 */
package club.brivoza.learn.words.units.content.examples.list;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.items.Filter;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class ExampleListActivity extends ActionbarActivity {

	private ExampleListAdapter adapter;
	private PopupTitle titleView;
	private BaseRecyclerView exampleList;
	private CustButton premiumButton;

	/**
	 * A row click dispatches id 2 with the row's Filter, and the list unit speaks its title when
	 * play-on-click is on.
	 */
	private final Callback<Integer> itemClickCallback			= new Callback<Integer>(null, 500L) {
		@Override protected void handle(Integer position) {
			// position is an adapter index, and the Filter found there travels in the action, so
			// the unit reads it back with getData(null).
			Filter book			= (Filter) adapter.getItem(position);
			Asserts.notNull(book);
			ActionItemClick action			= new ActionItemClick(2, position);
			action.setData(null, book);
			dispatchAction(action);
		}
	};
	/**
	 * The translate button dispatches id 3, and the list unit opens TranslateWordUnit with the
	 * row's title.
	 */
	private final Callback<Integer> translateClickCallback		= new Callback<Integer>(null, 500L) {
		@Override protected void handle(Integer position) {
			Filter book			= (Filter) adapter.getItem(position);
			Asserts.notNull(book);
			ActionItemClick action			= new ActionItemClick(3, position);
			action.setData(null, book);
			dispatchAction(action);
		}
	};
	private final Callback<Integer> itemActionCallback			= new Callback<Integer>(null, 250L) {
		@Override protected void handle(Integer position) {
			Filter book			= (Filter) adapter.getItem(position);
			Asserts.notNull(book);
			ActionItemClick action			= new ActionItemClick(4, position);
			action.setData(null, book);
			dispatchAction(action);
		}
	};
	/**
	 * The title button dispatches id 1, which opens the book library, and the premium button below
	 * dispatches id 5, which opens the upgrade screen.
	 */
	private final Callback<View> titleButtonCallback			= new Callback<View>(null, 1000L) {
		@Override protected void handle(View view) {
			ActionClick action			=	new ActionClick(1);
			dispatchAction(action);
		}
	};
	private final Callback<View> premiumClickCallback			= new Callback<View>(null, 750L) {
		@Override protected void handle(View view) {
			ActionClick action			=	new ActionClick(5);
			dispatchAction(action);
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examples);

		titleView				= (PopupTitle) findViewById(R.id.example_list_title);
		titleView.setOnButtonClickListener(titleButtonCallback);

		exampleList			= (BaseRecyclerView) findViewById(R.id.examples_list);
		exampleList.setOnItemClickListener(itemClickCallback);
		exampleList.setOnChildClickListener(R.id.example_translate_button, translateClickCallback);
		adapter 			= new ExampleListAdapter();
		exampleList.setAdapter(adapter);

		premiumButton			= (CustButton) findViewById(R.id.examples_premium_button);
		premiumButton.setOnClickListener(premiumClickCallback);
	}

	@Override public void onDisplayContent(final int screen, final Object data) {
		super.onDisplayContent(screen, data);
		switch (screen) {
			// The adapter's items are replaced with the Filter list, which the unit may have cut
			// to ten entries.
			case 1:
				ArrayList<Filter> dictionaries	= (ArrayList<Filter>) data;
				adapter.setItems(dictionaries);
				break;
			case 2:
				// True means the unit cut the list for a non-premium user, so the premium button
				// is shown.
				boolean isPremium				= (Boolean) data;
				premiumButton.setVisibility(isPremium);
				break;
		}
	}
}
