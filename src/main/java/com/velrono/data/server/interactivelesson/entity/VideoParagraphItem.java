/*
 * Parcelable segment of a lesson video, made of these fields: resource id, type, name, start and
 * end points, and a linked object id and name. Optional game details and choice-question details
 * are nested as their own Parcelables. JSON fills the fields through the serialized names. The
 * Parcel form writes the seven scalar values first and then the two nested objects, and the
 * constructor reads them back in that same order.
 */
package com.velrono.data.server.interactivelesson.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoParagraphItem implements Parcelable {
    @SerializedName("res_id")
    private int resourceId;
    private int type;
    private String name;
    @SerializedName("start_point")
    private int startPoint;
    @SerializedName("end_point")
    private int endPoint;
    @SerializedName("obj_id")
    private int objId;
    @SerializedName("obj_name")
    private String objName;
    @SerializedName("extra_game")
    private InteractiveGameInfo mInteractiveGameInfo;

    //选择题类型字段
    @SerializedName("extra")
    private ChoiceGameExtraInfo choiceGameExtraInfo;

    /**
     * Reading must follow writeToParcel field for field, or every value after a mismatch is
     * misread.
     */
    protected VideoParagraphItem(Parcel in) {
        resourceId = in.readInt();
        type = in.readInt();
        name = in.readString();
        startPoint = in.readInt();
        endPoint = in.readInt();
        objId = in.readInt();
        objName = in.readString();
        // The nested type's class loader is passed so the Parcel can locate its CREATOR. A null
        // written by writeParcelable reads back as null.
        mInteractiveGameInfo = in.readParcelable(InteractiveGameInfo.class.getClassLoader());
        // This is read after the game info because writeToParcel writes it second.
        choiceGameExtraInfo = in.readParcelable(ChoiceGameExtraInfo.class.getClassLoader());
    }

    public static final Creator<VideoParagraphItem> CREATOR = new Creator<VideoParagraphItem>() {
        @Override
        public VideoParagraphItem createFromParcel(Parcel in) {
            return new VideoParagraphItem(in);
        }

        @Override
        public VideoParagraphItem[] newArray(int size) {
            return new VideoParagraphItem[size];
        }
    };

    public ChoiceGameExtraInfo getChoiceGameExtraInfo() {
        return choiceGameExtraInfo;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public InteractiveGameInfo getInteractiveGameInfo() {
        return mInteractiveGameInfo;
    }

    public String getName() {
        return name;
    }

    public int getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getStartPoint() {
        return startPoint;
    }

    public int getType() {
        return type;
    }

    public void setChoiceGameExtraInfo(ChoiceGameExtraInfo choiceGameExtraInfo) {
        this.choiceGameExtraInfo = choiceGameExtraInfo;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    public void setInteractiveGameInfo(InteractiveGameInfo interactiveGameInfo) {
        mInteractiveGameInfo = interactiveGameInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setStartPoint(int startPoint) {
        this.startPoint = startPoint;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceId);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(startPoint);
        dest.writeInt(endPoint);
        dest.writeInt(objId);
        dest.writeString(objName);
        // The flags are passed on to each nested object's own writeToParcel.
        dest.writeParcelable(mInteractiveGameInfo, flags);
        dest.writeParcelable(choiceGameExtraInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
