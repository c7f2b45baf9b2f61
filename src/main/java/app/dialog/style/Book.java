/*
 * A named, ordered list of verse Positions, with lookups by chapter and verse.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.Iterator;

public class Book extends ArrayList {
  private String name;

  public Book(String str) {
    this.name = str;
  }

  /**
   * Appends a new empty Position and returns it for the caller to fill in.
   */
  public Position addVerse() {
    Position position = new Position();
    add(position);
    return position;
  }

  /**
   * Keeps the highest chapter, then the highest verse within it, and a tie keeps the earlier
   * entry. The search starts from chapter 0, verse 0, so an empty list gives null and so does a
   * list holding only (0,0). Example: (1,5), (2,1), (1,9) gives (2,1).
   */
  public Position findLastVerse() {
    Iterator it = iterator();
    Position position = null;
    int lastChapter = 0;
    int lastVerse = 0;
    while (it.hasNext()) {
      Position candidate = (Position) it.next();
      if (candidate.getChapter() > lastChapter
          || (candidate.getChapter() == lastChapter && candidate.getVerse() > lastVerse)) {
        lastChapter = candidate.getChapter();
        lastVerse = candidate.getVerse();
        position = candidate;
      }
    }
    return position;
  }

  // A verse of -1 matches any verse in the chapter.
  public Position findVerse(int chapter, int verse) {
    Iterator it = iterator();
    while (it.hasNext()) {
      Position position = (Position) it.next();
      // Returns the first match in list order.
      if (position.getChapter() == chapter && (verse == -1 || position.getVerse() == verse)) {
        return position;
      }
    }
    return null;
  }

  public String getName() {
    return this.name;
  }
}
