/*
 * Holds one code point, its text and directionality class, and an occurrence count that starts at
 * one.
 */
package app.dialog.style;

// Information about a single character
public class CharInfo {
  private int codePoint, count;
  private String text;
  private byte directionality;

  public CharInfo(int value, String s) {
    codePoint = value;
    text = s;
    count = 1;
    directionality = Character.getDirectionality(value);
  }

  public void increment() {
    count++;
  }
}
