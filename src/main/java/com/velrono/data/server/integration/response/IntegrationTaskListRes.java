/*
 * Response wrapper exposing the tasks as a public list field, null until something assigns it.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationTask;

import java.util.List;

/** Tasks that earn points. */
public class IntegrationTaskListRes extends BaseRes {
    public List<IntegrationTask> data;
}
