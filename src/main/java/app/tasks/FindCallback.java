/*
 * Receives one outcome of a file search, always with the file that was searched for.
 */
package app.tasks;

import app.audio.FileToFind;

/**
 * Answer of a file search: found, or why not.
 */
public interface FindCallback {
    void onFound(FileToFind file);
    void onAvailableLocally(FileToFind file);
    void onNeedsDownload(FileToFind file);
    void onNotRemote(FileToFind file);
}
