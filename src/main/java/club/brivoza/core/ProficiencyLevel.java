/*
 * Defines a closed set of nine proficiency levels, each a singleton identified by an ordinal index
 * from 0 to 8, and converts them to and from database keys and localized display names. The
 * constructor is private, so the static constants are the only instances, which is what lets
 * equals use identity and localize compare with ==. A level reaches storage through toId, and a
 * stored key comes back through keyToIndex followed by fromIndex. ALL_LEVELS leaves out NONE and
 * puts MY_DICTIONARY first. COURSE_LEVELS leaves out both NONE and MY_DICTIONARY, and
 * isCourseLevel tests membership in it.
 */
package club.brivoza.core;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

/**
 * Defines proficiency levels.
 * <p> This class is immutable and can be used with hash maps, sets and similar
 * collections types.
 */
public final class ProficiencyLevel {
	/**
	 * No proficiency level.
	 */
	public final static ProficiencyLevel NONE = new ProficiencyLevel (0);
	/**
	 * Beginner proficiency level.
	 */
	public final static ProficiencyLevel BEGINNER = new ProficiencyLevel (1);
	/**
	 * Elementary proficiency level
	 */
	public final static ProficiencyLevel ELEMENTARY = new ProficiencyLevel (2);
	/**
	 * Pre intermediate proficiency level.
	 */
	public final static ProficiencyLevel PRE_INTERMEDIATE = new ProficiencyLevel (3);
	/**
	 * Intermediate proficiency level.
	 */
	public final static ProficiencyLevel INTERMEDIATE = new ProficiencyLevel (4);
	/**
	 * Upper intermediate proficiency level.
	 */
	public final static ProficiencyLevel UPPER_INTERMEDIATE = new ProficiencyLevel (5);
	/**
	 * Advanced proficiency level.
	 */
	public final static ProficiencyLevel ADVANCED = new ProficiencyLevel (6);
	/**
	 * Proficient proficiency level.
	 */
	public final static ProficiencyLevel PROFICIENT = new ProficiencyLevel (7);
	/**
	 * User defined dictionary.
	 */
	public final static ProficiencyLevel MY_DICTIONARY = new ProficiencyLevel (8);
	/**
	 * All proficiency levels except {@link #NONE}.
	 */
	public final static ArrayList<ProficiencyLevel> ALL_LEVELS = Arrays.create (
			MY_DICTIONARY, BEGINNER, ELEMENTARY, PRE_INTERMEDIATE, INTERMEDIATE, UPPER_INTERMEDIATE, ADVANCED, PROFICIENT);

	/**
	 * Levels from {@link #BEGINNER} to {@link #PROFICIENT}.
	 */
	public final static ArrayList<ProficiencyLevel> COURSE_LEVELS = Arrays.create (
			BEGINNER, ELEMENTARY, PRE_INTERMEDIATE, INTERMEDIATE, UPPER_INTERMEDIATE, ADVANCED, PROFICIENT);

	/**
	 * Ordinal used by toId, hashCode and toString; fromIndex maps it back to the matching
	 * constant.
	 */
	private final int index;

	private ProficiencyLevel (int index) {
		// Accepts the same range, 0 to 8, that fromIndex recognizes, so every constant built here
		// can be found again from its index.
		Asserts.isTrue (index >= 0 && index <= 8, index);

		// The index is the only state, so each instance is immutable once built.
		this.index = index;
	}

	/**
	 * Returns an instance based on the given ordinal index.
	 * @param index ordinal index in range [0..8].
	 * @return a proficiency level instance; if index is unknown, an assertion is raised.
	 */
	public static ProficiencyLevel fromIndex (int index) {
		// Returns the existing constant rather than a new instance, which keeps identity equality
		// valid for levels rebuilt from stored data.
		switch (index) {
			case 0: return NONE;
			case 1: return BEGINNER;
			case 2: return ELEMENTARY;
			case 3: return PRE_INTERMEDIATE;
			case 4: return INTERMEDIATE;
			case 5: return UPPER_INTERMEDIATE;
			case 6: return ADVANCED;
			case 7: return PROFICIENT;
			case 8: return MY_DICTIONARY;
			default:
				// Any index outside 0 to 8 fails the assertion; the null return below is reached
				// only if Asserts.fail returns normally.
				Asserts.fail (index);
				return null;
		}
	}

