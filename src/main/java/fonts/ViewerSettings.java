/*
 * Holds one flag, customViewer, which starts false and changes only through its setter.
 */
package fonts;

public class ViewerSettings {
  private boolean customViewer;

  public void setCustomViewer(boolean customViewer) {
    this.customViewer = customViewer;
  }
}
