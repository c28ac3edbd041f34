/*
 * Reads an XML dictionary: the first dictionary element supplies the group name and numeric
 * language ids from its attributes, and each card inside it yields one entry. From a card it takes
 * the word, the transcription attribute of its meaning element and its translations joined with ";
 * ". The pair is then stored with the word first or the translation first, depending on the
 * language given to the constructor and the source language id. Every loop ends at its own closing
 * tag or at END_DOCUMENT, which nextEvent also returns on errors.
 */
package club.brivoza.learn.words.units.content.importing.dictionary.parser;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;

import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class DictionaryXmlParser extends XmlParser {

    /**
     * Compared with sourceLanguageId to decide which side of a card becomes the entry's word.
     */
    private final Language fromLanguage;
    /**
     * The defaults set in the constructor stay in place when the attributes are missing or not
     * numbers.
     */
    private int formatVersion, sourceLanguageId, destinationLanguageId;
    private String dictionaryName;


    public DictionaryXmlParser(FileSource file, Language fromLanguage) throws UnsupportedEncodingException {
        super(file);
        Asserts.notNull(fromLanguage);
        this.fromLanguage = fromLanguage;
        formatVersion = 0;
        sourceLanguageId = -1;
        destinationLanguageId = -1;
    }


    @Override protected void parse() {
        XmlPullParser parser = createPullParser();

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("dictionary")) {
                    parseDictionary(parser);
                    return;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    private void parseDictionary(XmlPullParser parser) {
        try {
            dictionaryName = getAttribute(parser, "title");
            setName(dictionaryName);

            // The attributes are parsed in order inside one try, so a missing or non-numeric
            // sourceLanguageId throws at once and leaves the other two at their defaults; the
            // failure is only logged and the cards are still read.
            sourceLanguageId = Integer.parseInt(getAttribute(parser, "sourceLanguageId"));
            destinationLanguageId = Integer.parseInt(getAttribute(parser, "destinationLanguageId"));

            formatVersion = Integer.parseInt(getAttribute(parser, "formatVersion"));

        } catch (Exception e) {
            L.e(formatVersion, dictionaryName, sourceLanguageId, destinationLanguageId, e);
        }

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.START_TAG) {
                // Start tags other than card are not skipped here, so a card nested inside any
                // wrapper element is still found.
                if (parser.getName().equals("card")) {
                    parseCard(parser);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("dictionary")) {
                    break;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    private void parseCard(XmlPullParser parser) {
        String word = null, transcription = null;
        String text = null;

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("word")) {
                    word = readWord(parser);
                } else if (parser.getName().equals("meanings")) {
                    // Its children are read in this loop.
                } else if (parser.getName().equals("meaning")) {
                    // With several meaning or translations elements in one card the last one read
                    // wins; a transcription of only whitespace counts as none.
                    transcription = getAttribute(parser, "transcription");
                    if (transcription != null && transcription.trim().isEmpty())
                        transcription = null;
                } else if (parser.getName().equals("translations")) {
                    // readTranslations consumes everything up to the closing translations tag, so
                    // the word elements inside it never reach the word branch above.
                    text = readTranslations(parser);
                } else
                    skipElement(parser);
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("card")) {
                    break;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);

        // Example: with fromLanguage ENGLISH and sourceLanguageId 1033 the entry is word then
        // text; with the default id -1 it is text then word.
        if (word != null && text != null) {
            if (isReversedPair(fromLanguage, sourceLanguageId))
                addEntry(word, transcription, text);
            else
                addEntry(text, transcription, word);
        }
    }

    /**
     * True only for the listed id values, two with ENGLISH and one with RUSSIAN; any other
     * language or id, including the default -1, gives false.
     */
    private static boolean isReversedPair(Language language, int sourceLanguageId) {
        return language == Language.ENGLISH && (sourceLanguageId == 1033 || sourceLanguageId == 2057) ||
               language == Language.RUSSIAN && sourceLanguageId == 0x0419;
    }

    private String readWord(XmlPullParser parser) {
        String word = null;

        int eventType;

        // Only the first piece of text is taken; nested tags are skipped.
        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.TEXT) {
                String text = parser.getText();
                // Text containing the fixed string is ignored, so the next text node can become
                // the word.
                if (text != null && word == null && !text.isEmpty() && !text.contains("lingvotutor.ru")) {
                    word = text.trim();
                }
            } else if (eventType == XmlPullParser.START_TAG) {
                skipElement(parser);
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("word")) {
                    break;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);

        return word;
    }

    private String readTranslations(XmlPullParser parser) {
        String text = null;

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("word")) {
                    String word = readWord(parser);
                    if (word != null) {
                        if (text == null) {
                            text = word;
                        } else {
                            // Example: translations holding the words cat and kitty give "cat;
                            // kitty"; words that yield null are left out, and with none the card
                            // is dropped.
                            text = text + "; " + word;
                        }
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("translations")) {
                    break;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);

        return text;
    }
}
