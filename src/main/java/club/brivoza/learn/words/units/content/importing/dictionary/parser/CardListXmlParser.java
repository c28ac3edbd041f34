/*
 * Reads an XML card list into entries: the document is scanned for the first cardlist element,
 * whose name attribute becomes the group name, and each card inside it gives one entry built from
 * its side texts. Each method descends one element level and stops at its own end tag or at
 * END_DOCUMENT, which nextEvent also returns on read errors. A document without a cardlist element
 * adds nothing, so build returns null and the caller sees no content.
 */
package club.brivoza.learn.words.units.content.importing.dictionary.parser;

import club.brivoza.learn.words.units.content.filemanager.source.FileSource;

import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CardListXmlParser extends XmlParser {

    public CardListXmlParser(FileSource file) throws UnsupportedEncodingException {
        super(file);
    }

    @Override protected void parse() {
        XmlPullParser parser = createPullParser();

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.START_TAG) {
                // Elements before the first cardlist are passed over; once it is parsed the method
                // returns, so a second cardlist is never read.
                if (parser.getName().equals("cardlist")) {
                    parseCardList(parser);
                    return;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }


    private void parseCardList(XmlPullParser parser) {
        // A missing name attribute gives null, which setName replaces with "<noname>".
        setName(getAttribute(parser, "name"));

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("card")) {
                    parseCard(parser);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("cardlist")) {
                    break;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }


    private void parseCard(XmlPullParser parser) {
        String fromWord, toWord;
        fromWord = toWord = null;

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("side")) {

                    String word = readSide(parser);

                    // The first side with text becomes the front and every later side, even one
                    // without text, overwrites the back: sides A, B, C give A to C, and an empty
                    // first side leaves the front for the next one.
                    if (fromWord == null)
                        fromWord = word;
                    else
                        toWord = word;

                } else
                    skipElement(parser);
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("card")) {
                    break;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);

        // Cards lacking a front or a back are dropped here, and addEntry drops blank ones; this
        // format carries no transcription.
        if (fromWord != null && toWord != null) {
            addEntry(fromWord, null, toWord);
        }
    }

    private String readSide(XmlPullParser parser) {
        // Only the first piece of text is taken; nested tags are skipped.
        String word = null;

        int eventType;

        do {
            eventType = nextEvent(parser);
            if (eventType == XmlPullParser.TEXT) {
                String text = parser.getText();
                if (text != null && word == null && !text.isEmpty())
                    word = text.trim();
            } else if (eventType == XmlPullParser.START_TAG) {
                // Nested elements are consumed whole, so their text never becomes the side's word.
                skipElement(parser);
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("side")) {
                    break;
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);

        return word;
    }
}
