/*
 * Records one answer to a question topic and carries it between components as a Parcelable.
 * writeToParcel and the Parcel constructor share an order that differs from the field
 * declarations: uid, question_id, answer, answer_str, proxy, is_right, score, tuid, id,
 * is_new_answer. Both must change together.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicAnswer implements Parcelable {
    public long uid;
    public long id;
    public long question_id;//试题id
    public int tuid;//0 仅仅试题（题目主题）， 作答时（题目主题答案）此属性是试题主题ID
    public float score;
    public List<String> answer;
    public String answer_str;
    public int is_right;//是否已做；-1：未做；0：做错；1：做对
    public boolean is_new_answer;//是否是新增的题目，如果超级试题系统新增，is_new_answer设置为true,并将is_right设置为-1
    public ContentProxy mContentProxy;

    public TopicAnswer() {
    }

    protected TopicAnswer(Parcel in) {
        uid = in.readLong();
        question_id = in.readLong();
        // createStringArrayList pairs with writeStringList and builds a new ArrayList of the
        // answer strings.
        answer = in.createStringArrayList();
        answer_str = in.readString();
        // mContentProxy is Java-serialized, so the cast assumes the parcel holds a ContentProxy or
        // null.
        mContentProxy = (ContentProxy) in.readSerializable();
        is_right = in.readInt();
        score = in.readFloat();
        tuid = in.readInt();
        id = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        is_new_answer = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(question_id);
        dest.writeStringList(answer);
        dest.writeString(answer_str);
        dest.writeSerializable(mContentProxy);
        dest.writeInt(is_right);
        dest.writeFloat(score);
        dest.writeInt(tuid);
        dest.writeLong(id);
        dest.writeByte((byte) (is_new_answer ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicAnswer> CREATOR = new Creator<TopicAnswer>() {
        @Override
        public TopicAnswer createFromParcel(Parcel in) {
            return new TopicAnswer(in);
        }

        @Override
        public TopicAnswer[] newArray(int size) {
            return new TopicAnswer[size];
        }
    };
}
