/*
 * Screen for the reading test: a direction toggle, a question text and a two-column grid of
 * answers. The controller pushes content through onDisplayContent keys, and each key updates one
 * view or the adapter. Taps travel back as actions: id 1 for the direction toggle, id 2 for the
 * question and id 3 with the tapped grid index. Each of the three callbacks also hides the
 * attention marker after dispatching.
 */
package club.brivoza.learn.words.units.content.tests.screens.reading;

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
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.Reference;

import java.util.ArrayList;

/** Reading training activity for question: {Target?}, answer: {Words}*/
public class ReadingTrainingActivity extends TrainingActivity {

    private CustImageView directionView;
    private CustTextView questionView;
    private BaseRecyclerView answersView;

    private ReadingAnswersAdapter answersAdapter;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_reading);

        // actionbar, attentionView and dispatchAction come from TrainingActivity.
        actionbar.hideView(R.id.actionbar_avatar_button);
        actionbar.hideView(R.id.actionbar_title);

        directionView = (CustImageView) findViewById(R.id.training_reading_direction);
        directionView.setOnClickListener(directionCallback);

        questionView = (CustTextView) findViewById(R.id.training_reading_question);
        questionView.setOnClickListener(questionCallback);

        answersView = (BaseRecyclerView) findViewById(R.id.training_reading_answers);
        // Two columns; the adapter's order decides which position sits in each cell, left to
        // right.
        answersView.setLayoutManager(new GridLayoutManager(this, 2));
        answersView.setOnItemClickListener(answerCallback);
        answersAdapter = new ReadingAnswersAdapter();
        answersView.setAdapter(answersAdapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDisplayContent(int dataKey, Object dataValue) {
        super.onDisplayContent(dataKey, dataValue);
        switch (dataKey) {
            case 1: {
                boolean visible = (Boolean) dataValue;
                directionView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                attentionView.showAt(directionView);
                break;
            }
            case 3: {
                Reference question = (Reference) dataValue;
                questionView.setText(question.getName());
                break;
            }
            case 4: {
                // Unchecked cast, covered by the method's SuppressWarnings; the list's order must
                // match the controller's remaining list, because taps report positions in it.
                ArrayList<Reference> choices = (ArrayList<Reference>) dataValue;
                answersAdapter.setItems(choices);
                break;
            }
            case 5: {
                int index = (Integer) dataValue;
                answersAdapter.addHighlight(index);
                break;
            }
            case 6: {
                Integer hiddenIndex = (Integer) dataValue;
                answersAdapter.addHidden(hiddenIndex);
                break;
            }
            case 101: {
                ProficiencyLevel level = (ProficiencyLevel) dataValue;
                // getLevelColor yields the index that ReadingAnswerHolder later resolves through
                // Colors.get.
                answersAdapter.setColorIndex(WordsResourceMap.getLevelColor(level));
                break;
            }
        }
    }

    private final Callback<View> directionCallback = new Callback<View>(null, 300L) {
        @Override
        protected void handle(View data) {
            sendDirectionAction(data);
        }

        private void sendDirectionAction(View target) {
            // The controller's action 1 flips between the two question/answer directions and saves
            // the choice.
            Action action = new ActionClick(1);
            dispatchAction(action);

            attentionView.hide();
        }
    };

    private final Callback<View> questionCallback = new Callback<View>(null, 300L) {
        @Override
        protected void handle(View data) {
            sendQuestionAction(data);
        }

        private void sendQuestionAction(View target) {
            // The controller's action 2 speaks the target only in reversed mode with play-on-click
            // enabled.
            Action action = new ActionClick(2);
            dispatchAction(action);

            attentionView.hide();
        }
    };

    private final Callback<Integer> answerCallback = new Callback<Integer>(null, 200L) {
        @Override
        protected void handle(Integer data) {
            sendAnswerAction(data);
        }

        private void sendAnswerAction(Integer index) {
            // The index is the grid position, which the controller uses directly to index its
            // remaining list.
            Action action = new ActionItemClick(3, index);
            dispatchAction(action);

            attentionView.hide();
        }
    };
}
