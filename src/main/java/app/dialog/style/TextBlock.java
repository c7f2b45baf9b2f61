package app.dialog.style;

/**
 * All four texts are never null: they start empty and each setter turns null into empty.
 */
public class TextBlock {
  private String footerText = "";
  private String headerText = "";
  private String primaryText = "";
  private String secondaryText = "";

  public void setFooterText(String str) {
    this.footerText = str == null ? "" : str;
  }

  public void setHeaderText(String str) {
    this.headerText = str == null ? "" : str;
  }

  public void setPrimaryText(String str) {
    this.primaryText = str == null ? "" : str;
  }

  public void setSecondaryText(String str) {
    this.secondaryText = str == null ? "" : str;
  }
}
