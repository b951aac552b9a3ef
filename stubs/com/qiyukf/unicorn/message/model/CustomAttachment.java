// Stand-in for the unserved Qiyu customer-service SDK: an attachment whose JSON is its @AttachTag fields and its @CmdId.
package com.qiyukf.unicorn.message.model;

import android.content.Context;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

import org.json.JSONObject;

import java.lang.reflect.Field;

public abstract class CustomAttachment implements MsgAttachment {

    @Override
    public String toJson(boolean reload) {
        JSONObject json = new JSONObject();
        try {
            CmdId cmd = getClass().getAnnotation(CmdId.class);
            if (cmd != null) {
                json.put("cmd", cmd.value());
            }
            for (Class<?> c = getClass(); c != CustomAttachment.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    AttachTag tag = f.getAnnotation(AttachTag.class);
                    if (tag != null) {
                        f.setAccessible(true);
                        json.putOpt(tag.value(), f.get(this));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public String getContent(Context context) {
        return null;
    }
}
