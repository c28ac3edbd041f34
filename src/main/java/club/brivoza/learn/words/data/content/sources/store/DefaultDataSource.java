/*
 * Concrete data source that only passes the context and both languages up to ScheduleStore. Since
 * it defines no methods, its DataSource methods must come from inherited code.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.Context;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.content.sources.api.DataSource;

public class DefaultDataSource extends ScheduleStore implements DataSource {

    public DefaultDataSource(Context context, Language lang1, Language lang2) {
        super(context, lang1, lang2);
    }

}
