/*
 * Static checks and name helpers for media file paths.
 */
package app.common;

import android.net.Uri;

import java.util.Locale;

public class MediaUtils {
    private static final String[] PLAYABLE_EXTENSIONS = {".mp3", ".m4a", ".aac", ".ogg", ".wav"};

    /**
     * A name is playable when it ends with an audio file extension, in any case. Null is not.
     */
    public static boolean isPlayable(String fileName) {
        if (fileName != null) {
            // Locale.ROOT makes the lower-casing the same on every device, so "SONG.MP3" matches
            // ".mp3".
            String name = fileName.toLowerCase(Locale.ROOT);
            for (String extension : PLAYABLE_EXTENSIONS) {
                if (name.endsWith(extension)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * A path is valid when it names a file that exists.
     */
    public static boolean isValidPath(String filePath) {
        // The null check comes first, so a null path gives false without building a File.
        return filePath != null && FileUtils.exists(filePath);
    }
    /**
     * The part after the last "/", or the whole text when there is none.
     */
    public static String getFileName(String path) {
        // With no "/", lastIndexOf gives -1 and the substring starts at 0; a path ending in "/"
        // gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }
    /**
     * The file name of a path whose name was taken from an address, with its %-escapes decoded:
     * "cache/Track%201.mp3" gives "Track 1.mp3". A "+" stays a "+".
     */
    public static String decodeName(String path) {
        // Only the name is decoded, so escapes in the folder part are left as they are.
        return Uri.decode(getFileName(path));
    }
}
