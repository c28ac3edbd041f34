/*
 * Shows the subscription upgrade screen. onCreate looks up the three plan buttons and their
 * subtitles, the discount badge, bookmark, promo image and text, and a redeem-code field.
 * UpgradeUnit then fills them through numbered onDisplayContent keys: 1/2 for one month, 3/4 for
 * three months, 5/6/7 for twelve months, and 8 to 11 for visual variants. Each click becomes an
 * ActionClick id passed to dispatchAction: 1 to 3 for the plans, 4 for help, 5 for redeem with the
 * code attached. No billing logic lives here. onDisplayContent uses the view fields set in
 * onCreate, so it must not run before onCreate.
 */
package club.brivoza.learn.words.units.content.upgrade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.Bookmark;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustTextView;

public class UpgradeActivity extends ActionbarActivity {

    private Bookmark bookmark;
    private ImageView promoImage;
    private CustTextView promoText;

    /**
     * Each plan has a title and a subtitle; the subtitle only ever shows free-trial text.
     */
    private CustTextView oneMonthTitle, oneMonthSubtitle;
    private CustTextView threeMonthsTitle, threeMonthsSubtitle;
    private CustTextView twelveMonthsTitle, twelveMonthsSubtitle;
    private CustButton oneMonthButton, threeMonthsButton, twelveMonthsButton;
    private CustTextView twelveMonthsDiscount;
    private EditText redeemCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because each findViewById below searches it and would
        // return null before then.
        setContentView(R.layout.activity_upgrade);


        bookmark = findViewById(R.id.upgrade_bookmark);
        promoImage = findViewById(R.id.upgrade_promo_img);
        promoText = findViewById(R.id.upgrade_promo);
        oneMonthTitle = findViewById(R.id.upgrade_1month_title);
        oneMonthSubtitle = findViewById(R.id.upgrade_1month_subtitle);
        threeMonthsTitle = findViewById(R.id.upgrade_sub_3mo_title);
        threeMonthsSubtitle = findViewById(R.id.upgrade_sub_3mo_subtitle);
        twelveMonthsTitle = findViewById(R.id.upgrade_sub_12mo_title);
        twelveMonthsSubtitle = findViewById(R.id.upgrade_sub_12mo_subtitle);

        oneMonthButton = findViewById(R.id.upgrade_1month_button);
        // The listener fields are instance initializers, so they are already built when onCreate
        // runs and are never null here.
        oneMonthButton.setOnClickListener(oneMonthClick);
        threeMonthsButton = findViewById(R.id.upgrade_3months_button);
        threeMonthsButton.setOnClickListener(threeMonthsClick);
        twelveMonthsButton = findViewById(R.id.upgrade_12months_button);
        twelveMonthsButton.setOnClickListener(twelveMonthsClick);
        twelveMonthsDiscount = findViewById(R.id.upgrade_12months_discount);

        final CustTextView help = findViewById(R.id.upgrade_sub_help);
        help.setOnClickListener(helpClick);
        redeemCodeInput = findViewById(R.id.upgrade_redeem_code);
        ((CustTextView) findViewById(R.id.upgrade_redeem_button)).setOnClickListener(redeemClick);

