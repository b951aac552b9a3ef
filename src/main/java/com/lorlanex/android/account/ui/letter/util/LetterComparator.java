/*
 * Sort rule for the letter list that puts every "#" row after all lettered rows and orders the
 * rest by plain string comparison of their sort letters.
 */
package com.lorlanex.android.account.ui.letter.util;

import com.lorlanex.android.account.ui.letter.adapter.SortModel;

import java.util.Comparator;

/** Orders rows by section letter A-Z, with "#" (names not starting with a letter) last. */
public class LetterComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Two "#" rows compare equal; a "#" row against a lettered row sorts after it, and the
        // branch below gives the reverse case -1 so the two stay consistent.
        if ("#".equals(o1.getSortLetter())) {
            return "#".equals(o2.getSortLetter()) ? 0 : 1;
        } else if ("#".equals(o2.getSortLetter())) {
            return -1;
        }
        // Plain String ordering, so "A" precedes "B"; letters are expected in upper case to match
        // LetterSideBar.LETTERS.
        return o1.getSortLetter().compareTo(o2.getSortLetter());
    }
}
