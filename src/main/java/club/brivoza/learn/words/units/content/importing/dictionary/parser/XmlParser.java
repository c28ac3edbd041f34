/*
 * Adds XmlPullParser handling to ParserBase for the XML formats: a namespace-aware pull parser
 * over the source stream, an event step that turns any exception into END_DOCUMENT, a
 * case-insensitive attribute lookup and a skip of the current element. Because errors end in
 * END_DOCUMENT, every subclass loop that stops there ends on broken input and keeps the entries
 * added so far.
 */
package club.brivoza.learn.words.units.content.importing.dictionary.parser;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;

import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class XmlParser extends ParserBase {

    public XmlParser(FileSource file) throws UnsupportedEncodingException {
        super(file);
    }


    protected XmlPullParser createPullParser() {

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser parser = factory.newPullParser();
            // Any failure is logged and null is returned; nextEvent then catches the
            // NullPointerException from the null parser and reports END_DOCUMENT at once, so
            // parsing adds nothing.
            parser.setInput(source.openStream(), source.getCharset());

            return parser;

        } catch (Exception e) {
            L.e(e);
        }

        return null;
    }

    protected int nextEvent(XmlPullParser parser) {
        try {
            return parser.next();
        } catch (Exception e) {
            L.e(e, parser);
            return XmlPullParser.END_DOCUMENT;
        }
    }

    protected String getAttribute(XmlPullParser parser, String name) {
        try {
            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                String attr = parser.getAttributeName(i);
                // The first attribute whose name matches ignoring case wins; a missing attribute
                // gives null.
                if (attr != null && attr.equalsIgnoreCase(name)) {
                    return parser.getAttributeValue(i);
                }
            }
        } catch (Exception e) {
            L.e(e);
        }

        return null;
    }

    protected void skipElement(XmlPullParser parser) {
        // Must be called right after a START_TAG: depth starts at 1, so for <a><b/></a> entered at
        // a the depth goes 2, 1, 0 and the loop stops after the end tag of a.
        for (int deep = 1; deep != 0; ) {
            switch (nextEvent(parser)) {
                case XmlPullParser.END_TAG:
                    deep--;
                    break;
                case XmlPullParser.START_TAG:
                    deep++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    L.e(parser);
                    deep = 0;
                    break;
            }
        }
    }
}
