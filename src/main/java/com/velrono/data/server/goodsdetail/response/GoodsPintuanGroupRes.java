/*
 * Server reply with a private list of open groups, read only through getData; the group type
 * declares no fields.
 */
package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class GoodsPintuanGroupRes extends BaseRes {
    private List<PintuanGroup> data;

    public List<PintuanGroup> getData() {
        return data;
    }

    /** An open group of a group-buy that the user can join. */
    public static class PintuanGroup {
    }
}
