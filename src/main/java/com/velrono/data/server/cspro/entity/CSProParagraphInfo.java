/*
 * Holds one paragraph's id, name, content and content type, start and end points, a rule value,
 * answer and resource ids and a studied flag, and moves them across Android Parcels. writeToParcel
 * and the Parcel constructor share one order of ten values, which is not the declaration order:
 * rule comes last and hasStudyed sits before resourceId. Changes must follow that parcel order on
 * both sides.
 */
package com.velrono.data.server.cspro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CSProParagraphInfo implements Parcelable {
    /**
     * Android uses this static CREATOR to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<CSProParagraphInfo> CREATOR = new Creator<CSProParagraphInfo>() {
        @Override
        public CSProParagraphInfo createFromParcel(Parcel in) {
            return new CSProParagraphInfo(in);
        }

        @Override
        public CSProParagraphInfo[] newArray(int size) {
            return new CSProParagraphInfo[size];
        }
    };

    private int id;
    private String name;
    private long answerId;
    private String content;
    private int contentType;
    private int startPoint;
    private int rule;
    private int endPoint;
    private long resourceId;
    /**
     * Defaults to false for an object made with the no-argument constructor.
     */
    private boolean hasStudyed;

    public CSProParagraphInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Parcel.writeString accepts null and readString returns it, so a null name or content
        // survives the round trip.
        dest.writeString(name);
        dest.writeLong(answerId);
        dest.writeString(content);
        dest.writeInt(contentType);
        dest.writeInt(startPoint);
        dest.writeInt(endPoint);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasStudyed ? 1 : 0));
        dest.writeLong(resourceId);
        dest.writeInt(rule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order: id, name, answerId, content, contentType, startPoint,
     * endPoint, hasStudyed, resourceId, rule.
     */
    protected CSProParagraphInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        answerId = in.readLong();
        content = in.readString();
        contentType = in.readInt();
        startPoint = in.readInt();
        endPoint = in.readInt();
        // Any nonzero byte counts as true.
        hasStudyed = in.readByte() != 0;
        resourceId = in.readLong();
        rule = in.readInt();
    }

    public long getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getResourceId() {
        return resourceId;
    }

    public int getRule() {
        return rule;
    }

    public int getStartPoint() {
        return startPoint;
    }

    public boolean isHasStudyed() {
        return hasStudyed;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    public void setHasStudyed(boolean hasStudyed) {
        this.hasStudyed = hasStudyed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setStartPoint(int startPoint) {
        this.startPoint = startPoint;
    }

}
