/*
 * Suggests a language to learn from the device's region, without asking the user. guessLanguage
 * reads the country code of the context's configured locale and maps it through a fixed table to a
 * Language. It returns null when the country is unlisted, when the guess equals the language
 * passed in, or when anything throws. The controller is built with a null callback, so
 * guessLanguage only reports its result as a return value.
 */
package club.brivoza.learn.words.units.content.languages.guess;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;

public class LanguageGuess extends BaseScreenController<Void> {

	public LanguageGuess(Controller controller) {
		super(controller, null);
	}

	public Language guessLanguage(Language currentTargetLanguage) {
		try {
			Language guessLanguage = null;
			// Locale.getCountry gives an empty string rather than null when the locale has no
			// region, so that case reaches the default branch below.
			String countryCode = this.getContext().getResources().getConfiguration().locale.getCountry();
			
			if (countryCode != null) {
				switch (countryCode) {
				//English
				case "US": case "GB": case "AU": case "IE": case "NZ":
					guessLanguage = Language.ENGLISH;
					break;
					
				//German-speaking countries
				case "DE": case "AT": case "LI": case "CH":
					guessLanguage = Language.GERMAN;
					break;
					
				//French
				case "FR":
					guessLanguage = Language.FRENCH;
					break;
					
				//Itallian
				case "IT":
					guessLanguage = Language.ITALIAN;
					break;
					
				//French (and English)
				case "CA":
					// Canada yields two candidates, so the current target picks one. Target FRENCH
					// gives ENGLISH, and any other target, null included, gives FRENCH.
					guessLanguage = (currentTargetLanguage != Language.FRENCH) ? Language.FRENCH : Language.ENGLISH;
					break;
				
				//Spanish
				case "ES": case "MX": case "CO": case "AR": case "PE":
				case "VE": case "CL": case "CU": case "EC": case "DO":
				case "GT": case "HN": case "BO": case "SV": case "NI":
				case "PY": case "CR": case "PR": case "UY": case "PA":
					guessLanguage = Language.SPANISH;
					break;
					
				//Portuguese
				case "PT": case "BR":
					guessLanguage = Language.PORTUGUESE;
					break;
					
				//Poland
				case "PL":
					guessLanguage = Language.POLISH;
					break;

				//Romanian
				case "RO":
					guessLanguage = Language.ROMANIAN;
					break;
				case "BG":
					guessLanguage = Language.BULGARIAN;
					break;
					
				//Turkish
				case "TR":
					guessLanguage = Language.TURKISH;
					break;
					
				//Russian
				case "RU": case "BY": case "KZ": case "KG": case "TJ":
				case "AM": case "UZ":
					guessLanguage = Language.RUSSIAN;
					break;
				case "UA":
					guessLanguage = Language.UKRAINIAN;
					break;

				// Unlisted codes and the empty string end here with no suggestion.
				default:
					guessLanguage = null;
				}
			}
			
			// A guess equal to the current target is suppressed. With country "US" and target
			// ENGLISH the result is null, while target GERMAN gives ENGLISH; an unmatched country
			// with a null target also gives null.
			if (guessLanguage != currentTargetLanguage) {
				return guessLanguage;
			} else {
				return null;
			}
			
		} catch (Throwable error) {
			// Any failure, such as a missing configuration, is logged and treated the same as
			// having no suggestion.
			Log2.reportFormatted(error);
			return null;
		}
	}
	
}
