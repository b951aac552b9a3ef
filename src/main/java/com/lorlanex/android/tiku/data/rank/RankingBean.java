/*
 * Represents one user's row on a ranking board and turns its raw indicator strings into display
 * text according to the board type. The instance methods read firstIndex, secondIndex and type
 * together. The static helpers need only a type value and supply the labels, title and full-screen
 * flag for a whole board.
 */
package com.lorlanex.android.tiku.data.rank;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.google.gson.annotations.SerializedName;

public class RankingBean {
    /**
     * These match the codes listed in the comment on the type field. Any other value falls into
     * each method's default branch.
     */
    public static final int TYPE_CHAPTER = 1;
    public static final int TYPE_REAL = 2;
    public static final int TYPE_DAY_EXERCISE = 3;
    public static final int TYPE_MONTHLY_EXAM = 4;
    public static final int TYPE_BRUSH = 5;
    public static final int TYPE_PK = 6;

    private String appId;
    private String firstIndex; // 总分/历史最高分/答题数
    private int id;
    @SerializedName("faceUrl")
    private String headImg;
    private int continuousCount;
    private int rank;
    private String secondIndex; // 正确率
    private int secondCategory;
    @SerializedName("uName")
    private String name;
    private int type; //类型 1：章节，2：真题，3:每日一练，4：月考 5、刷题 6、pk
    private int uid;
    private int todayRank;

    /**
     * Builds the header line. A null or empty index shows as "-", and the accuracy gets "%" only
     * for monthly and past-paper types. For example, type 4 with firstIndex "86" and secondIndex
     * "72" gives "总分：86   正确率：72%", and type 1 with an empty firstIndex gives "近30天答题：-". Daily
     * exercise, and any type not matched below, returns an empty string.
     */
    public String getHeaderDescription() {
        String firstIndexDesc = TextUtils.isEmpty(firstIndex) ? "-" : firstIndex;
        String secondIndexDesc = "-";
        if (!TextUtils.isEmpty(secondIndex)) {
            secondIndexDesc = secondIndex;
            if (type == TYPE_MONTHLY_EXAM || type == TYPE_REAL) {
                secondIndexDesc = secondIndexDesc + "%";
            }
        }
        if (type == TYPE_CHAPTER) {
            return "近30天答题：" + firstIndexDesc;
        } else if (type == TYPE_MONTHLY_EXAM) {
            return "总分：" + firstIndexDesc + "   正确率：" + secondIndexDesc;
        } else if (type == TYPE_REAL) {
            return "历史最高分：" + firstIndexDesc + "   正确率：" + secondIndexDesc;
        } else if (type == RankingBean.TYPE_PK) {
            return "胜利场数："
                    + firstIndexDesc;
        } else if (type == RankingBean.TYPE_BRUSH) {
            return "挑战题数："
                    + firstIndexDesc;
        }
        // TYPE_DAY_EXERCISE
        return "";
    }

    /**
     * True only for the brush and PK types.
     */
    public static boolean isSupportFullScreen(int type) {
        if (type == TYPE_BRUSH || type == TYPE_PK) {
            return true;
        }
        return false;
    }

    public static String getTitleText(int type) {
        if (type == RankingBean.TYPE_BRUSH) {
            return "刷题排行榜";
        } else if (type == RankingBean.TYPE_PK) {
            return "PK排行榜";
        } else {
            return "排行榜";
        }
    }

    /**
     * Every type other than chapter and past paper, including brush and PK, falls back to the
     * total-score label.
     */
    public static String getFirstIndexLabel(int type) {
        if (type == TYPE_CHAPTER) {
            return "答题数";
        } else if (type == TYPE_REAL) {
            return "历史最高分";
        } else {
            return "总分";
        }
    }

    public String getFirstIndexText() {
        return firstIndex;
    }

    public static String getSecondIndexLabel(int type) {
        if (type == TYPE_CHAPTER) {
            return "答题数";
        } else if (type == TYPE_REAL || type == TYPE_MONTHLY_EXAM) {
            return "正确率";
        } else if (type == TYPE_PK) {
            return "胜利场数";
        } else if (type == TYPE_BRUSH) {
            return "挑战题数";
        } else {
            return "正确率";
        }
    }

    /**
     * Past-paper and monthly types add "%" to secondIndex. Brush and PK build their text from
     * firstIndex rather than secondIndex. Daily exercise appends "道", and other types return
     * secondIndex unchanged.
     */
    public CharSequence getSecondIndexText(boolean includeSmallUnit) {
        String unitTag = "%";
        if (type == TYPE_REAL || type == TYPE_MONTHLY_EXAM) {
            return secondIndex + unitTag;
        } else if (type == TYPE_BRUSH || type == TYPE_PK) {
            // Brush appends "道" and PK appends "胜", so firstIndex "35" on a brush board becomes
            // "35道".
            SpannableStringBuilder sp = new SpannableStringBuilder(firstIndex);
            if (type == TYPE_BRUSH) {
                sp.append("道");
            } else {
                sp.append("胜");
            }
            if (includeSmallUnit) {
                // The span runs from the end of the number to the end of the builder, so it covers
                // only the unit character (indexes 2 to 3 in "35道"). It sets that character to 10
                // density-independent pixels.
                sp.setSpan(new AbsoluteSizeSpan(10, true),
                        firstIndex.length(), sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return sp;
        } else if (type == TYPE_DAY_EXERCISE) {
            return secondIndex + "道";
        } else {
            return secondIndex;
        }

    }

    public int getContinuousCount() {
        return continuousCount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int getTodayRank() {
        return todayRank;
    }

    public int getType() {
        return type;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTodayRank(int todayRank) {
        this.todayRank = todayRank;
    }

    public void setType(int type) {
        this.type = type;
    }
}
