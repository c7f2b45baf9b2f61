package app.common;

import java.io.File;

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
        return new File(filePath).delete();
    }
}
