/*
 * Setter-filled record of one feed; of its fields, only the id and the file name can be read back
 * through this class.
 */
package feeds;

/**
 * A news feed: read from the url, kept in filename; etag and lastModified are the values of the
 * last fetch.
 */
public class Feed {
  private String id;
  private String title;
  private String filename;
  private String url;
  private String etag;
  private String lastModified;

  public String getId() {
    return this.id;
  }

  public String getFilename() {
    return this.filename;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setEtag(String etag) {
    this.etag = etag;
  }

  public void setLastModified(String lastModified) {
    this.lastModified = lastModified;
  }
}
