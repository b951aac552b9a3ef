/*
 * Models a question so it can be passed between Android components as a Parcelable. Nested Topic
 * and Option types form a three-level tree: a Question holds topic_list, and each Topic holds
 * option_list. Each class writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in the same order, so any new field must go into both at the same position. The
 * Parcel constructors are reached through each class's CREATOR. The ContentProxy fields travel as
 * Java-serialized values, so the cast on read assumes a ContentProxy or null was written.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {

    /**
     * 题目Id
     */
    public long id;
    /**
     * 科目id
     */
    public String category_id;
    /**
     * 题目类型
     */
    public int qtype;
    /**
     * 附加标题
     */
    public String title;
    /**
     * 题目内容
     */
    public String content;
    @Expose(serialize = false, deserialize = false)
    public ContentProxy contentProxy;
    /**
     * 是否多选题
     * 0表示单选题，1表示多选题
     */
    public int is_multi;
    //副标题图片列表
    public String pic;
    //副标题音频url
    public String mp3;
    //副标题视频
    public String video;
    //副标题文本文件
    public String file;
    //内容文件
    public List<RichText> pics;
    public List<RichText> mp3s;
    public List<RichText> videos;
    public List<RichText> files;
    /**
     * Starts as an empty list, so a freshly built Question can be iterated without a null check.
     * The Parcel constructor replaces it with the list built by Topic.CREATOR.
     */
    public List<Topic> topic_list = new ArrayList<>(0);

    public static class Option implements Parcelable {
        public long id;
        public long t_id;
        public String seq;
        public String content;
        public ContentProxy contentProxy;

        public Option() {
        }

        /**
         * Reads in the exact order writeToParcel writes: t_id, seq, content, contentProxy, then
         * id. So id comes last even though it is declared first.
         */
        protected Option(Parcel in) {
            t_id = in.readLong();
            seq = in.readString();
            content = in.readString();
            contentProxy = (ContentProxy) in.readSerializable();
            id = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(t_id);
            dest.writeString(seq);
            dest.writeString(content);
            dest.writeSerializable(contentProxy);
            dest.writeLong(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    public static class Topic implements Parcelable {
        //所属的题目
        public long q_id;
        //是否多选做题
        public int qtype;
        //题目的内容
        public String content;
        @Expose(serialize = false, deserialize = false)
        public ContentProxy contentProxy;
        //多选行答案，多响应答案为 "a,c"
        public String answer_option;
        //解析[可能为空]
        public String analysis_text;
        @Expose(serialize = false, deserialize = false)
        public ContentProxy analysisTextProxy;
        /**
         * Starts empty so a new Topic has a usable list. The Parcel constructor swaps in a fresh
         * list that readList fills.
         */
        public List<Option> option_list = new ArrayList<>(0);
        public long id;
        /** The topic's full score (estimate papers). */
        @SerializedName("topic_score")
        public String topicScore;
        //缓存接口数据
        @Expose(serialize = false, deserialize = false)
        public ContentProxy answerProxy; // 题目的答案

        public Topic() {
        }

        /**
         * Mirrors writeToParcel field for field. analysisTextProxy and answerProxy are neither
         * written nor read, so a Topic rebuilt from a parcel has both as null.
         */
        protected Topic(Parcel in) {
            q_id = in.readLong();
            qtype = in.readInt();
            content = in.readString();
            contentProxy = (ContentProxy) in.readSerializable();
            answer_option = in.readString();
            analysis_text = in.readString();
            option_list = new ArrayList<>();
            // Options were written with writeList, which records each element's class, so
            // rebuilding them needs Option's class loader.
            in.readList(option_list, Option.class.getClassLoader());
            id = in.readLong();
            topicScore = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(q_id);
            dest.writeInt(qtype);
            dest.writeString(content);
            dest.writeSerializable(contentProxy);
            dest.writeString(answer_option);
            dest.writeString(analysis_text);
            dest.writeList(option_list);
            dest.writeLong(id);
            dest.writeString(topicScore);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Topic> CREATOR = new Creator<Topic>() {
            @Override
            public Topic createFromParcel(Parcel in) {
                return new Topic(in);
            }

            @Override
            public Topic[] newArray(int size) {
                return new Topic[size];
            }
        };
    }

    /**
     * Reads fields in the order writeToParcel writes them. The four media lists are read into new
     * lists in the order pics, mp3s, videos, files.
     */
    protected Question(Parcel in) {
        title = in.readString();
        qtype = in.readInt();
        category_id = in.readString();
        is_multi = in.readInt();
        pic = in.readString();
        mp3 = in.readString();
        video = in.readString();
        file = in.readString();
        pics = new ArrayList<>();
        mp3s = new ArrayList<>();
        videos = new ArrayList<>();
        files = new ArrayList<>();
        in.readList(pics, RichText.class.getClassLoader());
        in.readList(mp3s, RichText.class.getClassLoader());
        in.readList(videos, RichText.class.getClassLoader());
        in.readList(files, RichText.class.getClassLoader());

        // topic_list was written with writeTypedList, which stores no class name per element, so
        // it must be rebuilt with Topic.CREATOR rather than readList.
        topic_list = in.createTypedArrayList(Topic.CREATOR);
        id = in.readLong();
        content = in.readString();
        contentProxy = (ContentProxy) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(qtype);
        dest.writeString(category_id);
        dest.writeInt(is_multi);
        dest.writeString(pic);
        dest.writeString(mp3);
        dest.writeString(video);
        dest.writeString(file);
        dest.writeList(pics);
        dest.writeList(mp3s);
        dest.writeList(videos);
        dest.writeList(files);
        // This typed list write pairs with createTypedArrayList(Topic.CREATOR) in the constructor;
        // changing one side breaks the other.
        dest.writeTypedList(topic_list);
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeSerializable(contentProxy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * Public no-argument constructor for building a Question outside a parcel, for example when
     * JSON is mapped onto the public fields.
     */
    public Question() {
    }
}
