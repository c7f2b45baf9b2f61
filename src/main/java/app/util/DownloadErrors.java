/*
 * Turns a DownloadManager pause reason into short English text for messages.
 */
package app.util;

import android.app.DownloadManager;

public class DownloadErrors {
    /**
     * Text for the reason DownloadManager gives for a paused download.
     */
    public static String describe(int reason) {
        switch (reason) {
            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                return "waiting to retry";
            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                return "waiting for network";
            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                return "queued for Wi-Fi";
            default:
                // Any other code, such as a failure reason, is shown with its number so it can
                // still be told apart.
                return "unknown reason " + reason;
        }
    }
}
