/*
 * Holds the keystore, its password, the alias of the signing key and that key's password. Each one
 * is set on its own and may stay null.
 */
package app.dialog.style;

public class SigningSettings {
  private String alias;
  private String aliasPassword;
  private String keystore;
  private String keystorePassword;

  public void setAlias(String str) {
    this.alias = str;
  }

  public void setAliasPassword(String str) {
    this.aliasPassword = str;
  }

  public void setKeystore(String str) {
    this.keystore = str;
  }

  public void setKeystorePassword(String str) {
    this.keystorePassword = str;
  }
}