	/**
	 * Converts the proficiency level to a database key value.
	 * @return a database key value.
	 */
	public long toId() {
		// Adds a fixed offset to the ordinal, so INTERMEDIATE with index 4 gives
		// 1100000000000000004. keyToIndex subtracts the same offset, so the two must always change
		// together.
		return 1100000000000000000L + index;
	}

	/***
	 * Returns the proficiency level translation to a target language.
	 * @param language target language.
	 * @return translation of proficiency levels, "Unknown" if there is none,
	 * or "Unsupported" for other languages.
	 */
	public String localize (Language language) {
		// Languages are compared by reference. Each supported language has its own chain of level
		// checks, and any language not listed, including null, falls through to "Unsupported".
		if (language == Language.ENGLISH) {
			// The first eleven languages, English through Ukrainian, name all eight levels except
			// NONE. NONE reaches the final else of the chain and yields "Unknown".
			return this == BEGINNER ? "Beginner"
					: this == ELEMENTARY ? "Elementary"
					: this == PRE_INTERMEDIATE ? "Pre-Intermediate"
					: this == INTERMEDIATE ? "Intermediate"
					: this == UPPER_INTERMEDIATE ? "Upper Intermediate"
					: this == ADVANCED ? "Advanced"
					: this == PROFICIENT ? "Proficient"

					: this == MY_DICTIONARY ? "My dictionary" : "Unknown";
		} else if (language == Language.GERMAN) {
			return this == BEGINNER ? "Anfänger"
					: this == ELEMENTARY ? "Basisniveau"
					: this == PRE_INTERMEDIATE ? "Anfänger mit Vorkenntnissen"
					: this == INTERMEDIATE ? "Mittelstufe"
					: this == UPPER_INTERMEDIATE ? "Obere Mittelstufe"
					: this == ADVANCED ? "Fortgeschrittene"
					: this == PROFICIENT ? "Profi"

					: this == MY_DICTIONARY ? "Mein Wörterbuch" : "Unknown";
		} else if (language == Language.FRENCH) {
			return this == BEGINNER ? "Débutant"
					: this == ELEMENTARY ? "Élémentaire"
					: this == PRE_INTERMEDIATE ? "Pré-intermédiaire"
					: this == INTERMEDIATE ? "Intermédiaire"
					: this == UPPER_INTERMEDIATE ? "Intermédiaire Supérieur"
					: this == ADVANCED ? "Avancé"
					: this == PROFICIENT ? "Expérimenté"

					: this == MY_DICTIONARY ? "Mon dictionnaire" : "Unknown";
		} else if (language == Language.ITALIAN) {
			return this == BEGINNER ? "Principiante"
					: this == ELEMENTARY ? "Elementare"
					: this == PRE_INTERMEDIATE ? "Pre-Intermedio"
					: this == INTERMEDIATE ? "Intermedio"
					: this == UPPER_INTERMEDIATE ? "Intermedio superiore"
					: this == ADVANCED ? "Avanzato"
					: this == PROFICIENT ? "Proficiente"

					: this == MY_DICTIONARY ? "Il mio dizionario" : "Unknown";
		} else if (language == Language.SPANISH) {
			return this == BEGINNER ? "Principiante"
					: this == ELEMENTARY ? "Básico"
					: this == PRE_INTERMEDIATE ? "Pre-intermedio"
					: this == INTERMEDIATE ? "Intermedio"
					: this == UPPER_INTERMEDIATE ? "Intermedio superior"
					: this == ADVANCED ? "Avanzado"
					: this == PROFICIENT ? "Competente"

					: this == MY_DICTIONARY ? "Mi diccionario" : "Unknown";
		} else if (language == Language.PORTUGUESE) {
			return this == BEGINNER ? "Iniciante"
					: this == ELEMENTARY ? "Elementar"
					: this == PRE_INTERMEDIATE ? "Pré intermediário"
					: this == INTERMEDIATE ? "Intermediário"
					: this == UPPER_INTERMEDIATE ? "Intermediário superior"
					: this == ADVANCED ? "Avançado"
					: this == PROFICIENT ? "Superior"

					: this == MY_DICTIONARY ? "Meu dicionário" : "Unknown";
		} else if (language == Language.POLISH) {
			return this == BEGINNER ? "Początkujący"
					: this == ELEMENTARY ? "Podstawowy"
					: this == PRE_INTERMEDIATE ? "Niższy średnio-zaawansowany"
					: this == INTERMEDIATE ? "Średnio zaawansowany"
					: this == UPPER_INTERMEDIATE ? "Wyższy średniozaawansowany"
					: this == ADVANCED ? "Zaawansowany"
					: this == PROFICIENT ? "Biegły"

					: this == MY_DICTIONARY ? "Mój słownik" : "Unknown";
		} else if (language == Language.ROMANIAN) {
			return this == BEGINNER ? "Începător"
					: this == ELEMENTARY ? "Elementar"
					: this == PRE_INTERMEDIATE ? "Pre-intermediar"
					: this == INTERMEDIATE ? "Intermediar"
					: this == UPPER_INTERMEDIATE ? "Post-intermediar"
					: this == ADVANCED ? "Avansat"
					: this == PROFICIENT ? "Profesionist"

					: this == MY_DICTIONARY ? "Dicționarul meu" : "Unknown";
		} else if (language == Language.BULGARIAN) {
			return this == BEGINNER ? "Начално"
					: this == ELEMENTARY ? "Основно"
					: this == PRE_INTERMEDIATE ? "Под средното"
					: this == INTERMEDIATE ? "Средно"
					: this == UPPER_INTERMEDIATE ? "Над средното"
					: this == ADVANCED ? "Напреднали"
					: this == PROFICIENT ? "Професионално"

					: this == MY_DICTIONARY ? "Моят речник" : "Unknown";
		} else if (language == Language.TURKISH) {
			return this == BEGINNER ? "Acemi"
					: this == ELEMENTARY ? "Temel"
					: this == PRE_INTERMEDIATE ? "Konuşulan"
					: this == INTERMEDIATE ? "Kendine güvenen"
					: this == UPPER_INTERMEDIATE ? "Ortalamanın üstünde"
					: this == ADVANCED ? "Gelişmiş"
					: this == PROFICIENT ? "Profesyonel"

					: this == MY_DICTIONARY ? "Benim sözlüğüm" : "Unknown";
		} else if (language == Language.RUSSIAN) {
			return this == BEGINNER ? "Начальный"
					: this == ELEMENTARY ? "Базовый"
					: this == PRE_INTERMEDIATE ? "Разговорный"
					: this == INTERMEDIATE ? "Уверенный"
					: this == UPPER_INTERMEDIATE ? "Выше среднего"
					: this == ADVANCED ? "Продвинутый"
					: this == PROFICIENT ? "Профессиональный"

					: this == MY_DICTIONARY ? "Мой словарь" : "Unknown";
		} else if (language == Language.UKRAINIAN) {
			return this == BEGINNER ? "Початковий"
					: this == ELEMENTARY ? "Базовий"
					: this == PRE_INTERMEDIATE ? "Розмовний"
					: this == INTERMEDIATE ? "Впевнений"
					: this == UPPER_INTERMEDIATE ? "Вище середнього"
					: this == ADVANCED ? "Просунутий"
					: this == PROFICIENT ? "Професійний"

					: this == MY_DICTIONARY ? "Мій словник" : "Unknown";
		} else if (language == Language.FINNISH) {
			// From Finnish down to Esperanto only MY_DICTIONARY has a name. Course levels and NONE
			// in these languages return "Unknown" rather than "Unsupported".
			return this == MY_DICTIONARY ? "Minun sanakirja" : "Unknown";
		} else if (language == Language.SWEDISH) {
			return this == MY_DICTIONARY ? "Min ordbok" : "Unknown";
		} else if (language == Language.NORWEGIAN) {
			return this == MY_DICTIONARY ? "Min ordbok" : "Unknown";
		} else if (language == Language.DANISH) {
			return this == MY_DICTIONARY ? "Min ordbog" : "Unknown";
		} else if (language == Language.ICELANDIC) {
			return this == MY_DICTIONARY ? "Orðabók mín" : "Unknown";
		} else if (language == Language.DUTCH) {
			return this == MY_DICTIONARY ? "Mijn woordenboek" : "Unknown";
		} else if (language == Language.CROATIAN) {
			return this == MY_DICTIONARY ? "Moj rječnik" : "Unknown";
		} else if (language == Language.CZECH) {
			return this == MY_DICTIONARY ? "Můj slovník" : "Unknown";
		} else if (language == Language.HUNGARIAN) {
			return this == MY_DICTIONARY ? "Saját szótár" : "Unknown";
		} else if (language == Language.GREEK) {
			return this == MY_DICTIONARY ? "Το λεξικό μου" : "Unknown";
		} else if (language == Language.ALBANIAN) {
			return this == MY_DICTIONARY ? "Fjalori im" : "Unknown";
		} else if (language == Language.BOSNIAN) {
			return this == MY_DICTIONARY ? "Moj rečnik" : "Unknown";
		} else if (language == Language.SERBIAN) {
			return this == MY_DICTIONARY ? "Мој речник" : "Unknown";
		} else if (language == Language.SLOVAK) {
			return this == MY_DICTIONARY ? "Môj slovník" : "Unknown";
		} else if (language == Language.KAZAKH) {
			return this == MY_DICTIONARY ? "Менің сөздігім" : "Unknown";
		} else if (language == Language.ESPERANTO) {
			return this == MY_DICTIONARY ? "Mia vortaro" : "Unknown";
		} else {
			// Tells a language with no branch apart from a supported language that has no name for
			// this level.
			return "Unsupported";
		}
	}

