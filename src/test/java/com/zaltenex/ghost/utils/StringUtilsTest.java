/*
 * Pins containsContactInfo to flagging seven or more digits even when split by spaces or a dash,
 * as in 138-1234 5678 with eleven. Six digits, joined or split, and null are not flagged.
 */
package com.zaltenex.ghost.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void aNumberOfSevenDigitsOrMoreIsContactInfo() {
        assertTrue(StringUtils.containsContactInfo("加我 1234567"));
        assertTrue(StringUtils.containsContactInfo("call 138-1234 5678 now"));
    }

    @Test
    public void shortNumbersAreNot() {
        assertFalse(StringUtils.containsContactInfo("第 123456 题"));
        assertFalse(StringUtils.containsContactInfo("12 34 56"));
        assertFalse(StringUtils.containsContactInfo(null));
    }
}
