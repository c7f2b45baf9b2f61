/*
 * Tracks one audio file: its fixed path at the source, which also serves as the track id, and its
 * download state.
 */
package app.dialog.style;

/**
 * A track to play: its path at the source, and once known, its file on the device and the
 * address it is downloaded or streamed from.
 */
public class AudioTrack {
  private boolean downloaded;
  private String downloadUrl;
  private String localPath;
  private final String primaryPath;

  public AudioTrack(String str) {
    this.primaryPath = str;
  }

  // A track has no alternate path (see usesPrimaryPath).
  public String getAlternatePath() {
    return null;
  }

  public String getLocalPath() {
    return this.localPath;
  }

  public String getPrimaryPath() {
    return this.primaryPath;
  }

  // A stream is read from the address a download would use.
  public String getStreamUrl() {
    return this.downloadUrl;
  }

  /**
   * Two tracks with the same path therefore have the same id.
   */
  public String getTrackId() {
    return this.primaryPath;
  }

  /**
   * True as soon as a download address is set, even before setDownloaded(true) marks the file as
   * being on the device.
   */
  public boolean isDownloadStarted() {
    return this.downloadUrl != null;
  }

  // The track's file is on the device once it is marked downloaded.
  public boolean isLocal() {
    return this.downloaded;
  }

  public void setDownloadUrl(String str) {
    this.downloadUrl = str;
  }

  public void setDownloaded(boolean downloaded) {
    this.downloaded = downloaded;
  }

  public void setLocalPath(String str) {
    this.localPath = str;
  }

  public boolean usesPrimaryPath() {
    return true;
  }
}
