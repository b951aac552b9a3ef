/*
 * Data holder for one row of the letter list, pairing the shown name with its section letter;
 * SortAdapter and LetterComparator read only these two values.
 */
package com.lorlanex.android.account.ui.letter.adapter;

/** A row of the letter list: the name shown and the section letter it is filed under. */
public class SortModel {
    private String name;
    private String sortLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
