/*
 * Describes one import source and opens it for reading. A source is a content Uri, a file Uri, or
 * one entry of a zip stream. Construction works out the display name, the size and a FORMAT_ code.
 * For content Uris the code comes first from the MIME type, and otherwise from the file extension;
 * 0 means unknown. openStream gives a fresh stream for content and file sources and the shared zip
 * stream for entries. openReader wraps that stream in a TextReader holding the decoded text, and
 * close releases the last stream but leaves the zip stream open.
 */
package club.brivoza.learn.words.units.content.filemanager.source;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.database.CursorUtils;
import club.brivoza.learn.words.units.logging.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileSource {

    private static final ArrayList<String> GENERIC_MIME_TYPES = Arrays.create(
            "application/octet-stream", "text/plain");
    private static final ArrayList<String> CSV_MIME_TYPES = Arrays.create(
            "application/csv", "text/csv");
    private static final ArrayList<String> XML_MIME_TYPES = Arrays.create(
            "application/xml", "application/xml-dtd", "text/xml");
    private static final ArrayList<String> ZIP_MIME_TYPES = Arrays.create(
            "application/zip", "application/x-zip", "application/x-zip-compressed");

    /**
     * Extensions are compared in lowercase against the part after the last dot.
     */
    private static final ArrayList<String> CSV_EXTENSIONS = Arrays.create("csv", "csv2");
    private static final ArrayList<String> XML_EXTENSIONS = Arrays.create("xml", "mcl");
    private static final ArrayList<String> ZIP_EXTENSIONS = Arrays.create("zip");
    private static final ArrayList<String> HTML_EXTENSIONS = Arrays.create("htm", "html", "xhtml");
    private static final ArrayList<String> EBOOK_EXTENSIONS = Arrays.create("mobi", "prc");

    /**
     * Where the data comes from, which decides how openStream gets bytes. SOURCE_UNDEFINED stays
     * for a null Uri or for a scheme other than content and file, and such a source never opens a
     * stream.
     */
    private final static int SOURCE_UNDEFINED = 0;
    private final static int SOURCE_INTENT = 1;
    private final static int SOURCE_FILE = 2;
    private final static int SOURCE_ZIP = 3;

    public static final int FORMAT_SLWC = 4;
    /**
     * Comma-Separated Values
     */
    public static final int FORMAT_CSV = 1;
    public static final int FORMAT_XML = 2;
    public static final int FORMAT_ZIP = 3;
    public static final int FORMAT_TXT = 5;
    public static final int FORMAT_FB2 = 6;
    public static final int FORMAT_EPUB = 7;
    public static final int FORMAT_HTML = 8;
    public static final int FORMAT_EBOOK = 9;

    private Application application;

    private int sourceType = SOURCE_UNDEFINED;
    /**
     * Stays 0 when detection finds no known format.
     */
    private int format = 0;
    private long size;
    private String name;
    private String parentPath;
    private Uri uri;
    /**
     * The stream last handed out by openStream, or for a zip entry the caller's zip stream.
     */
    private InputStream stream;
    private TextReader reader;

    public FileSource(Application application, File file) {
        this(application, Uri.fromFile(file));
    }

    public FileSource(Application application, Uri uri) {
        Asserts.notNull(application);
        this.application = application;

        if (uri != null) {
            this.uri = uri;
            String scheme = this.uri.getScheme();
            if (ContentResolver.SCHEME_CONTENT.equals(scheme))
                sourceType = SOURCE_INTENT;
            else if (ContentResolver.SCHEME_FILE.equals(scheme))
                sourceType = SOURCE_FILE;

            switch (sourceType) {
                case SOURCE_INTENT: {
                    ContentResolver cr = this.application.getContentResolver();
                    String mime = cr.getType(this.uri);
                    if (CSV_MIME_TYPES.contains(mime)) format = FORMAT_CSV;
                    else if (XML_MIME_TYPES.contains(mime)) format = FORMAT_XML;
                    else if (ZIP_MIME_TYPES.contains(mime)) format = FORMAT_ZIP;
                    // Only the first row is read, and the cursor is closed whether or not it had
                    // one. For content sources the name keeps its extension. It also serves as the
                    // fallback for format detection when the MIME type is not one of the CSV, XML
                    // or zip types.
                    Cursor c = cr.query(this.uri, null, null, null, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            name = CursorUtils.getStringByName(c, OpenableColumns.DISPLAY_NAME);
                            size = CursorUtils.getLongByName(c, OpenableColumns.SIZE);
                            if (format == 0)
                                format = detectFormat(name);
                        }
                        c.close();
                    }
                    break;
                }
                case SOURCE_FILE: {
                    String path = this.uri.getPath();
                    // Example: for /sdcard/Words/list.csv the file name is list.csv, name becomes
                    // list, format is FORMAT_CSV and parentPath is /sdcard/Words. A name without a
                    // dot is kept whole.
                    String fileName = path.substring(path.lastIndexOf('/') + 1);
                    name = fileName.lastIndexOf('.') >= 0 ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
                    format = detectFormat(fileName);
                    File file = new File(path);
                    size = file.length();
                    parentPath = file.getParent();
                    break;
                }
            }
        }
    }

    /**
     * The entry name gives name and format the same way a file path does. The size is what the
     * entry records, which ZipEntry reports as -1 when it is unknown.
     */
    public FileSource(ZipEntry entry, ZipInputStream stream) {
        String entryName = entry.getName();
        String fileName = entryName.substring(entryName.lastIndexOf('/') + 1);
        name = fileName.lastIndexOf('.') >= 0 ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        format = detectFormat(fileName);
        sourceType = SOURCE_ZIP;
        size = entry.getSize();
        this.stream = stream;
    }

    public void close() {
        // The zip entry stream is left open, since closing a ZipInputStream closes the caller's
        // whole archive stream.
        if (stream != null && sourceType != SOURCE_ZIP) {
            try {
                stream.close();
            } catch (IOException ignore) {}
        }
    }

    public int getFormat() {
        return format;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getParentPath() {
        return parentPath;
    }

    public InputStream openStream() {
        try {
            // Each call closes the stream from the previous call before opening a new one, so an
            // earlier returned stream must not be used afterwards. For zip and undefined sources
            // nothing is opened, and the zip stream or null is returned as is.
            switch (sourceType) {
                case SOURCE_INTENT:
                    if (stream != null)
                        stream.close();
                    stream = application.getContentResolver().openInputStream(uri);
                    break;
                case SOURCE_FILE:
                    if (stream != null)
                        stream.close();
                    stream = new FileInputStream(uri.getPath());
                    break;
            }

        } catch (IOException e) {
            // On failure the result is null, which a TextReader built on it turns into an
            // IllegalStateException.
            stream = null;
            Log2.reportFormatted(e, uri, sourceType, size);
        }

        return stream;
    }

    public TextReader openReader() throws UnsupportedEncodingException {
        // A zip entry can be read only once, so its text is kept for the next parser.
        if (sourceType != SOURCE_ZIP || reader == null)
            reader = new TextReader(openStream());
        return reader;
    }

    @Override
    public String toString() {
        return String.format("File: %s (%s, %s, %s, %s)", uri, sourceType, format, size, name);
    }

    private static int detectFormat(String name) {
        if (name != null) {
            int idx = name.lastIndexOf('.');
            // idx > 0 rejects names whose last dot is their first character. ".csv" gives 0, while
            // "words.CSV" gives FORMAT_CSV and "a.b.zip" gives FORMAT_ZIP.
            if (idx > 0) {
                String ext = name.substring(idx + 1);
                if (ext.length() > 0) {
                    String extLower = ext.toLowerCase();
                    if (extLower.equals("brivoza")) return FORMAT_SLWC;
                    if (CSV_EXTENSIONS.contains(extLower)) return FORMAT_CSV;
                    if (XML_EXTENSIONS.contains(extLower)) return FORMAT_XML;
                    if (ZIP_EXTENSIONS.contains(extLower)) return FORMAT_ZIP;
                    if (extLower.equals("txt")) return FORMAT_TXT;
                    if (extLower.equals("fb2")) return FORMAT_FB2;
                    if (extLower.equals("epub")) return FORMAT_EPUB;
                    if (HTML_EXTENSIONS.contains(extLower)) return FORMAT_HTML;
                    if (EBOOK_EXTENSIONS.contains(extLower)) return FORMAT_EBOOK;
                }
            }
        }
        return 0;
    }

}
