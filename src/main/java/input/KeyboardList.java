/*
 * List of keyboards; addKeyboard appends a new InputResource for the id and returns it to be
 * filled.
 */
package input;

import java.util.ArrayList;

public class KeyboardList extends ArrayList {
  public InputResource addKeyboard(String id) {
    InputResource keyboard = new InputResource(id);
    add(keyboard);
    return keyboard;
  }
}
