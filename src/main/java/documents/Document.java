/*
 * Describes one document by its title and file name, with a flag that is recorded together with
 * the name.
 */
package documents;

public class Document {
  private String title;
  private String filename;
  // An obfuscated file is stored encoded and is not shown as plain text.
  private boolean obfuscated;

  public String getFilename() {
    return this.filename;
  }

  public boolean isObfuscated() {
    return this.obfuscated;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Both fields are set in one call, so the flag always belongs to the file name it was given
   * with.
   */
  public void setFilename(String filename, boolean obfuscated) {
    this.filename = filename;
    this.obfuscated = obfuscated;
  }
}
