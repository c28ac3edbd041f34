/*
 * Lexicon entry variant that exposes the inherited word and extra title under display-name and
 * key-string names, and prefixes its text form with "D_".
 */
package club.brivoza.views;

import club.brivoza.core.ProficiencyLevel;
import club.brivoza.base.LexiconEntry;
import club.brivoza.model.Route;

public class DetailedNode extends LexiconEntry {

  public DetailedNode(long id, ProficiencyLevel level, Route route) {
    super(id, level, route);
  }

  public String getDisplayName() {
    return getWord();
  }

  public String toKeyString() {
    return getExtraTitle();
  }

  @Override
  public String toString() {
    return "D_" + super.toString();
  }
}
