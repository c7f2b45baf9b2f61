/*
 * Small static helpers that work on file paths and streams.
 */
package app.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static boolean exists(String filePath) {
        return new File(filePath).exists();
    }
    /**
     * 0 for a file that does not exist.
     */
    public static long size(String filePath) {
        return new File(filePath).length();
    }
    public static boolean delete(String filePath) {
        // False when nothing was deleted, which includes a missing file.
        return new File(filePath).delete();
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {

        // Copies in 8 KB blocks until read returns -1 at the end of the stream. Neither stream is
        // closed, so the caller owns both.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) > 0) output.write(buffer, 0, count);

    }

}
