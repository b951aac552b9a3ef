/*
 * The index is rebuilt from the folder when the cache is constructed. After that, entries (an
 * access-ordered map of file name to byte count) and size (their running sum) change only through
 * put, remove and trimToSize, all under the instance lock. Reads go through entries.get, so they
 * refresh recency; the alias methods only delegate.
 */
package com.lorlanex.android.platform.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Strings kept as files in one folder, one file a key (named by the key's MD5). When the files
 * together pass the size limit, the least recently used ones are deleted. Writes go straight to
 * disk.
 */
public class SimpleDiskLruCache {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, counted as the UTF-8 bytes of the stored values.
     */
    private static final long DEFAULT_MAX_SIZE = 10L * 1024 * 1024;

    private final File dir;
    private final long maxSize;
    /** file name → size, in access order (least recently used first). */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;

    public static SimpleDiskLruCache open(Context context, File dir) {
        return new SimpleDiskLruCache(dir, DEFAULT_MAX_SIZE);
    }

    SimpleDiskLruCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null) {
            // Inserting in order of modification time makes the oldest file the first to be
            // evicted after a restart.
            Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File f : files) {
                entries.put(f.getName(), f.length());
                size += f.length();
            }
        }
    }

    /**
     * containsKey does not count as an access, so checking does not change eviction order.
     */
    public synchronized boolean contains(String key) {
        return entries.containsKey(fileName(key));
    }

    public boolean containsKey(String key) {
        return contains(key);
    }

    /** The value stored under key, or null when there is none. */
    public synchronized String getAsString(String key) {
        String name = fileName(key);
        // A hit moves this key to the most-recent end of the eviction order.
        if (entries.get(name) == null) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable file is dropped from both index and disk, so later calls return null
            // without retrying.
            remove(name);
            return null;
        }
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public synchronized void put(String key, String value) {
        String name = fileName(key);
        // Removing first keeps size from counting the old and new values together.
        remove(name);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        try {
            Files.write(new File(dir, name).toPath(), bytes);
        } catch (IOException e) {
            // After a failed write the key stays absent, because its old file is already gone.
            return;
        }
        entries.put(name, (long) bytes.length);
        size += bytes.length;
        trimToSize();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Nothing is held back: every put is already on disk. */
    public void flush() {
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        // Example: with a 10 MiB limit and 9 MiB held, a 3 MiB put makes 12 MiB, so the oldest
        // files go until the total is within the limit. A single value larger than the limit
        // evicts everything, itself included.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> e = it.next();
            size -= e.getValue();
            new File(dir, e.getKey()).delete();
            it.remove();
        }
    }

    private void remove(String name) {
        Long old = entries.remove(name);
        if (old != null) {
            size -= old;
            new File(dir, name).delete();
        }
    }

    private static String fileName(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback naming by hashCode, so two keys with equal hashes share one file.
            return String.valueOf(key.hashCode());
        }
    }
}