	/**
	 * Checks whether the proficiency level can be used to describe course levels.
	 * @return true if the proficiency level is a course level.
	 */
	public boolean isCourseLevel() {
		// Linear search over the seven course levels, using the identity equals below. NONE and
		// MY_DICTIONARY return false, and so does any level not in that list.
		return COURSE_LEVELS.contains (this);
	}


	/**
	 * Uses the ordinal as the hash, so the nine constants get distinct hashes from 0 to 8.
	 */
	@Override
	public int hashCode() {
		// Consistent with identity equality, because only one instance exists for each index.
		return index;
	}

	/**
	 * Identity comparison is enough because no instances exist beyond the static constants. This
	 * is what makes the class usable as a key in hash maps and sets.
	 */
	@Override
	public boolean equals (Object that) {
		return (this == that);
	}

	/**
	 * Short debug form made from the letter L and the ordinal.
	 */
	@Override
	public String toString() {
		// INTERMEDIATE prints as "L4" and MY_DICTIONARY as "L8".
		return "L" + index;
	}

	/**
	 * Converts a database key value to an ordinal index.
	 * @param key database key value (1100000000000000000 plus the ordinal index).
	 * @return ordinal index 0...8.
	 */
	public static int keyToIndex (long key) {
		// Reverses toId, so 1100000000000000006 gives 6 (ADVANCED). No range check happens here,
		// because the long difference is cast straight to int. Callers should pass the result to
		// fromIndex, whose assertion rejects anything outside 0 to 8.
		return (int) (key - 1100000000000000000L);
	}
}
