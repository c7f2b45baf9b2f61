/*
 * Builds a candidate path from each folder and the file name of the track's primary path, and
 * checks each in turn. The first path that exists on the device is returned. The remote search
 * always returns null, so only local files are found.
 */
package app.audio;

import app.common.FileUtils;
import app.common.MediaUtils;
import app.tasks.ProgressListener;
import app.util.PathUtils;

/**
 * Looks for a track's file, by its file name, in the given folders on the device. Folders that
 * are null are skipped.
 */
public class SearchEngine {
    private final String[] folders;

    public SearchEngine(String... folders) {
        this.folders = folders;
    }
    /**
     * The listener, when given, is told once before the folders are searched. Returns the path of
     * the first file found, or null.
     */
    public String searchLocal(FileToFind file, ProgressListener listener) {
        if (listener != null) {
            listener.onProgress();
        }
        // Only the file name from the track's primary path is used, so the track's own folder
        // plays no part in the search.
        String fileName = MediaUtils.getFileName(file.getTrack().getPrimaryPath());
        // Folders are tried in the order given to the constructor, so an earlier folder wins when
        // both hold the file.
        for (String folder : folders) {
            if (folder != null) {
                String filePath = PathUtils.joinPath(folder, fileName);
                if (FileUtils.exists(filePath)) {
                    return filePath;
                }
            }
        }
        return null;
    }
    /**
     * No index of remote files is kept: a remote file is reached through its source's address
     * when it is downloaded or streamed, so the search finds nothing.
     */
    public String searchRemote(FileToFind file, ProgressListener listener) {
        return null;
    }
}
