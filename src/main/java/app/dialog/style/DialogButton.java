/*
 * Enumerates dialog button kinds, each tied to a string value; a static map built when the class
 * loads turns those strings back into constants.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Distinct types of possible buttons in a dialog
 */
public enum DialogButton {
  OK("ok"),
  CANCEL("cancel"),
  YES("yes"),
  NO("no"),
  NO_THANKS("no-thanks"),
  CLOSE("close"),
  DELETE("delete"),
  SIGN_OUT("sign-out");

  private static final Map lookup = new HashMap();
  static {
    for (DialogButton d : EnumSet.allOf(DialogButton.class))
      lookup.put(d.getValue(), d);
  }

  private final String value;

  DialogButton(String v) {
    value = v;
  }

  public static DialogButton fromValue(String value) {
    // Exact, case-sensitive lookup; an unknown or null string yields null.
    return (value != null) ? (DialogButton) lookup.get(value) : null;
  }

  public String getValue() {
    return value;
  }
}
