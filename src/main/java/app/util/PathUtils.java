/*
 * Builds file paths by joining a folder and a name with java.io.File.
 */
package app.util;

import android.content.Context;

import java.io.File;

public class PathUtils {
    /**
     * The path of a track name inside the given folder: "tone.wav" in "audio" gives
     * "audio/tone.wav".
     */
    public static String resolvePath(Context context, String name, String folder) {
        return joinPath(folder, name);
    }
    public static String joinPath(String folder, String name) {
        // File puts the separator between the parts and adds none when one is already at the
        // folder's end.
        return new File(folder, name).getPath();
    }
}
