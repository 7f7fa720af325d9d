// Stand-in for the vendor library com.cyjh (not served): FileUtils, plain file-system helpers.
package com.cyjh.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean isFileExits(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates the folder and any missing parent folders.
     */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a folder together with everything in it.
     */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File f) {
        if (!f.exists()) {
            return false;
        }
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    delete(c);
                }
            }
        }
        return f.delete();
    }

    /**
     * Creates an empty file, making its parent folders first. An existing file is kept.
     */
    public static boolean createFile(String path) {
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try {
            return f.exists() || f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
