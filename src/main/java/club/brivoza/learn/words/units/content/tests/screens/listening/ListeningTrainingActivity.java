/*
 * Listening-test screen with a two-column grid of answer variants, a replay button and a help
 * button that reveals the target word. Display requests arrive through onDisplayContent by numeric
 * type, after the base class has handled its own types. Clicks go back to the controller as action
 * 1 for replay, 2 for help, and 3 with the tapped item for an answer. Each click also hides
 * attentionView.
 */
package club.brivoza.learn.words.units.content.tests.screens.listening;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingActivity;
import club.brivoza.learn.words.views.WordView;
import club.brivoza.learn.words.views.system.CustLinearLayout;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.Reference;

import java.util.ArrayList;

public class ListeningTrainingActivity extends TrainingActivity {

	private BaseRecyclerView answersList;
	private WordView helpView;
	private CustTextView helpButton;
	private CustLinearLayout replayButton;

	private VariantAdapter answersAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TrainingActivity overrides setContentView to bind bookmark and progressCircle, so base
		// display types work only after this call.
		setContentView(R.layout.activity_training_listening);

		replayButton = (CustLinearLayout) findViewById(R.id.training_listening_replay_button);
		replayButton.setOnClickListener(replayClickCallback);
		helpButton = (CustTextView) findViewById(R.id.training_listening_help_button);
		helpButton.setOnClickListener(helpClickCallback);
		helpView = (WordView) findViewById(R.id.training_listening_help);
		answersList = (BaseRecyclerView) findViewById(R.id.training_listening_answers);
		// Span count 2 lays variants out two per row.
		answersList.setLayoutManager(new GridLayoutManager(this, 2));
		answersList.setOnItemClickListener(answerClickCallback);
		answersAdapter = new VariantAdapter();
		answersList.setAdapter(answersAdapter);
	}

	@Override
	public void onDisplayContent(int type, Object data) {
		// The base handles types 101 to 104 first; 101 is handled in both places, so the level
		// reaches the bookmark, the progress circle and the answer highlight.
		super.onDisplayContent(type, data);
		switch (type) {
			case 101: {
				ProficiencyLevel l = (ProficiencyLevel) data;
				// The level's color resource goes to the adapter, which applies it only to
				// variants marked correct.
				int color = WordsResourceMap.getLevelColor(l);
				answersAdapter.setHighlight(color);
				break;
			}
			// A new target fills the help view but keeps it hidden until type 3 reveals it and
			// hides the help button.
			case 1: {
				Reference target = (Reference) data;
				helpView.setTarget(target.getName());
				helpView.setScript(target.getQualifier());
				helpView.setVisibility(View.GONE);
				helpButton.setVisibility(View.VISIBLE);
				break;
			}
			// New variants also clear the adapter's correct and wrong marks, and any revealed help
			// is hidden again.
			case 2: {
				@SuppressWarnings("unchecked")
				ArrayList<Reference> refs = (ArrayList<Reference>) data;
				answersAdapter.setItems(refs);
				helpButton.setVisibility(View.VISIBLE);
				helpView.setVisibility(View.GONE);
				break;
			}
			case 3: {
				helpView.setVisibility(View.VISIBLE);
				helpButton.setVisibility(View.GONE);
				break;
			}
			case 4: {
				// Types 4 and 5 carry a variant position; the adapter re-binds every row so that
				// variant is highlighted or hidden.
				int answer = (Integer) data;
				answersAdapter.markCorrect(answer);
				break;
			}
			case 5: {
				Integer answer = (Integer) data;
				answersAdapter.markWrong(answer);
				break;
			}
		}
	}

	private final Callback<View> replayClickCallback = new Callback<View>(null, 300L) {
		@Override
		protected void handle(View view) {
			final Action action = new ActionClick(1);
			dispatchAction(action);
			attentionView.hide();
		}
	};

	private final Callback<View> helpClickCallback = new Callback<View>(null, 300L) {
		@Override
		protected void handle(View view) {
			final Action action = new ActionClick(2);
			dispatchAction(action);
			attentionView.hide();
		}
	};

	/**
	 * The Integer reported by the recycler view for the clicked item is forwarded unchanged as the
	 * payload of action 3.
	 */
	private final Callback<Integer> answerClickCallback = new Callback<Integer>(null, 200L) {
		@Override
		protected void handle(Integer answer) {
			final Action action = new ActionItemClick(3, answer);
			dispatchAction(action);
			attentionView.hide();
		}
	};
}
