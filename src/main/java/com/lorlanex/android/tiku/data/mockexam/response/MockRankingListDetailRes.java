/*
 * Models a ranking reply whose data is a list of entries. Each entry holds one user's result
 * (avatar, rank, score, time used, name, category) plus a nested list of MockRankingListBean rows.
 * Entries are Parcelable so they can be written into an Android Parcel and rebuilt later.
 * writeToParcel and the protected Parcel constructor must handle the fields in the same order with
 * matching types, and CREATOR is what rebuilds single entries and arrays.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.mockexam.bean.MockRankingListBean;

import java.util.List;

public class MockRankingListDetailRes extends BaseRes {


    @SerializedName("data")
    private List<MockRankingListDetail> data;

    public List<MockRankingListDetail> getData() {
        return data;
    }

    public void setData(List<MockRankingListDetail> data) {
        this.data = data;
    }

    public static class MockRankingListDetail implements Parcelable {
        @SerializedName("headPic")
        private String headPic;

        /**
         * Ranking and score are kept as strings exactly as the server sent them, and no numeric
         * parsing happens here.
         */
        @SerializedName("ranking")
        private String ranking;

        @SerializedName("score")
        private String score;

        @SerializedName("useTime")
        private long useTime;

        @SerializedName("userName")
        private String userName;

        @SerializedName("categoryId")
        private int categoryId;
        @SerializedName("categoryAlias")
        private String categoryAlias;
        @SerializedName("mockRankingList")
        private List<MockRankingListBean> mockRankingList;

        /**
         * The empty constructor lets Gson and other code create an entry before filling its
         * fields. The Parcel constructor below is the only other way to build one.
         */
        public MockRankingListDetail() {
        }


        @Override
        public int describeContents() {
            // Zero means no entry holds file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is headPic, ranking, score, useTime, userName, categoryId,
            // categoryAlias, then the typed list. A new field must go at the same position both
            // here and in the Parcel constructor; otherwise every later read shifts and picks up
            // the wrong value.
            dest.writeString(this.headPic);
            dest.writeString(this.ranking);
            dest.writeString(this.score);
            dest.writeLong(this.useTime);
            dest.writeString(this.userName);
            dest.writeInt(this.categoryId);
            dest.writeString(this.categoryAlias);
            // writeTypedList writes a length, or a marker for a null list, and then each element
            // through its own writeToParcel, which is why MockRankingListBean must be Parcelable.
            dest.writeTypedList(this.mockRankingList);
        }

        protected MockRankingListDetail(Parcel in) {
            this.headPic = in.readString();
            this.ranking = in.readString();
            this.score = in.readString();
            this.useTime = in.readLong();
            this.userName = in.readString();
            this.categoryId = in.readInt();
            this.categoryAlias = in.readString();
            // createTypedArrayList reads back what writeTypedList wrote, building each element
            // with MockRankingListBean.CREATOR. It returns null when a null list was written.
            this.mockRankingList = in.createTypedArrayList(MockRankingListBean.CREATOR);
        }

        public static final Parcelable.Creator<MockRankingListDetail> CREATOR = new Parcelable.Creator<MockRankingListDetail>() {
            @Override
            public MockRankingListDetail createFromParcel(Parcel source) {
                return new MockRankingListDetail(source);
            }

            @Override
            public MockRankingListDetail[] newArray(int size) {
                return new MockRankingListDetail[size];
            }
        };

        public String getCategoryAlias() {
            return categoryAlias;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public List<MockRankingListBean> getMockRankingList() {
            return mockRankingList;
        }

        public String getRanking() {
            return ranking;
        }

        public String getScore() {
            return score;
        }

        public long getUseTime() {
            return useTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setCategoryAlias(String categoryAlias) {
            this.categoryAlias = categoryAlias;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setMockRankingList(List<MockRankingListBean> mockRankingList) {
            this.mockRankingList = mockRankingList;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
