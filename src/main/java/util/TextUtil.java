/*
 * Static helpers for empty checks, for lenient parsing of numbers, booleans and dotted versions
 * from text, and for file-name checks.
 */
package util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  public static boolean isNotEmpty(String str) {
    return !isEmpty(str);
  }

  public static String fromBoolean(boolean value) {
    return value ? "true" : "false";
  }

  /**
   * Text that is not a whole number gives 0.
   */
  public static int toInt(String str) {
    return toIntOrDefault(str, 0);
  }

  public static int toIntOrDefault(String str, int dflt) {
    if (isNotEmpty(str)) {
      try {
        // The text is trimmed first, so " 42 " gives 42; text like "4.2", or a number past the int
        // range, throws here and returns dflt.
        return Integer.parseInt(str.trim());
      } catch (NumberFormatException e) {
        return dflt;
      }
    }
    return dflt;
  }

  /**
   * A missing or empty value gives dflt; otherwise only "true", in any case, gives true.
   */
  public static boolean toBoolean(String str, boolean dflt) {
    return isNotEmpty(str) ? str.trim().equalsIgnoreCase("true") : dflt;
  }

  /**
   * Compares the numeric groups of the pattern from left to right; an empty group counts as 0.
   * Returns a negative number, zero or a positive number as a is below, equal to or above b.
   */
  public static int compareVersions(String a, String b, Pattern pattern) {
    Matcher ma = pattern.matcher(a != null ? a : "");
    Matcher mb = pattern.matcher(b != null ? b : "");
    boolean foundA = ma.lookingAt();
    boolean foundB = mb.lookingAt();
    // The group count comes from whichever side matched, a first; a side that did not match counts
    // as 0 in every group, and when neither matches the two are equal.
    int groups = foundA ? ma.groupCount() : foundB ? mb.groupCount() : 0;
    for (int i = 1; i <= groups; i++) {
      // Example with pattern (\d+)\.(\d+): "2.10" against "2.9" ties on 2, then 10 beats 9 and the
      // result is 1. An optional group that did not match gives null, which toInt reads as 0.
      int va = foundA ? toInt(ma.group(i)) : 0;
      int vb = foundB ? toInt(mb.group(i)) : 0;
      if (va != vb)
        return va < vb ? -1 : 1;
    }
    return 0;
  }

  public static boolean hasExtension(String filename, String extension) {
    // The comparison ignores case and the dot is added here: "A.PNG" with "png" is true, while
    // "apng" with "png" is false.
    return filename != null && filename.toLowerCase().endsWith("." + extension.toLowerCase());
  }

  /**
   * Trims the name and turns backslashes into forward slashes.
   */
  public static String cleanFilename(String filename) {
    return filename.trim().replace('\\', '/');
  }
}
