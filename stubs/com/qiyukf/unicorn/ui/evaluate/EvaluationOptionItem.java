// Stand-in for the unserved Qiyu customer-service SDK: an icon of the rating row.
package com.qiyukf.unicorn.ui.evaluate;

public class EvaluationOptionItem {
    private final String name;
    private final int iconRes;

    public EvaluationOptionItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() { return name; }
    public int getIconRes() { return iconRes; }
}
