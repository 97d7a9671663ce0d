// Replacement of the maker's library, written from the project's callers: file helpers.
package com.fenrenix.library.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Deletes everything inside the directory, keeping the directory.
     */
    public static void cleanDirectory(File directory) throws IOException {
        if (directory == null || !directory.isDirectory()) {
            throw new IOException("not a directory: " + directory);
        }
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("cannot list " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                cleanDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }
}
