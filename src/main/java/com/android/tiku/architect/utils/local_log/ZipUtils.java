/*
 * compress writes one zip at dest from every source that exists. add walks folders recursively and
 * copies files in 8 KB chunks, under entry names built from the source's own name downward.
 * Sources that do not exist add nothing, so an empty array still yields an empty zip.
 */
package com.android.tiku.architect.utils.local_log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs log files (and folders, with what they hold) into one zip file; null entries are skipped. */
public class ZipUtils {

    public static void compress(File src, File dest) throws IOException {
        compress(new File[]{src}, dest);
    }

    public static void compress(File[] srcs, File dest) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest))) {
            for (File src : srcs) {
                if (src != null && src.exists()) {
                    add(out, src, src.getName());
                }
            }
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        // listFiles gives null for a plain file, which is how files are told apart from folders;
        // an empty folder adds no entry at all.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Example: a folder logs holding a.txt gives the entry logs/a.txt.
                add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies until read returns -1 at the end of the file.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // Each entry is closed before the next putNextEntry.
        out.closeEntry();
    }
}
