package club.brivoza.learn.words.units.content.examples.library.parsers;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.core.Language;

import java.util.ArrayList;

/**
 * Base for the format parsers: splits text into sentences and tidies names and titles.
 */
abstract class TextParser
	{
	/**
	 * Splits text to sentences.
	 *
	 * @param text - text.
	 * @return ArrayList<String>.
	 */
	ArrayList<String> splitSentences (String text, Language language)
		{
		Asserts.notNull (text);
		Asserts.notNull (language);

		final ArrayList<String> sentences = new ArrayList<>();

		final int length = text.length();

		// next is 0 past the end of the text, so a final terminator is never followed by
		// whitespace; it stays in the buffer and is flushed after the loop.
		char ch, next = 0, previous = 0;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; ++i)
			{
			ch = text.charAt (i);
			next = (i + 1 < length) ? text.charAt (i + 1) : 0;

			// previous is reset at each sentence start, so a quote opening a sentence cannot close
			// it on the last sentence's full stop.
			if (sb.length() == 0)
				previous = 0;

			switch (ch)
				{
				// __________________________________________________________________________________________________
				// Space.
				//
				case ' ':
				case '\r':
				case '\n':
				case '\t':
				case '\u00A0':
					// Non-breaking space.
				case '\u2007':
					// Figure space.
				case '\u202F':
					// Narrow non-breaking space.
					{
					// Leading whitespace is dropped and runs collapse to one space; this works
					// because every kind of whitespace is stored as ' ', e.g. "\r\n" gives one
					// space.
					if (sb.length() == 0 || previous == ' ')
						// on the first place or after a space - skip.
						continue;

					ch = ' ';
					break;
					}

				// __________________________________________________________________________________________________
				// Sentence end symbol.
				//
				case '!':
					// Exclamation mark.
				case '?':
					// Question mark.
				case '.':
					// Full stop.
				case '\u2026':
					// Ellipsis.
					{
					// If next symbol is not space - skip.
					if (!(next == ' ' || next == '\t' || next == '\n' || next == '\r' || next == '\u00A0' || next == '\u2007' || next == '\u202F'))
						break;

					// A terminator ends the sentence only before whitespace, so "3.14" stays
					// whole; that whitespace is then skipped because the buffer is empty.
					addSentence (sentences, sb.toString() + ch);
					sb = new StringBuilder();

					// next space is not needed.
					continue;
					}

				// __________________________________________________________________________________________________
				// Quotation marks.
				//
				case '"':
					// Double quote.
				case '\u201C':
					// Left double quotation mark.
				case '\u201D':
					// Right double quotation mark.
				case '\u201E':
					// Set off quotations in multiple languages.
				case '\u00AB':
					// Left pointing double angle quotation mark (frenchquotes).
				case '\u00BB':
					// Right pointing double angle quotation mark (frenchquotes).
				case '\u2033':
					// Double prime.
				case '\u2039':
					// Left pointing single guillemet.
				case '\u203A':
					// Right pointing single guillemet.
				case '\u300A':
					// Left angle quotation brackets.
				case '\u300B':
					// Right angle quotation brackets.
				case '\u300C':
					// Left corner brackets.
				case '\u300D':
					// Right corner brackets.
				case '\u300E':
					// White left corner bracket.
				case '\u300F':
					// White right corner bracket.
					{
					// A quote ends the sentence only right after '.', '!' or '?' and before
					// whitespace: 'He said "Hi." Then' gives 'He said "Hi."'.
					if (!((previous == '.' || previous == '!' || previous == '?') &&
							(next == ' ' || next == '\t' || next == '\n' || next == '\r' || next == '\u00A0' || next == '\u2007' || next == '\u202F')))
						break;

					addSentence (sentences, sb.toString() + ch);
					sb = new StringBuilder();

					continue;
					}

				// __________________________________________________________________________________________________
				// Sentence end for Greek.
				//
				case ';':
					// Semicolon.
					{
					// ';' ends a sentence only for Greek; in other languages it stays an ordinary
					// character.
					if (language == Language.GREEK &&
							(next == ' ' || next == '\t' || next == '\n' || next == '\r' || next == '\u00A0' || next == '\u2007' || next == '\u202F'))
						{
						addSentence (sentences, sb.toString() + ch);
						sb = new StringBuilder();
						continue;
						}

					break;
					}
				}

			sb.append (ch);
			previous = ch;
			}

		// Trailing text with no terminator becomes the last sentence.
		if (sb.length() > 0)
			addSentence (sentences, sb.toString());

		return sentences;
		}

	/**
	 * Add cleaned sentence to sentences list.
	 *
	 * @param sentences - list of sentences.
	 * @param sentence  - sentence to add.
	 */
	private void addSentence (ArrayList<String> sentences, String sentence)
		{
		Asserts.notNull (sentence);

		if (sentence.startsWith ("\""))
			{
			// unpaired leading quote - remove
			if (Strings.count (sentence, '"') == 1)
				sentence = sentence.substring (1);
			}
		else
			{
			// unpaired trailing quote - remove
			if (sentence.endsWith ("\"") && Strings.count (sentence, '"') == 1)
				sentence = sentence.substring (0, sentence.length() - 1);
			}

		// Trim runs after the quote is stripped, so '"Hi ' becomes 'Hi'; a sentence left empty is
		// not added.
		sentence = sentence.trim();

		if (!Strings.notEmpty (sentence))
			// empty
			return;

		sentences.add (sentence);
		}

	/**
	 * Returns null for null or blank input. One pass only partly collapses spaces: "a___b" gives
	 * "a  b" with two spaces.
	 */
	protected String cleanText (String text)
		{
		if (text != null)
			{
			text = text.replace ("_", " ").replace ("  ", " ").trim();
			if (text.length() > 0)
				return text;
			}

		return null;
		}

	protected String cleanTitle (String title)
		{
		if (title != null)
			{
			title = title.replace ("_", " ").replace ("  ", " ").trim();
			if (title.length() > 0)
				return title;
			}

		return null;
		}
	}
