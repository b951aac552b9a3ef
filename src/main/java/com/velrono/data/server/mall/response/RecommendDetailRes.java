/*
 * Response wrapper for a recommendation detail request, whose "data" key fills a DataBean holding
 * four lists: goods, articles, topics and live entries. DataBean also implements Parcelable.
 * writeToParcel writes goods, article and topic in that order, and both the Parcel constructor and
 * readFromParcel read them back in the same order. The lives list is not part of the parcel, so
 * after a round trip it is null.
 */
package com.velrono.data.server.mall.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.ArrayList;
import java.util.List;

public class RecommendDetailRes extends BaseRes {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable{
        @SerializedName("goods")
        private List<GoodsGroupListBean> goods;
        @SerializedName("article")
        private List<ArticleInfo> article;
        @SerializedName("topic")
        private List<DiscoverTopic>  topic;
        @SerializedName("live")
        private List<GoodsLiveDetailBean> lives;

        public DataBean() {
        }

        /**
         * Refills this instance from a parcel in the order writeToParcel used. goods gets a fresh
         * list first because readList adds into an existing list and does not create one. lives is
         * left as it was.
         */
        public void readFromParcel(Parcel parcel) {
            goods = new ArrayList<>();
            parcel.readList(goods, GoodsGroupListBean.class.getClassLoader());
            article = parcel.createTypedArrayList(ArticleInfo.CREATOR);
            topic = parcel.createTypedArrayList(DiscoverTopic.CREATOR);

        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is a contract with both readers: goods, then article, then topic.
            // writeList stores each element through writeValue, so every GoodsGroupListBean must
            // be a value Parcel can write.
            dest.writeList(this.goods);
            // writeTypedList records a null list as -1, and createTypedArrayList turns that back
            // into null, so a null article or topic list stays null after the round trip.
            dest.writeTypedList(article);
            dest.writeTypedList(topic);
        }

        /**
         * Same reads as readFromParcel; the CREATOR below calls it to build new instances.
         */
        protected DataBean(Parcel in) {
            this.goods = new ArrayList<GoodsGroupListBean>();
            in.readList(this.goods, GoodsGroupListBean.class.getClassLoader());
            this.article = in.createTypedArrayList(ArticleInfo.CREATOR);
            this.topic = in.createTypedArrayList(DiscoverTopic.CREATOR);
        }

        /**
         * Parcel uses createFromParcel to rebuild single DataBean objects and newArray when it
         * needs an array of them.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public List<ArticleInfo> getArticle() {
            return article;
        }

        public List<GoodsGroupListBean> getGoods() {
            return goods;
        }

        public List<GoodsLiveDetailBean> getLives() {
            return lives;
        }

        public List<DiscoverTopic> getTopic() {
            return topic;
        }

        public void setArticle(List<ArticleInfo> article) {
            this.article = article;
        }

        public void setGoods(List<GoodsGroupListBean> goods) {
            this.goods = goods;
        }

        public void setLives(List<GoodsLiveDetailBean> lives) {
            this.lives = lives;
        }

        public void setTopic(List<DiscoverTopic> topic) {
            this.topic = topic;
        }
    }
}
