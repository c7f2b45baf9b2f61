/*
 * Pairs an integer index with a name, and only the constructor sets them.
 */
package app.dialog.style;

public class IndexedName {
  private int index;
  private String name;

  public IndexedName(int i, String str) {
    this.index = i;
    this.name = str;
  }

  public int getIndex() {
    return this.index;
  }

  public String getName() {
    return this.name;
  }
}
