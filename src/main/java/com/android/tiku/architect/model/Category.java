/*
 * Category tree node, with its children in childs. Its natural order compares names with a
 * collator for the Chinese locale, so sorting follows that collation rather than raw UTF-16 code
 * units.
 */
package com.android.tiku.architect.model;

import android.support.annotation.NonNull;

import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class Category implements Comparable<Category> {
    public int id;
    public String name;
    public int level;
    public int parent_id;
    public String parent_ids;
    public int is_show;
    public int sort;
    public List<Category> childs;
    public boolean selected;

    @Override
    public int compareTo(@NonNull Category o) {
        // A new collator is fetched on every comparison.
        Collator instance = Collator.getInstance(Locale.CHINA);
        return instance.compare(name,o.name);
    }
}
