package app.dialog.style;

import java.util.ArrayList;
import java.util.Iterator;

public class BookList extends ArrayList {
  public Book addBook(String str) {
    Book book = new Book(str);
    add(book);
    return book;
  }

  /**
   * Returns the first book whose name equals the given one, or null when none matches.
   */
  public Book findByName(String str) {
    Iterator it = iterator();
    while (it.hasNext()) {
      Book book = (Book) it.next();
      if (book.getName().equals(str)) {
        return book;
      }
    }
    return null;
  }

  /**
   * The definition's image sets are found by type name, and a new set is added for a new name.
   */
  public Book getOrAddBook(String str) {
    Book book = findByName(str);
    if (book == null) {
      book = addBook(str);
    }
    return book;
  }
}
