package club.brivoza.learn.words.units.content.examples.library.parsers;

import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Crc64;
import club.brivoza.items.Item;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.content.filemanager.source.TextReader;

import java.util.ArrayList;

/**
 * Splits a reader's whole text into sentences; unlike the file-based parsers, it sets no name on
 * the item.
 */
public class PlainTextParser extends TextParser
	{
	/**
	 * Parses text from plain format.
	 *
	 * @param reader - text reader.
	 * @param language - language.
	 * @return Pair<Item, ArrayList<String>: item -> sentences>.
	 */
	public Pair<Item, ArrayList<String>> parse (TextReader reader, Language language)
		{
		final Item item = new Item();

		// Owner.
		Asserts.notNull (language);
		item.setOwner (language);

		// The ID is a CRC of this text, so the same text always gets the same ID.
		final String text = reader.getText();

		// ID.
		item.setId (Crc64.getAbs (text));

		final ArrayList<String> sentences = splitSentences (text, language);

		return new Pair<> (item, sentences);
		}
	}
