package club.brivoza.core;

import android.content.Context;

import java.util.Locale;

/**
 * Languages the app knows. The code (ISO 639-1) is the stored and sent form.
 */
public enum Language {
	ENGLISH ("en"),
	SPANISH ("es"),
	GERMAN ("de"),
	FRENCH ("fr"),
	PORTUGUESE ("pt"),
	RUSSIAN ("ru"),
	ITALIAN ("it"),
	TURKISH ("tr"),
	POLISH ("pl"),
	ROMANIAN ("ro"),
	UKRAINIAN ("uk"),
	BULGARIAN ("bg"),
	KAZAKH ("kk"),
	GREEK ("el"),
	DUTCH ("nl"),
	SWEDISH ("sv"),
	SLOVAK ("sk"),
	SERBIAN ("sr"),
	NORWEGIAN ("no"),
	ICELANDIC ("is"),
	HUNGARIAN ("hu"),
	FINNISH ("fi"),
	ESPERANTO ("eo"),
	DANISH ("da"),
	CZECH ("cs"),
	CROATIAN ("hr"),
	BOSNIAN ("bs"),
	ALBANIAN ("sq"),
	SLOVENIAN ("sl"),
	KOREAN ("ko"),
	JAPANESE ("ja"),
	HINDI ("hi"),
	CHINESE ("zh"),
	MALAY ("ms"),
	INDONESIAN ("id"),
	ARABIC ("ar");

	private final String code;

	Language (String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public Locale toLocale() {
		return new Locale(code);
	}

	/**
	 * Null for an unknown code.
	 */
	public static Language fromCode (String code) {
		for (Language language : values()) {
			if (language.code != null && language.code.equals(code)) {
				return language;
			}
		}
		return null;
	}

	/**
	 * The language of the device locale, or null when the app does not know it.
	 */
	public static Language fromContext (Context context) {
		// Locale may report old codes (in for id), so both sides go through Locale.
		String device = context.getResources().getConfiguration().locale.getLanguage();
		if (device.equals("nb") || device.equals("nn")) {
			return NORWEGIAN;
		}
		for (Language language : values()) {
			if (language.code != null && language.toLocale().getLanguage().equals(device)) {
				return language;
			}
		}
		return null;
	}
}
