/*
 * Server reply adding no fields to the base response.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CSProChapterKnowledgeRes extends BaseRes {
}
