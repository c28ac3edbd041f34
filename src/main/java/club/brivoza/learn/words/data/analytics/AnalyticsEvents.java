/*
 * Defines one analytics event type per tracked app action, each made of a fixed event name plus a
 * few parameters. Every event passes through EventBase, which prefixes the name with "wx_" and
 * stamps shared build, device and session parameters before the subclass adds its own. The name
 * and the Bundle are then read back through EventParams. Language arguments are recorded by their
 * codes. Some events write the text "null" for a missing language, while others leave that key
 * out.
 */
package club.brivoza.learn.words.data.analytics;

import android.os.Build;

import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;

public class AnalyticsEvents {

    /**
     * Private, so outside code can only build the public final subclasses. Because the base
     * constructor runs first, a subclass that put one of the common keys again would replace the
     * base value in the Bundle.
     */
    private static class EventBase extends EventParams {

        // One random id per process, attached to every event
        private static final long sessionId = Randoms.get(Long.MAX_VALUE);

        /**
         * The version and debug flag are constants here, while API level, manufacturer and model
         * are read from android.os.Build each time an event is built.
         */
        EventBase(String name) {
            // The prefix means, for example, that Navigation is logged as "wx_navigation".
            super("wx_" + name);
            putInt("app_version", 1);
            putBoolean("app_debug", false);
            putInt("system_api_level", Build.VERSION.SDK_INT);
            putString("device_manufacturer", Build.MANUFACTURER);
            putString("device_model", Build.MODEL);
            putLong("session_id", sessionId);
        }
    }

    public static final class Navigation extends EventBase {

        public Navigation(String short_name) {
            super("navigation");
            putString("item_name", short_name);
        }
    }

    public static final class OnboardingNativeGuessWrong extends EventBase {

        /**
         * Both keys are always written: a null language becomes the literal string "null", so the
         * key still appears in the event.
         */
        public OnboardingNativeGuessWrong(Language guess, Language target) {
            super("onboarding_native_guess_wrong");
            putString("guess", guess != null ? guess.getCode() : "null");
            putString("target", target != null ? target.getCode() : "null");
        }
    }

    public static final class OnboardingNativeGuessCorrect extends EventBase {

        /**
         * Same parameter shape as the wrong-guess event; only the event name differs.
         */
        public OnboardingNativeGuessCorrect(Language guess, Language target) {
            super("onboarding_native_guess_correct");
            putString("guess", guess != null ? guess.getCode() : "null");
            putString("target", target != null ? target.getCode() : "null");
        }
    }

    public static final class OnboardingTargetGuessWrong extends EventBase {

        /**
         * A null guess is recorded as the string "null" rather than left out.
         */
        public OnboardingTargetGuessWrong(Language guess) {
            super("onboarding_target_guess_wrong");
            putString("guess", guess != null ? guess.getCode() : "null");
        }
    }

    public static final class OnboardingTargetGuessCorrect extends EventBase {

        public OnboardingTargetGuessCorrect(Language guess) {
            super("onboarding_target_guess_correct");
            putString("guess", guess != null ? guess.getCode() : "null");
        }
    }

    public static final class TestStart extends EventBase {

        /**
         * The form number picks the content type: 1 gives Reading, 2 gives Writing, and any other
         * value, such as 0 or 3, gives Listening. The native language is optional and its "source"
         * key is skipped when null. The level must be non-null because localize is called on it
         * directly, and its English name goes into item_category.
         */
        public TestStart(Language native_lang, ProficiencyLevel level, int form) {
            super("test_start");
            putString("content_type", (form == 1) ? "Reading" :
                    ((form == 2) ? "Writing" : "Listening"));
            if (native_lang != null) putString("source", native_lang.getCode());
            putString("item_category", level.localize(Language.ENGLISH));
        }
    }

    public static final class AdLoad extends EventBase {

        /**
         * The four ad events share this shape: the container string is stored under content_type,
         * so the load, failed, loaded and shown events for one container carry the same value.
         */
        public AdLoad(String container) {
            super("ad_load");
            putString("content_type", container);
        }
    }

    public static final class AdFailed extends EventBase {

        public AdFailed(String container) {
            super("ad_failed");
            putString("content_type", container);
        }
    }

    public static final class AdLoaded extends EventBase {

        public AdLoaded(String container) {
            super("ad_loaded");
            putString("content_type", container);
        }
    }

    public static final class AdShown extends EventBase {

        public AdShown(String container) {
            super("ad_shown");
            putString("content_type", container);
        }
    }

    public static final class PaywallShow extends EventBase {

        public PaywallShow() {
            super("paywall_show");
        }
    }

    public static final class PaywallUpgrade extends EventBase {

