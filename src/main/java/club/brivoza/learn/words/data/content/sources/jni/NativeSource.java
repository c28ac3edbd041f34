package club.brivoza.learn.words.data.content.sources.jni;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.content.sources.api.DataSource;

/**
 * Data source backed by the tables of the native library.
 */
public final class NativeSource extends NativeLookup implements DataSource {

    /**
     * Both languages must be non-null. An unsupported pair gives an empty entry table and empty
     * loads.
     */
    public NativeSource(Language source, Language target) {
        super(source, target);
    }


}
