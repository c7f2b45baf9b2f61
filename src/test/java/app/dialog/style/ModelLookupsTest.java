/*
 * Calls lookup and parsing methods of the style model classes directly. Where no getter exposes a
 * result, the private field is read by reflection. Every test builds its objects from scratch, so
 * the tests share no state.
 */
package app.dialog.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Test;

// Public calls of the model that nothing in the app calls yet.
public class ModelLookupsTest {

  // These classes keep what they parse or count in private fields without getters.
  private static Object field(Object owner, String name) throws Exception {
    // getDeclaredField searches only the runtime class itself. A field declared in a superclass
    // would throw NoSuchFieldException.
    Field f = owner.getClass().getDeclaredField(name);
    // Without setAccessible, reading a private field throws IllegalAccessException.
    f.setAccessible(true);
    return f.get(owner);
  }

  @Test
  public void countCharactersCountsCodePoints() throws Exception {
    CharCounter counter = new CharCounter();
    // The escaped pair is one code point made of two chars. The string therefore has four code
    // points, of which three are distinct.
    counter.countCharacters("ab\uD83D\uDE00a");
    // A null string adds nothing and does not throw.
    counter.countCharacters(null);
    // The surrogate pair is one entry holding both chars; the repeated 'a' is counted twice.
    assertEquals(3, counter.size());
    assertEquals("\uD83D\uDE00", field(counter.get(0x1F600), "text"));
    // Entries are keyed by code point as an int, so the char is cast to int for the lookup.
    assertEquals(2, field(counter.get((int) 'a'), "count"));
  }

  @Test
  public void indexedNameListLookups() {
    IndexedNameList list = new IndexedNameList();
    // On an empty list, indexAt(0) gives 0 rather than throwing.
    assertEquals(0, list.indexAt(0));
    list.addIndexedName(2, "Genesis");
    list.addIndexedName(5, "Exodus");
    list.addIndexedName(9, "Exodus");
    assertEquals(5, list.indexAt(1));
    // Position 7 lies past the three entries, and the last stored index, 9, is returned.
    assertEquals(9, list.indexAt(7));
    // The first matching name wins, so the duplicate Exodus at 9 is never found. An unknown name
    // gives -1.
    assertEquals(5, list.indexOfName("Exodus"));
    assertEquals(-1, list.indexOfName("Ruth"));
    // Position 1 holds 5, the last index before 6. The value 1 comes before every stored index,
    // and 0 is returned.
    assertEquals(1, list.indexBefore(6));
    assertEquals(0, list.indexBefore(1));
    assertArrayEquals(new Object[] {"Genesis", "Exodus", "Exodus"}, list.getNames());
  }

  @Test
  public void nameGroupParsesPrimaryAndSecondaryNames() throws Exception {
    NameGroup group = new NameGroup();
    // The text around the bar is trimmed. The part before the bar becomes the primary name and the
    // part after it the secondary name.
    LocalizedName both = group.addName(" Matthew | Mt ");
    LocalizedName plain = group.addName("Mark");
    LocalizedName leading = group.addName("|Luke");
    LocalizedName extra = group.addName("John|Jn|Jhn");
    assertEquals("Matthew", field(both, "primary"));
    assertEquals("Mt", field(both, "secondary"));
    // Without a bar, the whole name is used as the secondary name as well.
    assertEquals("Mark", field(plain, "secondary"));
    // A leading bar is not treated as a separator: the whole text, bar included, becomes both
    // names.
    assertEquals("|Luke", field(leading, "primary"));
    assertEquals("|Luke", field(leading, "secondary"));
    // Only the part between the first and second bars is taken as the secondary name.
    assertEquals("Jn", field(extra, "secondary"));
    assertEquals(4, ((java.util.List) field(group, "names")).size());
  }

  @Test
  public void bookFindsVersesAndLastVerse() {
    Book book = new Book("John");
    assertNull(book.findLastVerse());
    Position first = book.addVerse();
    // findVerse matches width as the chapter and height as the verse.
    first.setWidth(3);
    first.setHeight(16);
    Position second = book.addVerse();
    second.setWidth(3);
    second.setHeight(17);
    Position later = book.addVerse();
    later.setWidth(4);
    later.setHeight(1);
    assertSame(second, book.findVerse(3, 17));
    // A verse of -1 takes the chapter's first entry.
    assertSame(first, book.findVerse(3, -1));
    // No entry has chapter 5, so a verse of -1 finds nothing there.
    assertNull(book.findVerse(5, -1));
    // The last verse is the one with the highest chapter and then the highest verse, not simply
    // the one added last.
    assertSame(later, book.findLastVerse());
    // An earlier chapter with a higher verse does not come after it.
    Position earlier = book.addVerse();
    earlier.setWidth(3);
    earlier.setHeight(20);
    assertSame(later, book.findLastVerse());
  }

  @Test
  public void bookListFindsTheFirstBookByName() {
    BookList books = new BookList();
    Book first = books.addBook("icons");
    // A second book with the same name is still added alongside the first.
    books.addBook("icons");
    assertSame(first, books.findByName("icons"));
    // Name matching is case-sensitive.
    assertNull(books.findByName("Icons"));
  }
}
