package com.zaltenex.newclass.member.redirect;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.newclass.member.MemberClubActivity;
import com.lorlanex.android.platform.redirect.SimpleRedirect;

public class MemberRedirect extends SimpleRedirect {
    @Override
    public boolean redirect(Context mContext, String path) {
        if (TextUtils.equals("app://memberclub", path)) {
            MemberClubActivity.start(mContext);
            return true;
        }
        // Any other path, including null, is left unhandled.
        return false;
    }
}
