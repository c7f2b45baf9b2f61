/*
 * Deep-linking settings: an enabled flag, the branchEnabled flag, branchKey and a list of
 * addresses created once and filled through the reference getUris returns.
 */
package linking;

public class DeepLinking {
  private boolean enabled;
  private boolean branchEnabled;
  private String branchKey;
  private UriList uris = new UriList();

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setBranchEnabled(boolean branchEnabled) {
    this.branchEnabled = branchEnabled;
  }

  public void setBranchKey(String branchKey) {
    this.branchKey = branchKey;
  }

  public UriList getUris() {
    return this.uris;
  }
}
