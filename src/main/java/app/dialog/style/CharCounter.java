package app.dialog.style;

import java.util.HashMap;

import util.TextUtil;

// List of to-be-counted characters
public class CharCounter extends HashMap {
  public CharCounter() {
    super();
  }

  /**
   * The map key is the boxed code point, and the value is its CharInfo.
   */
  public void addCodePoint(int value, String s) {
    CharInfo info = (CharInfo) get(value);
    if(info != null)
      info.increment();
    else
      put(value, new CharInfo(value, s));
  }

  public void countCharacters(String s) {
    if(TextUtil.isNotEmpty(s)) {
      int index = 0;
      // Steps by code point rather than by char. A surrogate pair therefore counts once and
      // character holds both chars, e.g. 2 chars for U+1F600.
      int length = s.length();
      while(index < length) {
        int codePoint = s.codePointAt(index);
        int charCount = Character.charCount(codePoint);
        String character = s.substring(index, index + charCount);
        index += charCount;
        addCodePoint(codePoint, character);
      }
    }
  }
}
