/*
 * Turns a text file into an Item and its sentence list: the item gets the language as owner, the
 * cleaned file name as name, and an ID taken from the text, which is then split into sentences.
 */
package club.brivoza.learn.words.units.content.examples.library.parsers;

import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Crc64;
import club.brivoza.items.Item;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class EncodedTextParser extends TextParser
	{
	/**
	 * Parses text from plain format.
	 *
	 * @param source - file source.
	 * @return Pair<Item, ArrayList<String>: item -> sentences>.
	 */
	public Pair<Item, ArrayList<String>> parse (FileSource source, Language language) throws UnsupportedEncodingException
		{
		final Item item = new Item();

		// Owner.
		Asserts.notNull (language);
		item.setOwner (language);

		// Name.
		Asserts.notNull (source);
		final String name = cleanText (source.getName());
		// cleanText returns null for a null or blank name, and the name is then left unset.
		if (name != null)
			item.setName (name);

		// The whole text is read into one string that feeds both the ID and the sentence split, so
		// identical content yields the same ID whatever the file name.
		final String text = source.openReader().getText();

		// ID.
		item.setId (Crc64.getAbs (text));

		final ArrayList<String> sentences = splitSentences (text, language);

		return new Pair<> (item, sentences);
		}
	}
