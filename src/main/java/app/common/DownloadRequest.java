/*
 * An immutable pair of a DownloadManager id and its display title, kept while the download runs.
 */
package app.common;

/**
 * A download handed to Android's DownloadManager: its id there and the title shown while it runs.
 */
public class DownloadRequest {
    /**
     * The id under which DownloadManager tracks this download.
     */
    private final long downloadId;
    private final String title;

    public DownloadRequest(long downloadId, String title) {
        this.downloadId = downloadId;
        this.title = title;
    }
    public long getDownloadId() {
        return downloadId;
    }
    public String getTitle() {
        return title;
    }
}
