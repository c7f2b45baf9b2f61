/*
 * Setter-filled video record with id, source or file name, online address, title, thumbnail,
 * thumbnail frame and size; its placement list is created with the video and filled through
 * getPlacements.
 */
package media;

/**
 * A video: a local file or a source, with an optional online address.
 */
public class Video {
  private String id;
  private String source;
  private String filename;
  private String onlineUrl;
  private String title;
  private String thumbnail;
  /**
   * The int fields start at 0 until they are set, so a frame, width or height of 0 cannot be told
   * apart from one never given.
   */
  private int thumbnailFrame;
  private int width;
  private int height;
  private PlacementList placements = new PlacementList();

  public void setId(String id) {
    this.id = id;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public void setOnlineUrl(String onlineUrl) {
    this.onlineUrl = onlineUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public void setThumbnailFrame(int thumbnailFrame) {
    this.thumbnailFrame = thumbnailFrame;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public PlacementList getPlacements() {
    return this.placements;
  }
}
