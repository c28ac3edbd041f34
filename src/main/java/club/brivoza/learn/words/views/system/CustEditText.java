/*
 * Edit text that replaces the framework editor-action and focus listeners with two Callback-based
 * hooks. The input listener sees every editor action with its key event, and the complete listener
 * fires only for finishing actions. This class's own listeners are installed once in init through
 * the superclass setters, and the public overrides of those setters are refused, so they cannot be
 * replaced.
 */
package club.brivoza.learn.words.views.system;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class CustEditText extends AppCompatEditText {
    private final OnEditorActionListener editorActionListener = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // The input listener runs first and its answer seeds the result. The complete
            // listener's answer is OR-ed in, so either one can mark the action as handled.
            boolean result = false;
            if (inputListener != null) {
                result = inputListener.call(new Pair<Integer, KeyEvent>(actionId, event));
            }

            if (completeListener != null) {
                // Only DONE, GO, NEXT and IME_NULL count as completion; other actions such as
                // SEARCH or SEND reach only the input listener.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_NULL:
                        // IME_NULL arrives with the key event of a hardware Enter press, so the
                        // complete listener fires once, on the down event, not on both events.
                        if (actionId == EditorInfo.IME_NULL && event != null
                                && event.getAction() == KeyEvent.ACTION_UP) {
                            // The key down of this press was already reported as handled.
                            result = true;
                            break;
                        }
                        result |= completeListener.call(CustEditText.this);
                        break;
                }
            }

            return result;
        }
    };
    private final OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

        }
    };

    private Callback<Pair<Integer, KeyEvent>> inputListener;
    private Callback<CustEditText> completeListener;

    public CustEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The superclass setters are called directly because this class's own overrides refuse any
        // listener.
        super.setOnEditorActionListener(editorActionListener);
        super.setOnFocusChangeListener(focusChangeListener);
    }

    public String getString() {
        // Current content converted with toString, which drops any spans.
        return super.getText().toString();
    }

    public Callback<Pair<Integer, KeyEvent>> getOnInputListener() {
        return inputListener;
    }

    public void setOnInputListener(Callback<Pair<Integer, KeyEvent>> listener) {
        this.inputListener = listener;
    }

    public Callback<CustEditText> getOnCompleteListener() {
        return completeListener;
    }

    public void setOnCompleteListener(Callback<CustEditText> listener) {
        this.completeListener = listener;
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @Override
    public void setOnEditorActionListener(OnEditorActionListener l) {
        Asserts.fail("Not supported");
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        Asserts.fail("Not supported");
    }

    public void setVisibility(boolean value) {
        setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
