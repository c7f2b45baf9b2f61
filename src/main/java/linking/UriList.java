/*
 * addUri wraps the value and type in a new UriEntry and appends it; duplicate entries are kept.
 */
package linking;

import java.util.ArrayList;

public class UriList extends ArrayList {
  public void addUri(String value, UriType type) {
    add(new UriEntry(value, type));
  }
}
