/*
 * Checks SimpleDiskLruCache in a fresh temporary folder per test. Values must outlive the instance
 * that wrote them. The least recently used entry must go when the byte limit, the constructor's
 * second argument, is passed. Replacing a key must count only its new size.
 */
package com.lorlanex.android.platform.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class SimpleDiskLruCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsValuesAcrossInstances() throws Exception {
        File dir = tmp.newFolder("c");
        SimpleDiskLruCache cache = new SimpleDiskLruCache(dir, 100);
        cache.put("province", "湖南");
        // New instances over the same folder see the value, so entries are read back from disk and
        // not only from the writer's memory.
        assertTrue(new SimpleDiskLruCache(dir, 100).contains("province"));
        assertEquals("湖南", new SimpleDiskLruCache(dir, 100).getAsString("province"));
        // A key never stored reads as null.
        assertNull(cache.getAsString("city"));
    }

    @Test
    public void evictsTheLeastRecentlyUsedOverTheLimit() throws Exception {
        SimpleDiskLruCache cache = new SimpleDiskLruCache(tmp.newFolder("c"), 10);
        cache.put("a", "1234");
        cache.put("b", "1234");
        cache.getString("a");          // a is now the most recently used
        cache.putString("c", "1234");  // 12 bytes > 10: b goes
        assertTrue(cache.containsKey("a"));
        assertFalse(cache.contains("b"));
        assertTrue(cache.contains("c"));
    }

    @Test
    public void replacingAValueCountsItsNewSizeOnly() throws Exception {
        SimpleDiskLruCache cache = new SimpleDiskLruCache(tmp.newFolder("c"), 10);
        // Traced with a limit of 10: after the replace, a takes 3 bytes; adding b's 7 bytes brings
        // the total to exactly 10, so both stay. If a's old 5 bytes still counted, the total would
        // be 15 and a would be evicted.
        cache.put("a", "12345");
        cache.put("a", "123");
        cache.put("b", "1234567");
        assertEquals("123", cache.getAsString("a"));
        assertEquals("1234567", cache.getAsString("b"));
    }
}
