/*
 * A tree of named groups, each holding labels plus nested child groups, with optional source and
 * target languages; count walks the tree recursively. An empty tree gives 0.
 */
package club.brivoza.groups;

import club.brivoza.core.Language;

import java.util.ArrayList;

public class Group {

  public String name;
  public Language source;
  public Language target;
  public ArrayList<Group> children = new ArrayList<>();
  public ArrayList<Label> items = new ArrayList<>();


  public Group() {
  }

  public Group(String name) {
    this.name = name;
  }

  /**
   * Counts the items of this group and of all nested groups.
   */
  public int count() {
    int result = this.items.size();
    for (final Group child : this.children) {
      result += child.count();
    }
    return result;
  }
}
