/*
 * getPairs returns the live list, not a copy, so the presenter appends sections to it directly in
 * display order.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** The home page's sections in order: each pair is a view type of HomeAdapter and its model. */
public class HomePageModel {
    private final List<Pair<Integer, Object>> pairs = new ArrayList<>();

    public List<Pair<Integer, Object>> getPairs() {
        return pairs;
    }
}
