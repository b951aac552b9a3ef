/*
 * Attachment tagged with command id 1 that describes a source through seven String fields: a page,
 * title, custom value, type, subtype, IP and bundle id, each under its own AttachTag key. Each
 * String setter copies its argument into the matching field as given, null included. Fields that
 * are never set stay null, and nothing here checks their format or cross-checks them against each
 * other.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 1)
public class SourceInfoMessage extends CustomAttachment {

    @AttachTag(value = "fromPage")
    private String fromPage;
    @AttachTag(value = "fromTitle")
    private String fromTitle;
    @AttachTag(value = "fromCustom")
    private String fromCustom;
    @AttachTag(value = "fromType")
    private String fromType;
    @AttachTag(value = "fromSubType")
    private String fromSubType;
    @AttachTag(value = "fromIp")
    private String fromIp;
    /**
     * The key is all lower case, "bundleid", unlike the field name bundleId, so it must be matched
     * exactly as written.
     */
    @AttachTag(value = "bundleid")
    private String bundleId;


    public final void setPlatform(int platform) {
    }

    public final void setTime(long time) {
    }

    public final void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public final void setVersion(int version) {
    }

    public final void setTime2(long time) {
    }

    public final void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public final void reset() {
    }

    public final void setSource(int source) {
    }

    public final void setTime3(long time) {
    }

    public final void setFromCustom(String fromCustom) {
        this.fromCustom = fromCustom;
    }

    public final void setCode(int code) {
    }

    public final void setTime4(long time) {
    }

    public final void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public final void setTime5(long time) {
    }

    public final void setFromSubType(String fromSubType) {
        this.fromSubType = fromSubType;
    }

    /**
     * The IP is kept as plain text, and nothing here validates it, so any string, null included,
     * is stored unchanged.
     */
    public final void setFromIp(String fromIp) {
        this.fromIp = fromIp;
    }

    public final void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }
}
