/*
 * Both fields are set only in the constructor, and the class has no other members.
 */
package linking;

// One deep-link address and its kind.
public class UriEntry {
  private String value;
  private UriType type;

  public UriEntry(String value, UriType type) {
    this.value = value;
    this.type = type;
  }
}
