/*
 * A raw HashMap from trait names to text values; iterating it does not follow the order the traits
 * were set.
 */
package core;

import java.util.HashMap;

// App traits by name; a repeated name replaces the earlier value.
public class Traits extends HashMap {
  public void setTrait(String name, String value) {
    put(name, value);
  }
}
