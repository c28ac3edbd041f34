/*
 * Holds a whole text source in memory as a String. The constructor reads the stream to its end,
 * detects the charset with UniversalDetector (falling back to UTF-8), drops a byte order mark and
 * decodes the bytes. readLine walks the text using a position that rewind resets, and openStream
 * encodes the text back into bytes in the same charset.
 */
package club.brivoza.learn.words.units.content.filemanager.source;

import club.brivoza.architecture.android.tools.logger.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.mozilla.universalchardet.UniversalDetector;

public class TextReader {

    private String text;
    private String charset;
    private int position;

    public TextReader(InputStream stream) throws UnsupportedEncodingException {
        byte[] bytes = null;
        try {
            // The stream is read to its end but not closed here.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte buf[] = new byte[4096];
            int bytesRead;
            while((bytesRead = stream.read(buf, 0, buf.length)) > 0) bos.write(buf, 0, bytesRead);
            bos.flush();
            bytes = bos.toByteArray();
        } catch (Exception e) {
            L.e(e, stream);
            throw new IllegalStateException("Cannot read the text source", e);
        }

        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(bytes, 0, bytes.length);
        detector.dataEnd();
        charset = detector.getDetectedCharset();

        if (charset == null)
            charset = "UTF-8";

        // skip the byte order mark
        int offset = 0;
        if (bytes.length > 2) {
            if (charset.equals("UTF-8")) {
                if (bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF) {
                    offset = 3;
                }

            } else if (charset.equals("UTF-16LE") || charset.equals("UTF-16BE") || charset.equals("UTF-16")) {
                offset = 2;
            }

        }

        text = new String(bytes, offset, bytes.length - offset, charset);
    }

    public String getCharset() {
        return charset;
    }

    public String readLine() {
        if (text != null && position < text.length()) {
            for (int i = position; i < text.length(); i++) {
                char c = text.charAt(i);
                // A line ends at "\n" or "\r", and a directly following break character of the
                // other kind belongs to the same ending. "a\r\nb" gives "a" then "b", while
                // "a\n\nb" gives "a", "" and "b".
                if (c == '\n' || c == '\r') {
                    String line = text.substring(position, i);
                    position = ++i;
                    if (position < text.length()) {
                        char cLookAhead = text.charAt(position);
                        if ((cLookAhead == '\n' || cLookAhead == '\r') && cLookAhead != c)
                            position++;
                    }
                    return line;
                }
            }

            // The last line needs no break. After it the position is at the end and the next call
            // returns null, so "a\n" yields only "a".
            String line = text.substring(position);
            position = text.length();
            return line;
        }

        return null;
    }

    public String getText() {
        return text;
    }

    public void rewind() {
        position = 0;
    }

    public InputStream openStream() {
        if (text != null) {
            return new ByteArrayInputStream(text.getBytes(Charset.forName(charset)));
        }

        return null;
    }
}
