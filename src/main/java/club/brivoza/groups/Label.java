/*
 * Fixed key and value pair, set once when constructed.
 */
package club.brivoza.groups;

public class Label {

  public final String key;
  public final String value;

  public Label(String key, String value) {
    this.key = key;
    this.value = value;
  }
}
