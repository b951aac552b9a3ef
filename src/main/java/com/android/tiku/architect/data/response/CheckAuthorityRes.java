/*
 * Response whose authority flag counts only if the call succeeded and data is present.
 */
package com.android.tiku.architect.data.response;

public class CheckAuthorityRes extends BaseRes {
    public Data data;

    public boolean isAuthority(){
        return isSuccessful() && data!=null && data.authority;
    }

    public static class Data{
        public boolean authority;
    }
}
