/*
 * Models a homework set as plain data that Gson fills from JSON. The outer Homework holds
 * metadata, content and a topic list; each Topic holds its own content, answer, analysis and
 * choice options; each Option points back to its topic through tid. SerializedName annotations map
 * snake_case keys such as topic_list onto camelCase fields. Fields marked with Expose hold parsed
 * HTML element lists, answer results and the user's submitted answer. Homework, Topic, Option and
 * HomeworkVideo all implement Serializable, so a homework can be serialized together with its
 * nested topics, options and video.
 */
package com.velrono.data.server.entity;

import com.app.utils.htmlparser.HtmlElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 作业的题目组成和试卷有区别，因此加一个新的模型
 */
public class Homework implements Serializable {
    /**
     * The seven TYPE_ constants are consecutive ints from 0 to 6 with no gaps, and no code in this
     * class reads them.
     */
    public static final int TYPE_SINGLE_CHOICE = 0; //单选

    public static final int TYPE_MULTI_CHOICE = 1;    // 多选
    public static final int TYPE_COMPLEX_CHOICE = 2;  // 不定项选择
    public static final int TYPE_JUDE_ANSWER = 3;     // 判断题
    public static final int TYPE_FILL_ANSWER = 4;     // 填空题
    public static final int TYPE_SHORT_ANSWER = 5;    // 简答题，
    public static final int TYPE_CASE_ANSWER = 6;     // 案例分析
    /**
     * 作业
     */
    public long id;
    /**
     * 作业标题
     */
    public String title;
    /**
     * 作业对应的规格ID
     */
    @SerializedName("sch_id")
    public long schoolId;
    /**
     * 作业所属学科
     */
    @SerializedName("first_category")
    public long firstCategory;
    /**
     * 作业所属分类id
     */
    @SerializedName("second_category")
    public long secondCategory;
    /**
     * 作业状态
     */
    public int state;
    /**
     * 作业所属题目集合
     */
    @SerializedName("topic_list")
    public List<Topic> topicList;
    /**
     * 作业更新日期时间戳
     */
    @SerializedName("update_date")
    public long updateDate;
    /**
     * 创建日期时间戳
     */
    @SerializedName("create_date")
    public long createDate;
    /**
     * 作业创建人id
     */
    @SerializedName("create_by")
    public long createBy;
    /**
     * 作业最后更新人id
     */
    @SerializedName("update_by")
    public long updateBy;
    /**
     * 作业所属分类id
     */
    @SerializedName("category_id")
    public long categoryId;
    /**
     * 作业限制答题时间
     */
    @SerializedName("limit_time")
    public int limitTime;
    /**
     * 作业总分数
     */
    public double score;
    /**
     * 作业序号编码
     */
    public String seq;
    /**
     * 作业包含的知识点
     */
    public List<QuestionKnowledge> knowledges;
    /**
     * 作业题目内容
     */
    public String content;
    /**
     * 解析后的作业内容
     */
    @Expose
    public List<HtmlElement> contentHtmlElements;

    /**
     * 作业难度级别
     */
    public int qlevel;

    /**
     * 作业类型
     */
    @SerializedName("qtype")
    public int qType;

    /**
     * 是否为多题目作业
     */
    @SerializedName("is_multi")
    public int isMulti;

    /**
     * 作业视频
     */
    @Expose
    public HomeworkVideo video;

    /**
     * Delegates to Object.toString, so it prints only the class name and hash code and none of the
     * homework fields; anything worth logging has to be read from the fields directly.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * One question within a homework, serialized together with its options. It keeps two
     * identifiers, qId read from q_id and a separate id. Its answer data appears both as raw
     * strings (answerOption, answerText, answerPic) and as parsed element lists and result
     * objects.
     */
    public static class Topic implements Serializable {


        /**
         * 题目ID
         */
        @SerializedName("q_id")
        public long qId;


        /**
         * 题目文本内容
         */
        public String content;

        /**
         * 解析后的题目文本
         */
        @Expose
        public List<HtmlElement> contentHtmlElements;


        /**
         * 题目类型
         */
        public int qtype;
        /**
         * 唯一标识
         */
        public long id;


        /**
         * 题目所在序号，如第一题
         */
        public String seq;


        /**
         * 题目创建时间
         */
        public long createDate;

        /**
         * 题目创建人
         */
        public long createBy;

        /**
         * 题目更新人
         */
        public long updateBy;

        /**
         * 题目更新时间戳
         */
        public long updateDate;

        /**
         * 文字解析
         */
        @SerializedName("text_analyze")
        public String textAnalyze;

        /**
         * 开始答题时间
         */
        public long startTime;

        /**
         * 结束答题时间
         */
        public long endTime;

        /**
         * 题目分值
         */
        public double score;

        /**
         * 题目答案
         */
        @SerializedName("answer_option")
        public String answerOption;


        /**
         * 答案文字描述
         */
        @SerializedName("answer_text")
        public String answerText;


        /**
         * 答案图片描述
         */
        @SerializedName("answer_pic")
        public String answerPic;

        /**
         * 答案文字解析
         */
        @SerializedName("analysis_text")
        public String analysisText;


        /**
         * 答案图片解析
         */
        @SerializedName("analysis_pic")
        public String analysisPic;

        /**
         * 解析后的解题解析
         */
        @Expose
        public List<HtmlElement> analysisHtmlElements;

        /**
         * 选择题备选答案
         */
        @SerializedName("option_list")
        public List<Option> optionList;

        /**
         * 答题结果
         */
        @Expose
        public QuestionAnswerDetail questionAnswerDetail;


        /**
         * 答题结果明细
         */
        @Expose
        public AnswerDetail answerDetail;


        /**
         * 用户提交的答题信息
         */
        @Expose
        public HomeworkAnswer userAnswer;

        @Expose
        public long dbId;
    }


    /**
     * A selectable answer for a choice topic. scoreProp is the option's share of the score as a
     * proportion, not a point value: for a 4-point topic a share of 0.5 corresponds to 2 points.
     * pic is a list, so one option can carry several images.
     */
    public static class Option implements Serializable {
        /**
         * 所属题目唯一编号
         */
        @SerializedName("t_id")
        public long tid;


        /**
         * 备选答案唯一编号
         */
        public long id;

        /**
         * 备选答案所占分值的比例
         */
        @SerializedName("score_prop")
        public double scoreProp;
        /**
         * 备选答案序号
         */
        public String seq;

        /**
         * 备选答案文本内容
         */
        public String content;

        /**
         * 解析后的备选答案文本
         */
        @Expose
        public List<HtmlElement> contentHtmlElements;
        /**
         * 备选答案配图
         */
        @Expose
        public List<String> pic;
    }




    /**
     * Video attached to a homework through Homework.video, holding a display name, a url and a
     * resource id read from the res_id key.
     */
    public static class HomeworkVideo implements Serializable {
        public String name;
        public String url;
        @SerializedName("res_id")
        public int resId;
    }
}
