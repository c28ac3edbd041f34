/*
 * Shows the translators as a recycler list and sends a click on any row to the controller as item
 * action 1 with that row's index. After each change the controller pushes the list back under key
 * 1, and the list is handed to the adapter to redraw the rows.
 */
package club.brivoza.learn.words.units.content.settings.translators;

import android.os.Bundle;

import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.Translator;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class TranslatorsSettingsPopup extends BasePopup {

  private TranslatorsAdapter adapter;
  private BaseRecyclerView listView;

  private final Callback<Integer> itemClickCallback = new Callback<Integer>() {
    @Override protected void handle(Integer input) {
      onItemSelected(input);
    }

    protected void onItemSelected(Integer index) {
      ActionItemClick action = new ActionItemClick(1, index);
      dispatchAction(action);
    }
  };
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings_translators);
    listView = (BaseRecyclerView) findViewById(R.id.settings_translators_list);
    listView.setOnItemClickListener(itemClickCallback);
    adapter = new TranslatorsAdapter();
    listView.setAdapter(adapter);
  }


  @Override
  public void onDisplayContent(int key, Object data) {
    super.onDisplayContent(key, data);
    switch (key) {
      case 1: {
        // The data is cast unchecked to an ArrayList of translators. The unit sends the same list
        // instance it changes, so indexes in later clicks match its own list.
        ArrayList<Translator> translators = (ArrayList<Translator>) data;
        adapter.setItems(translators);
      }
      break;
    }
  }
}
