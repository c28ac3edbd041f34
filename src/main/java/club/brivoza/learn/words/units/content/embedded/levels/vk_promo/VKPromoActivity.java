/*
 * Popup that shows the popup_vk_promo layout and turns taps on its join button into an ActionClick
 * with id 1. The action is dispatched to the owning controller, where VKPromoUnit answers id 1 by
 * opening the group page.
 */
package club.brivoza.learn.words.units.content.embedded.levels.vk_promo;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.system.CustLinearLayout;

public class VKPromoActivity extends BasePopup {

    private CustLinearLayout promoJoinButton;

    private final Callback<View> joinClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(final View data) {
            // 1 - нажатие кнопки вступления
            ActionClick joinAction = new ActionClick(1);
            // Id 1 must stay in step with case 1 of VKPromoUnit.onUserAction, or the tap is
            // ignored.
            dispatchAction(joinAction);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_vk_promo);

        // The lookup has to follow setContentView, because before it the layout holds no views to
        // find.
        promoJoinButton = findViewById(R.id.promo_vk_join_button);
        promoJoinButton.setOnClickListener(joinClickCallback);
    }

    @Override
    public void onDisplayContent(int dataId, Object data) {
        super.onDisplayContent(dataId, data);
    }
}
