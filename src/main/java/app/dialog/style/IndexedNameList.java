/*
 * An ordered list of IndexedName pairs that can be queried by position, by name, or by the stored
 * index.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.Iterator;

public class IndexedNameList extends ArrayList {
  public void addIndexedName(int i, String str) {
    add(new IndexedName(i, str));
  }

  public int indexAt(int i) {
    if (!isEmpty()) {
      // A position past the end reads the last entry: with three entries, indexAt(7) returns the
      // index of the third one. A negative position still throws.
      return ((IndexedName) get(i >= size() ? size() - 1 : i)).getIndex();
    }
    return 0;
  }

  public int indexOfName(String str) {
    Iterator it = iterator();
    while (it.hasNext()) {
      IndexedName indexedName = (IndexedName) it.next();
      if (indexedName.getName().equals(str)) {
        // Returns the stored index of the first entry with that name, not its position in the
        // list.
        return indexedName.getIndex();
      }
    }
    return -1;
  }

  // Position of the last entry, scanning from the start, whose index is below the given one.
  public int indexBefore(int i) {
    int result = 0;
    if (!isEmpty()) {
      Iterator it = iterator();
      int position = 0;
      // Stops at the first entry whose index is not below i. Example: indexes 2, 5, 9 with i = 6
      // give 1. If the first entry is already at or above i, the result is 0, the same as for an
      // empty list.
      while (it.hasNext() && ((IndexedName) it.next()).getIndex() < i) {
        result = position;
        position++;
      }
    }
    return result;
  }

  public Object[] getNames() {
    Object[] names = new Object[size()];
    Iterator it = iterator();
    int i = 0;
    while (it.hasNext()) {
      names[i] = ((IndexedName) it.next()).getName();
      i++;
    }
    return names;
  }
}
