/*
 * Pins PayResultParser.getResultStatus to reading the value inside the braces of
 * resultStatus={...} from a ;-separated payment result, wherever that part stands. It returns null
 * when the part is missing or the input is null.
 */
package com.zaltenex.ghost.thirdsdk.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultParserTest {

    @Test
    public void theStatusIsReadWithoutItsBraces() {
        PayResultParser parser = new PayResultParser("resultStatus={9000};memo={};result={\"ok\":true}");
        assertEquals("9000", parser.getResultStatus());
    }

    @Test
    public void theStatusIsFoundWhereverItStands() {
        PayResultParser parser = new PayResultParser("memo={用户取消};resultStatus={6001};result={}");
        assertEquals("6001", parser.getResultStatus());
    }

    @Test
    public void aResultWithoutStatusHasNone() {
        assertNull(new PayResultParser("memo={};result={}").getResultStatus());
        assertNull(new PayResultParser(null).getResultStatus());
    }
}
