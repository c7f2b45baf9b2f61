/*
 * Holds four display texts and four signing values. The display texts start as "" and their
 * setters turn null into "", so they are never null. The signing values start null and are stored
 * exactly as given.
 */
package app.dialog.style;

public class TextBlock {
  private String footerText = "";
  private String headerText = "";
  private String primaryText = "";
  private String secondaryText = "";
  // The project's re-signing settings are kept in this block as well.
  private String extProvisioningProfile;
  private String provisioningProfile;
  private String signingIdentity;
  private String signingIdentityHash;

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

  public void setExtProvisioningProfile(String str) {
    this.extProvisioningProfile = str;
  }

  public void setProvisioningProfile(String str) {
    this.provisioningProfile = str;
  }

  public void setSigningIdentity(String str) {
    this.signingIdentity = str;
  }

  public void setSigningIdentityHash(String str) {
    this.signingIdentityHash = str;
  }
}
