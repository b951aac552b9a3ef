/*
 * Attachment tagged with command id 4000 that carries the app key, a session id under the key
 * "sid" and a type string. Building an instance reads the app key from NimCore and, when NimCore
 * has a context, calls DeviceUtils.loadDeviceInfo; the session id and type stay null until their
 * setters run.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.nimlib.NimCore;
import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;
import com.qiyukf.unicorn.util.DeviceUtils;

import org.json.JSONObject;

@CmdId(value = 4000)
public final class SessionInfoMessage extends CustomAttachment {

    @AttachTag(value = "appKey")
    private String appKey = NimCore.getAppKey();
    /**
     * Stored as a boxed Long, so an unset or explicitly null id stays null rather than becoming 0.
     */
    @AttachTag(value = "sid")
    private Long sessionId;
    @AttachTag(value = "type")
    private String type;

    public final void setSessionId(Long sid) {
        sessionId = sid;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public SessionInfoMessage() {
        // Device info is loaded only when NimCore returns a non-null context; otherwise the
        // constructor does nothing beyond the field initializers.
        if (NimCore.getContext() != null) {
            DeviceUtils.loadDeviceInfo(NimCore.getContext());
        }
    }

    public final void fromJson(JSONObject jsonObject) {
    }
}
