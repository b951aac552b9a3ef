/*
 * Carries nine integer indicators and moves them across Android Parcels. The seven fields other
 * than flag and hasQuestions start at -1, so a fresh object reports -1 for any of them left unset,
 * while flag and hasQuestions start at 0. writeToParcel and the Parcel constructor handle the nine
 * ints in one shared order, so adding or moving a field means changing both.
 */
package com.velrono.data.server.cspro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CSProCheckStudyResult implements Parcelable {
    /**
     * Android uses this static CREATOR to rebuild instances; createFromParcel hands the Parcel to
     * the protected constructor, and newArray only allocates an empty array.
     */
    public static final Creator<CSProCheckStudyResult> CREATOR = new Creator<CSProCheckStudyResult>() {
        @Override
        public CSProCheckStudyResult createFromParcel(Parcel in) {
            return new CSProCheckStudyResult(in);
        }

        @Override
        public CSProCheckStudyResult[] newArray(int size) {
            return new CSProCheckStudyResult[size];
        }
    };
    private int flag;
    private int hasKnowledgeLeft = -1;
    private int hasStudyPathWithChapter = -1;
    private int isAllMaster = -1;
    // 是否处于基础阶段
    private int isBaseStage = -1;
    private int isFirstStudy = -1;
    private int isReviewed = -1;
    private int isSkipped = -1;
    private int hasQuestions = 0;

    /**
     * Leaves every field at its declared default, -1 or 0.
     */
    public CSProCheckStudyResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position with no names, so this write order must match the read
        // order in the Parcel constructor exactly.
        dest.writeInt(flag);
        dest.writeInt(hasKnowledgeLeft);
        dest.writeInt(hasStudyPathWithChapter);
        dest.writeInt(isAllMaster);
        dest.writeInt(isBaseStage);
        dest.writeInt(isFirstStudy);
        dest.writeInt(isReviewed);
        dest.writeInt(isSkipped);
        dest.writeInt(hasQuestions);
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * Overwrites every field, including the -1 defaults, with what writeToParcel stored, reading
     * in the same order.
     */
    protected CSProCheckStudyResult(Parcel in) {
        flag = in.readInt();
        hasKnowledgeLeft = in.readInt();
        hasStudyPathWithChapter = in.readInt();
        isAllMaster = in.readInt();
        isBaseStage = in.readInt();
        isFirstStudy = in.readInt();
        isReviewed = in.readInt();
        isSkipped = in.readInt();
        hasQuestions = in.readInt();
    }

    public int getFlag() {
        return flag;
    }

    public int getHasKnowledgeLeft() {
        return hasKnowledgeLeft;
    }

    public int getHasQuestions() {
        return hasQuestions;
    }

    public int getHasStudyPathWithChapter() {
        return hasStudyPathWithChapter;
    }

    public int getIsAllMaster() {
        return isAllMaster;
    }

    public int getIsBaseStage() {
        return isBaseStage;
    }

    public int getIsFirstStudy() {
        return isFirstStudy;
    }

    public int getIsReviewed() {
        return isReviewed;
    }

    public int getIsSkipped() {
        return isSkipped;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHasKnowledgeLeft(int hasKnowledgeLeft) {
        this.hasKnowledgeLeft = hasKnowledgeLeft;
    }

    public void setHasQuestions(int hasQuestions) {
        this.hasQuestions = hasQuestions;
    }

    public void setHasStudyPathWithChapter(int hasStudyPathWithChapter) {
        this.hasStudyPathWithChapter = hasStudyPathWithChapter;
    }

    public void setIsAllMaster(int isAllMaster) {
        this.isAllMaster = isAllMaster;
    }

    public void setIsBaseStage(int isBaseStage) {
        this.isBaseStage = isBaseStage;
    }

    public void setIsFirstStudy(int isFirstStudy) {
        this.isFirstStudy = isFirstStudy;
    }

    public void setIsReviewed(int isReviewed) {
        this.isReviewed = isReviewed;
    }

    public void setIsSkipped(int isSkipped) {
        this.isSkipped = isSkipped;
    }

}
