/*
 * Splits text on a single character without using regular expressions and without dropping empty
 * parts.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class StringHelper {
  /**
   * Every separator starts a new part, so "a||b" gives "a", "" and "b".
   */
  public static List split(String str, char separator) {
    List parts = new ArrayList();
    int start = 0;
    int pos = str.indexOf(separator);
    while (pos >= 0) {
      parts.add(str.substring(start, pos));
      start = pos + 1;
      pos = str.indexOf(separator, start);
    }
    // Adds the tail after the last separator, so "a|" ends with an empty part and an empty string
    // gives one empty part.
    parts.add(str.substring(start));
    return parts;
  }
}
