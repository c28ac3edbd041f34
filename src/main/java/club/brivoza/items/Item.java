/*
 * Mutable item record tied to an owning language; the full constructor and the setters check id,
 * owner, name and deadline, while title, label, enabled and locked are taken unchecked.
 */
package club.brivoza.items;

import club.brivoza.core.Language;
import club.brivoza.architecture.java.utils.Asserts;

public class Item {

  private long id;
  private Language owner;
  private String name;
  private String title;
  private String label;
  private boolean enabled;
  private long deadline;
  private boolean locked;


  /**
   * Leaves every field at its default (id 0, null owner and name), values the setters would
   * reject.
   */
  public Item() {

  }

  /**
   * Deadline and locked are not parameters, so they start at 0 and false.
   */
  public Item(long id, Language owner, String name, String title, String label, boolean enabled) {
    Asserts.isTrue(id > 0);
    this.id = id;
    Asserts.notNull(owner);
    this.owner = owner;
    Asserts.notEmpty(name);
    this.name = name;
    this.title = title;
    this.label = label;
    this.enabled = enabled;
  }

  public long getId() {
    return this.id;
  }

  public void setId(long id) {
    Asserts.isTrue(id > 0);
    this.id = id;
  }

  public Language getOwner() {
    return this.owner;
  }

  public void setOwner(Language user) {
    Asserts.notNull(user);
    this.owner = user;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    Asserts.notEmpty(name);
    this.name = name;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getLabel() {
    return this.label;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enable) {
    this.enabled = enable;
  }

  public long getDeadline() {
    return this.deadline;
  }

  public void setDeadline(long deadline) {
    // Once set, a deadline cannot return to 0, the unset default.
    Asserts.isTrue(deadline > 0);
    this.deadline = deadline;
  }

  public boolean isLocked() {
    return this.locked;
  }

  public void setLocked(boolean lock) {
    this.locked = lock;
  }

  @Override
  public String toString() {
    // Example: id 7, name Hello and title Greeting give "#7 Hello (Greeting)"; a null title gives
    // "#7 Hello".
    return new StringBuilder().append("#").append(id)
            .append(" ").append(name).append((this.title != null) ? " (" + title + ")" : "").toString();
  }
}
