/*
 * Read-only filter record whose constructor validates its fields once through Asserts; the getters
 * then return them as stored.
 */
package club.brivoza.items;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.Set;

public class Filter {

  private final String note;
  private final Set<String> tags;
  private final String title;
  private final long id;
  private final String name;
  private final int level;
  private final boolean starred;

  public Filter(long id, String name, String note, int level, Set<String> tags, String title, boolean starred) {
    // Rejected inputs are an id below 1, a null name, a negative level, and empty tags or title;
    // note may be null, and the trailing id and level arguments travel along with each check.
    Asserts.isTrue(id > 0, id, level);
    this.id = id;
    Asserts.notNull(name);
    this.name = name;
    this.note = note;
    Asserts.isTrue(level >= 0, id, level);
    this.level = level;
    Asserts.notEmpty(tags, id, level);
    this.tags = tags;
    Asserts.notEmpty(title, id, level);
    this.title = title;
    this.starred = starred;
  }

  public long getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getNote() {
    return this.note;
  }

  public Set<String> getTags() {
    return this.tags;
  }

  public String getTitle() {
    return this.title;
  }

  @Override
  public String toString() {
    // Title plus "*" when starred, e.g. "Inbox*".
    return new StringBuilder().append(this.title).append((this.starred) ? "*" : "").toString();
  }
}
