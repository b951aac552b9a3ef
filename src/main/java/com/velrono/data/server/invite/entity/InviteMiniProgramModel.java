/*
 * Holds the three numbers that decide how an invitation is shared to the mini program. hUid picks
 * the share page and the invitation variant, and all three feed the scene string that InviteInfo
 * appends to its path.
 */
package com.velrono.data.server.invite.entity;

import android.util.Log;

import java.net.URLEncoder;

public class InviteMiniProgramModel {

    private long cuid;
    private int type;
    private long hUid;

    // 有 cuid 时: "s=a&c=cuid&r=type&h=hUid"，否则: "w=a&r=type&h=hUid"（hUid 大于 0 时才带 h）
    public String getSceneParam() {
        StringBuffer param;
        if (cuid > 0) {
            param = new StringBuffer("s=a");
            param.append("&c=").append(getCuid());
        } else {
            param = new StringBuffer("w=a");
        }
        param.append("&r=").append(getType());
        if (gethUid() > 0) {
            param.append("&h=").append(gethUid());
        }
        Log.e("TAG", "InviteMiniProgramModel getSceneParam:" + param.toString());
        // The whole string is URL-encoded, so cuid 5, type 2 and hUid 0 give
        // s%3Da%26c%3D5%26r%3D2.
        return URLEncoder.encode(param.toString());
    }

    public long getCuid() {
        return cuid;
    }

    public String getSharePage() {
        if (isInvitationType()) {
            return "packageMarketing/pages/invitation/invitation";
        } else {
            return "packageMarketing/pages/invitationDetail/invitationDetail";
        }
    }

    public int getType() {
        return type;
    }

    public long gethUid() {
        return hUid;
    }

    /**
     * Uses the same hUid > 0 test that decides whether getSceneParam adds h, so an invitation-type
     * scene always carries h.
     */
    public boolean isInvitationType() {
        return hUid > 0;
    }

    public void setCuid(long cuid) {
        this.cuid = cuid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void sethUid(long hUid) {
        this.hUid = hUid;
    }
}
