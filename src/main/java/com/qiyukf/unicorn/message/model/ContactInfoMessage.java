/*
 * Attachment tagged with command id 83 that gathers contact details (a bid, device id, message
 * text, mobile number and email), each in a String field paired with an AttachTag key. Callers
 * fill the fields through setters, which store the argument as given, so any field left unset
 * stays null.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

import org.json.JSONArray;

@CmdId(value = 83)
public class ContactInfoMessage extends CustomAttachment {

    @AttachTag(value = "bid")
    private String bid;
    /**
     * The key is all lower case, "deviceid", unlike the field name deviceId.
     */
    @AttachTag(value = "deviceid")
    private String deviceId;
    @AttachTag(value = "message")
    private String message;
    @AttachTag(value = "mobile")
    private String mobile;
    @AttachTag(value = "email")
    private String email;

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setItems(JSONArray items) {
    }

    public final void setBid(String bid) {
        this.bid = bid;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
}
