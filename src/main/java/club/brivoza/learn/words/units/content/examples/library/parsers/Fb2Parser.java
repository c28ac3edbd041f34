/*
 * Turns an FB2 (XML) book into an Item plus its sentences by walking pull-parser events. Inside
 * description/title-info it builds the title from author first and last names and takes book-title
 * as the name; inside body sections it gathers each paragraph's text and splits it into sentences.
 * The helpers advance, isStartTag, isEndTag, isText and readText all act on the one parser field,
 * which the constructor creates and each parse call re-points at a new input.
 */
package club.brivoza.learn.words.units.content.examples.library.parsers;

import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Crc64;
import club.brivoza.items.Item;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.units.content.filemanager.source.TextReader;
import club.brivoza.learn.words.units.logging.Log2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Fb2Parser extends TextParser
	{
	/**
	 * Shared by every parse call; it stays null if factory creation throws, since the exception is
	 * only logged.
	 */
	private XmlPullParser parser;

	public Fb2Parser()
		{
		try
			{
			final XmlPullParserFactory factory = org.xmlpull.v1.XmlPullParserFactory.newInstance();
			// With namespaces processed, getName returns local names, so checks such as "body"
			// match even when elements carry a namespace prefix.
			factory.setNamespaceAware (true);
			parser = factory.newPullParser();
			}
		catch (final Exception e)
			{
			Log2.logException (e);
			}
		}

	/**
	 * Parses text from FB2 format.
	 *
	 * @param source - file source.
	 * @return Pair<Item, ArrayList<String>: fb2 item -> sentences>.
	 */
	public Pair<Item, ArrayList<String>> parse (FileSource source, Language language)
	throws IOException, XmlPullParserException
		{
		final Item item = new Item();

		// Owner.
		Asserts.notNull (language);
		item.setOwner (language);

		// Name.
		Asserts.notNull (source);
		final String name = cleanText (source.getName());
		if (name != null)
			item.setName (name);

		final TextReader reader = source.openReader();
		// The parser reads a stream from the same reader whose full text then feeds the ID, so the
		// ID follows the raw file content rather than what the XML walk extracts.
		parser.setInput (reader.openStream(), reader.getCharset());

		// ID.
		item.setId (Crc64.getAbs (reader.getText()));

		final ArrayList<String> sentences = new ArrayList<>();

		// Walks events until the end of the document; only description and body start tags are
		// acted on, and every other event is skipped.
		while (advance())
			{
			if (isStartTag ("description"))
				{
				while (advance() && !isEndTag ("description"))
					{
					if (isStartTag ("title-info"))
						{
						while (advance() && !isEndTag ("title-info"))
							{
							if (isStartTag ("author"))
								{
								while (advance() && !isEndTag ("author"))
									{
									// first-name
									if (isStartTag ("first-name"))
										{
										// One advance moves to the element's text; for an empty
										// element it lands on the end tag, readText gives null,
										// cleanTitle keeps it null and the title is untouched.
										if (advance())
											{
											final String firstName = cleanTitle (readText());
											if (firstName != null)
												{
												// First names are prepended and last names appended,
												// so for two authors (first A, last B, then first C,
												// last D) the title grows A, A B, C A B, then C A B
												// D.
												String title = item.getTitle();
												if (title != null)
													title = firstName + " " + title;
												else
													title = firstName;
												item.setTitle (title);
												}
											}
										}
										// last-name
									else if (isStartTag ("last-name"))
										{
										if (advance())
											{
											final String lastName = cleanTitle (readText());
											if (lastName != null)
												{
												String title = item.getTitle();
												if (title != null)
													title = title + " " + lastName;
												else
													title = lastName;
												item.setTitle (title);
												}
											}
										}
									}
								}

								// book-title
							else if (isStartTag ("book-title"))
								{
								// A non-blank book-title replaces the name set from the file name;
								// a blank one leaves the file name in place.
								if (advance())
									{
									// book title
									final String title = cleanText (readText());
									if (title != null)
										item.setName (title);
									}
								}
							}
						}
					}
				}

				// payload: paragraphs that contains words.
			else if (isStartTag ("body"))
				{
				while (advance() && !isEndTag ("body"))
					{
					if (isStartTag ("section"))
						{
						// The depth of this section is kept so the end tag of a nested section
						// does not stop the loop, since an end tag reports the same depth as its
						// start tag; paragraphs of nested sections are collected by this same
						// loop.
						final int sectionDepth = parser.getDepth();
						while (advance() && !(isEndTag ("section") && parser.getDepth() == sectionDepth))
							{
							// title
							if (isStartTag ("title"))
								{
								while (advance() && !isEndTag ("title"));
								}

								// paragraph
							else if (isStartTag ("p"))
								{
								// All text events up to the closing p are joined without
								// separators, including text inside inline child elements, and
								// each paragraph is split on its own, so a sentence never spans
								// two paragraphs.
								final StringBuilder sb = new StringBuilder();

								while (advance() && !isEndTag ("p"))
									if (isText())
										sb.append (readText());

								final ArrayList<String> p = splitSentences (sb.toString(), language);
								sentences.addAll (p);
								}
							}
						}
					}
				}
			}

		return new Pair<> (item, sentences);
		}

	private boolean advance() throws IOException, XmlPullParserException
		{
		// Returns false at END_DOCUMENT, so every nested loop also stops at the end of the
		// document even when closing tags are missing.
		return (parser.next() != XmlPullParser.END_DOCUMENT);
		}

	private boolean isStartTag (String tagName) throws XmlPullParserException
		{
		Asserts.notEmpty (tagName);
		// Only checks the current event and never moves the parser.
		return parser.getEventType() == XmlPullParser.START_TAG && tagName.equals (parser.getName());
		}

	private boolean isEndTag (String tagName) throws XmlPullParserException
		{
		Asserts.notEmpty (tagName);
		return parser.getEventType() == XmlPullParser.END_TAG && tagName.equals (parser.getName());
		}

	private boolean isText() throws XmlPullParserException
		{
		return parser.getEventType() == XmlPullParser.TEXT;
		}

	private String readText() throws XmlPullParserException
		{
		// Returns null on any non-text event, e.g. the end tag of an empty element.
		if (isText())
			return parser.getText();

		return null;
		}
	}
