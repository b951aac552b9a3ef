/*
 * Pins Hash.sha1 to a 40-character lower-case hex digest, with null passing through as null. Pins
 * Utils.encodeChinese to keeping ASCII as is while percent-encoding other characters as UTF-8
 * bytes.
 */
package com.sylera.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylera.user.utils.Hash;
import com.sylera.user.utils.Utils;

import org.junit.Test;

public class HashTest {

    @Test
    public void signIsLowerCaseHexSha1OfUtf8() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hash.sha1("abc"));
        assertEquals(40, Hash.sha1("数据|key").length());
        assertNull(Hash.sha1(null));
    }

    @Test
    public void userAgentKeepsAsciiAndEncodesTheRest() {
        assertEquals("App/1.0 (%E4%B8%AD)", Utils.encodeChinese("App/1.0 (中)"));
    }
}
