/*
 * A BaseRes reply whose data lists the category's Materiale entries, null when the reply has none.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** The teaching materials (tech books) of a category. */
public class MaterialeListRes extends BaseRes {
    public List<Materiale> data;
}