        // post queues the work on the root view's message queue, so the three titles are passed to
        // expandTexts after onCreate has returned rather than during it.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                CustTextView.expandTexts(activity, R.id.upgrade_1month_title, R.id.upgrade_sub_3mo_title, R.id.upgrade_sub_12mo_title);
            }
        });
    }

    @Override
    public void onDisplayContent(int key, Object data) {
        super.onDisplayContent(key, data);
        switch (key) {
            case 1:
                // first holds the formatted price and goes through the price template. second, the
                // currency code from UpgradeUnit.showPrice, is used bare only when first is null.
                // If both are null, the label keeps its previous text.
                Pair pair = (Pair) data;
                if (pair.first != null) {
                    String pp = getString(R.string.upgrade_sub_price_template, pair.first);
                    oneMonthButton.setLabel(pp);
                } else if (pair.second != null) {
                    oneMonthButton.setLabel((String) pair.second);
                }
                break;
            case 2:
                Integer days = (Integer) data;
                // Only 3- and 7-day trials have strings; any other count hides the subtitle, so a
                // 14-day trial would show nothing.
                if (days == 3) {
                    oneMonthSubtitle.setText(R.string.upgrade_sub_trial_3);
                    oneMonthSubtitle.setVisibility(View.VISIBLE);
                } else if (days == 7) {
                    oneMonthSubtitle.setText(R.string.upgrade_sub_trial_7);
                    oneMonthSubtitle.setVisibility(View.VISIBLE);
                } else {
                    oneMonthSubtitle.setVisibility(View.GONE);
                }
                break;

            case 3:
                // Same rule as key 1, applied to the three-month button.
                pair = (Pair) data;
                if (pair.first != null) {
                    String pp = getString(R.string.upgrade_sub_price_template, pair.first);
                    threeMonthsButton.setLabel(pp);
                } else if (pair.second != null) {
                    threeMonthsButton.setLabel((String) pair.second);
                }
                break;
            case 4:
                // Same rule as key 2, for the three-month subtitle.
                days = (Integer) data;
                if (days == 3) {
                    threeMonthsSubtitle.setText(R.string.upgrade_sub_trial_3);
                    threeMonthsSubtitle.setVisibility(View.VISIBLE);
                } else if (days == 7) {
                    threeMonthsSubtitle.setText(R.string.upgrade_sub_trial_7);
                    threeMonthsSubtitle.setVisibility(View.VISIBLE);
                } else {
                    threeMonthsSubtitle.setVisibility(View.GONE);
                }
                break;

            case 5:
                // Same rule as key 1, applied to the twelve-month button.
                pair = (Pair) data;
                if (pair.first != null) {
                    String pp = getString(R.string.upgrade_sub_price_template, pair.first);
                    twelveMonthsButton.setLabel(pp);
                } else if (pair.second != null) {
                    twelveMonthsButton.setLabel((String) pair.second);
                }
                break;
            case 6:
                try {
                    // The badge text is a fixed prefix plus the discount string formatted with the
                    // percent, for example 30. If formatting or the int cast throws, the error is
                    // only logged and the badge keeps its previous visibility.
                    String discount = "\uD83D\uDD25 " + club.brivoza.architecture.android.storage.resources.Strings.get(this,
                            R.string.upgrade_sub_12mo_discount, (int) data);
                    twelveMonthsDiscount.setText(discount);
                    twelveMonthsDiscount.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log2.logException(e);
                }
                break;
            case 7:
                days = (Integer) data;
                // trial stays null for counts other than 3 or 7. The text update below is then
                // skipped, but the subtitle is already hidden.
                String trial = null;
                if (days == 3) {
                    trial = club.brivoza.architecture.android.storage.resources.Strings.get(this, R.string.upgrade_sub_trial_3);
                    twelveMonthsSubtitle.setVisibility(View.VISIBLE);
                } else if (days == 7) {
                    trial = club.brivoza.architecture.android.storage.resources.Strings.get(this, R.string.upgrade_sub_trial_7);
                    twelveMonthsSubtitle.setVisibility(View.VISIBLE);
                } else {
                    twelveMonthsSubtitle.setVisibility(View.GONE);
                }
                // If setting the prefixed text throws, the plain trial text is set instead before
                // the exception is logged.
                try {
                    if (trial != null)
                        twelveMonthsSubtitle.setText("\uD83D\uDD25 " + trial);
                } catch (Exception e) {
                    twelveMonthsSubtitle.setText(trial);
                    Log2.logException(e);
                }
                break;

            case 8:
                // Values 1 to 3 choose a bookmark colour and show it; 0 hides the bookmark.
                switch ((int) data) {
                    case 1:
                        bookmark.setImage(R.drawable.img_bookmark_blue);
                        bookmark.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bookmark.setImage(R.drawable.img_bookmark_orange);
                        bookmark.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        bookmark.setImage(R.drawable.img_bookmark_green);
                        bookmark.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        bookmark.setVisibility(View.GONE);
                }
                break;

            case 9:
                // 0 and every unmatched value fall through to the default image, so this key
                // always sets some image.
                switch ((int) data) {
                    case 1:
                        promoImage.setImageResource(R.drawable.photo_upgrade_alt_1);
                        break;
                    case 2:
                        promoImage.setImageResource(R.drawable.photo_upgrade_alt_2);
                        break;
                    case 3:
                        promoImage.setImageResource(R.drawable.photo_upgrade_alt_3);
                        break;
                    case 0:
                    default:
                        promoImage.setImageResource(R.drawable.photo_upgrade);
                }
                break;
            case 10:
                // Variant 1 uses the alternative motto, left-aligned; variant 0 restores the
                // default motto centred.
                switch ((int) data) {
                    case 1:
                        promoText.setText(R.string.upgrade_promo_alt);
                        promoText.setGravity(Gravity.LEFT);
                        break;
                    case 0:
                        promoText.setText(R.string.upgrade_promo);
                        promoText.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                break;
            case 11:
                // Variant 1 gives all three buttons orientation 2 and the shop icon. Variant 0 and
                // any other value reset the orientation to 0 on all three.
                switch ((int) data) {
                    case 1:
                        oneMonthButton.setButtonOrientation(2);
                        oneMonthButton.setIcon(R.drawable.vector_icon_shop);
                        threeMonthsButton.setButtonOrientation(2);
                        threeMonthsButton.setIcon(R.drawable.vector_icon_shop);
                        twelveMonthsButton.setButtonOrientation(2);
                        twelveMonthsButton.setIcon(R.drawable.vector_icon_shop);
                        break;
                    case 0:
                    default:
                        oneMonthButton.setButtonOrientation(0);
                        threeMonthsButton.setButtonOrientation(0);
                        twelveMonthsButton.setButtonOrientation(0);
                }
                break;
        }
    }

    /**
     * Plan clicks send ids 1, 2 and 3, which UpgradeUnit.onUserAction maps to the one-, three- and
     * twelve-month purchases.
     */
    private final Callback<View> oneMonthClick = new Callback<View>(null, 1000) {

        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
        }
    };
    private final Callback<View> threeMonthsClick = new Callback<View>(null, 1000) {

        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(2);
            dispatchAction(action);
        }
    };
    private final Callback<View> twelveMonthsClick = new Callback<View>(null, 1000) {

        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(3);
            dispatchAction(action);
        }
    };
    /**
     * Id 4 makes UpgradeUnit open the help page in a browser.
     */
    private final Callback<View> helpClick = new Callback<View>(null, 1000) {

        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(4);
            dispatchAction(action);
        }
    };
    // sends the typed promo code, or focuses the empty input and opens the keyboard
    private final Callback<View> redeemClick = new Callback<View>(null, 1000) {

        @Override
        protected void handle(View view) {
            // Trimming makes a whitespace-only entry count as empty. For example, "  " becomes ""
            // and takes the focus branch.
            String code = redeemCodeInput.getText().toString().trim();
            if (Strings.notEmpty(code)) {
                ActionClick action = new ActionClick(5);
                // The code is stored under a null key, and UpgradeUnit reads it back with
                // getData(null).
                action.setData(null, code);
                dispatchAction(action);
            } else {
                redeemCodeInput.requestFocus();
                // Selecting the whole field means typing replaces any spaces left from an earlier
                // entry, since the field can hold whitespace yet still count as empty.
                redeemCodeInput.setSelection(0, redeemCodeInput.length());
                Keyboards.show(redeemCodeInput);
            }
        }
    };
}