        public PaywallUpgrade(String character) {
            super("paywall_upgrade");
            putString("character", character);
        }
    }

    public static final class PaywallDiscount extends EventBase {

        /**
         * The int is widened into the numeric "value" parameter, so a discount of 30 is logged as
         * 30.0.
         */
        public PaywallDiscount(int discount) {
            super("paywall_discount");
            putDouble("value", (double) discount);
        }
    }

    public static final class PaywallSubClick extends EventBase {

        /**
         * The product index goes into "value" as a double (index 2 becomes 2.0), and the token
         * string goes into "character".
         */
        public PaywallSubClick(int productIndex, String tokenRemaining) {
            super("paywall_sub_click");
            putDouble("value", (double) productIndex);
            putString("character", tokenRemaining);
        }
    }

    public static final class PaywallPaid extends EventBase {

        /**
         * Unlike the onboarding events, a null target leaves out the "source" key instead of
         * writing "null". The price is widened to a double under "value".
         */
        public PaywallPaid(Language target, int pricePhone, String storage) {
            super("paywall_paid");
            if (target != null) putString("source", target.getCode());
            putDouble("value", (double) pricePhone);
            putString("character", storage);
        }
    }

    public static final class PaywallBack extends EventBase {

        public PaywallBack() {
            super("paywall_back");
        }
    }

    public static final class AuthLaunch extends EventBase {

        public AuthLaunch() {
            super("auth_launch");
        }
    }

    public static final class AuthSuccess extends EventBase {

        public AuthSuccess() {
            super("auth_success");
        }
    }

    public static final class AuthFail extends EventBase {

        public AuthFail() {
            super("auth_fail");
        }
    }

    public static final class ContentWordAdd extends EventBase {

        /**
         * The source language is optional and is left out when null.
         */
        public ContentWordAdd(Language lang) {
            super("content_word_add");
            if (lang != null) putString("source", lang.getCode());
        }
    }

    public static final class ContentWordAddExt extends EventBase {

        public ContentWordAddExt() {
            super("content_word_add_ext");
        }
    }

    public static final class ContentWordCopy extends EventBase {

        public ContentWordCopy() {
            super("content_word_copy");
        }
    }

    public static final class ContentWordEdit extends EventBase {

        public ContentWordEdit() {
            super("content_word_edit");
        }
    }

    public static final class ContentWordMove extends EventBase {

        public ContentWordMove() {
            super("content_word_move");
        }
    }

    public static final class ContentWordRemove extends EventBase {

        public ContentWordRemove() {
            super("content_word_remove");
        }
    }

    public static final class ContentDicAdd extends EventBase {

        public ContentDicAdd() {
            super("content_dic_add");
        }
    }

    public static final class ContentDicEdit extends EventBase {

        public ContentDicEdit() {
            super("content_dic_edit");
        }
    }

    public static final class ContentDicMove extends EventBase {

        public ContentDicMove() {
            super("content_dic_move");
        }
    }

    public static final class ContentDicRemove extends EventBase {

        public ContentDicRemove() {
            super("content_dic_remove");
        }
    }

    public static final class ExamplesFound extends EventBase {

        public ExamplesFound() {
            super("examples_found");
        }
    }

    public static final class ExamplesNotFound extends EventBase {

        public ExamplesNotFound() {
            super("examples_not_found");
        }
    }

    public static final class ExamplesImportBrivoza extends EventBase {

        public ExamplesImportBrivoza() {
            super("examples_import_brivoza");
        }
    }

    public static final class ExamplesImportUser extends EventBase {

        public ExamplesImportUser() {
            super("examples_import_user");
        }
    }

    public static final class ProfileOpen extends EventBase {

        public ProfileOpen() {
            super("profile_open");
        }
    }

    public static final class ProfileSignIn extends EventBase {

        public ProfileSignIn() {
            super("profile_sign_in");
        }
    }

    public static final class ProfileSignInComplete extends EventBase {

        /**
         * The Boolean is unboxed here, so passing null throws a NullPointerException before the
         * parameter is stored.
         */
        public ProfileSignInComplete(Boolean user) {
            super("profile_sign_in_complete");
            putBoolean("signed-in", user.booleanValue());
        }
    }

    public static final class ImportComplete extends EventBase {

        /**
         * A null target is written as the string "null", which keeps the key present.
         */
        public ImportComplete(Language target) {
            super("import_complete");
            putString("target", target != null ? target.getCode() : "null");
        }
    }

    public static final class ProfileShareRating extends EventBase {

        public ProfileShareRating() {
            super("profile_share_rating");
        }
    }

    public static final class ProfileShareApp extends EventBase {

        public ProfileShareApp() {
            super("profile_share_app");
        }
    }
}
