/*
 * Single shared converter whose pinyin output format is set once in the private constructor and
 * never changed afterwards. Each character is converted on its own and the results are joined, so
 * the output is as long as the pinyin of every character laid end to end.
 */
package com.lorlanex.android.account.ui.letter.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Turns Chinese text into lower-case toneless pinyin (other characters are kept as they are). */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    /**
     * Lower case, no tone marks, and the u-umlaut vowel written as v, so the output holds only
     * plain ASCII letters for Chinese characters.
     */
    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // The format set in the constructor is a valid combination, so the checked
                // exception is not expected and is ignored.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // Polyphonic characters take the first reading; characters with no reading, which give
            // null or an empty array, are kept and lower-cased, so "Ab1" becomes "ab1".
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c).toLowerCase());
        }
        return sb.toString();
    }
}
