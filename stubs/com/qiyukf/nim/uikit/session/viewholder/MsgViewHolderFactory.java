// Stand-in for the unserved Qiyu customer-service SDK: view holders of the chat list.
package com.qiyukf.nim.uikit.session.viewholder;

import com.qiyukf.nim.uikit.common.adapter.BaseViewHolder;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.customization.msg_list.UnicornMessageHandler;

public final class MsgViewHolderFactory {
    public static Class<? extends BaseViewHolder> getViewHolderByType(IMMessage message) {
        return message.getAttachment() instanceof ProductDetail ? ProductViewHolder.class : TextMessageViewHolder.class;
    }

    /** The app registers no handlers of its own. */
    public static UnicornMessageHandler getMessageHandler(IMMessage message) {
        return null;
    }
}
