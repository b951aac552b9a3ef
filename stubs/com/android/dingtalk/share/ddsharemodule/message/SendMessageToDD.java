// Stand-in for the unserved DingTalk share SDK: the share request and its answer, read from the intent's extras.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public final class SendMessageToDD {

    public static class Req extends BaseReq {
        public Req(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public boolean checkArgs() {
            return true;
        }
    }

    public static class Resp extends BaseResp {
        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }
    }

    private SendMessageToDD() {
    }
}
