/*
 * Adds to BaseRes one public field, data, a TestPredictionInfo.
 */
package com.lorlanex.android.tiku.ui.testprediction.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /tiku/getTestPrediction. */
public class TestPredictionRes extends BaseRes {
    public TestPredictionInfo data;
}
