/*
 * Carries one question's display data (text, type, media lists, sub-topics, per-topic answers and
 * statistics, plus inherited knowledge points) between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a matched pair: each field is read back in exactly
 * the order it was written, and CREATOR calls that constructor when the framework rebuilds an
 * instance.
 */
package com.android.tiku.architect.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.KnowledgesProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.UserQuestionAnswerStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SolutionWrapper extends BaseWrapper implements Parcelable
{
    public long qId;
    public String title;
    public int qtype;
    public String content;
    public ContentProxy mContentProxy;
    public int is_multi;
    public int index;
    public int total;
    public List<RichText> pic;
    public List<RichText> mp3;
    public List<RichText> video;
    public List<RichText> file;
    public boolean showSolution;
    public List<Question.Topic> topics;
    public HashMap<Long, TopicAnswer> topicAnswers;
    public HashMap<Long, UserQuestionAnswerStatistics> statistics;  // 统计结果


    public SolutionWrapper()
    {
    }

    @Override public int describeContents()
    {
        return 0;
    }

    /**
     * The write order here is the wire format, so adding, removing or reordering a write needs the
     * same change in the Parcel constructor; knowledges and knowledgesProxy are not declared in
     * this class and come from the superclass.
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.qId);
        dest.writeString(this.title);
        dest.writeInt(this.qtype);
        dest.writeString(this.content);
        // writeSerializable takes a Serializable, so ContentProxy must implement it and is copied
        // with Java serialization.
        dest.writeSerializable(this.mContentProxy);
        dest.writeInt(this.is_multi);
        dest.writeInt(this.index);
        dest.writeInt(this.total);
        dest.writeList(this.pic);
        dest.writeList(this.mp3);
        dest.writeList(this.video);
        dest.writeList(this.file);
        // writeTypedList needs Question.Topic to be Parcelable; it is read back with
        // Topic.CREATOR.
        dest.writeTypedList(this.topics);
        dest.writeMap(this.topicAnswers);
        dest.writeMap(this.statistics);
        dest.writeList(this.knowledges);
        dest.writeSerializable(this.knowledgesProxy);
    }

    protected SolutionWrapper(Parcel in)
    {
        this.qId = in.readLong();
        this.title = in.readString();
        this.qtype = in.readInt();
        this.content = in.readString();
        this.mContentProxy = (ContentProxy)in.readSerializable();
        this.is_multi = in.readInt();
        this.index = in.readInt();
        this.total = in.readInt();

        // readList appends into an existing list, so the lists are created first; after reading,
        // these fields are lists, not null.
        pic = new ArrayList<>();
        mp3 = new ArrayList<>();
        video = new ArrayList<>();
        file = new ArrayList<>();
        in.readList(this.pic, RichText.class.getClassLoader());
        in.readList(this.mp3, RichText.class.getClassLoader());
        in.readList(this.video, RichText.class.getClassLoader());
        in.readList(this.file, RichText.class.getClassLoader());
        // createTypedArrayList builds its own list, so no list is allocated beforehand.
        this.topics = in.createTypedArrayList(Question.Topic.CREATOR);

        topicAnswers = new HashMap<>();
        statistics = new HashMap<>();
        // The class loader passed here resolves the classes of the Parcelable values stored in
        // both maps.
        in.readMap(this.topicAnswers, SolutionWrapper.class.getClassLoader());
        in.readMap(this.statistics, SolutionWrapper.class.getClassLoader());

        knowledges = new ArrayList<>();
        in.readList(this.knowledges, KnowledgePoint.class.getClassLoader());
        this.knowledgesProxy = (KnowledgesProxy)in.readSerializable();
    }

    /**
     * The Parcelable framework uses this static CREATOR to rebuild SolutionWrapper objects and
     * arrays of them.
     */
    public static final Creator<SolutionWrapper> CREATOR = new Creator<SolutionWrapper>()
    {
        @Override public SolutionWrapper createFromParcel(Parcel source)
        {
            return new SolutionWrapper(source);
        }

        @Override public SolutionWrapper[] newArray(int size)
        {
            return new SolutionWrapper[size];
        }
    };
}
