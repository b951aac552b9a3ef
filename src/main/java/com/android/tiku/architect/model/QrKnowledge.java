/*
 * Plain data holder for a QR-code knowledge point: id, name, extension text, and its category ids
 * and name.
 */
package com.android.tiku.architect.model;

/**
 *  二维码知识点
 */
public class QrKnowledge {
    public int id;
    public String name;
    public String extension;
    public long second_category;
    public String category_name;
    public long category_id;

    @Override
    public String toString() {
        // Prints only id, name and extension; the category fields are left out.
        return "QrKnowledge{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
