/*
 * Read-only per-record lookups keyed by long ids: the page for an item, a ProficiencyLevel, three
 * timestamps and a validity check.
 */
package club.brivoza.learn.words.data.content.sources.api;

import club.brivoza.core.ProficiencyLevel;

public interface DataSource {

    long getPageFor(long item);

    ProficiencyLevel fetchRecord(long record);

    long getLastUpdated(long record);

    long getCreatedAt(long record);

    long getExpiry(long record);

    boolean isValid(long record);

}
