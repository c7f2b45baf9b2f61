/*
 * A value stored under a key and a sub-key. Both keys are fixed at construction, while setValue
 * can replace the value.
 */
package app.dialog.style;

public class KeyedValue {
  private String key;
  private String subKey;
  private String value;

  public KeyedValue(String key, String subKey, String value) {
    this.key = key;
    this.subKey = subKey;
    this.value = value;
  }

  public String getKey() {
    return this.key;
  }

  public String getSubKey() {
    return this.subKey;
  }

  public void setValue(String str) {
    this.value = str;
  }
}
