/*
 * Stores app settings, per-user selections, practice progress and cached JSON in the
 * "QuestionBank" preference file, always through SpUtils, whose get picks the typed getter from
 * the default value passed in. Static methods use either a passed Context or the application from
 * AbsApp, while instance methods are reached through the lazily created object from getInstance.
 * Many keys are made per user by putting UserHelper.getUserId in front of a fixed key string, and
 * practice records are made per paper or chapter by appending ids. Objects are kept as strings,
 * written with Gson or a record's toString and read back with Gson or the record's fromJson, and
 * for those readers an empty string means nothing is saved.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.lorlanex.android.tiku.common.base.AbsApp;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.android.tiku.architect.model.IntentCourseCategory;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.android.tiku.architect.model.SplashBanner;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 基于 SharedPreferences 的应用信息存储
 *
 */
public class EduPrefStore {
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private EduPrefStore() {}
    public static EduPrefStore getInstance() {
        // The instance is created on the first call, and the same one is returned on every later
        // call.
        if (instance == null) {
            instance = new EduPrefStore();
        }

        return instance;
    }

    /** The ids of the last push messages handled, so one message is shown once. */
    public static Set<String> getPushMsgIds() {
        // The result is copied into a new HashSet because callers must not modify the set that
        // getStringSet returns. With no saved ids the result is an empty set.
        return new HashSet<>(SpUtils.getPreferences(AbsApp.getApp()).getStringSet("push_msg_ids", new HashSet<String>()));
    }

    public static void savePushMsgIds(Set<String> ids) {
        // This replaces the whole stored set. Adding one id means reading the set with
        // getPushMsgIds, adding the id to that copy, and saving the full set back.
        SpUtils.getPreferences(AbsApp.getApp()).edit().putStringSet("push_msg_ids", ids).apply();
    }

    /** The user's WeChat profile as saved (JSON), "" when none. */
    public static String getUserWeChatDetailInfo() {
        return SpUtils.getPreferences(AbsApp.getApp()).getString("user_wechat_detail_info", "");
    }

    /** Whether list videos play by themselves (on unless the user turned it off). */
    public static boolean isAutoPlayListVideo() {
        return SpUtils.getPreferences(AbsApp.getApp()).getBoolean("auto_play_list_video", true);
    }

    /** The exam whose live classes were last shown. */
    public static void setLiveExamId(int examId) {
        SpUtils.getPreferences(AbsApp.getApp()).edit().putInt("live_exam_id", examId).apply();
    }

    public static void savePaperExerciseRecord(Context context, long userId, int index, PaperExerciseRecord record) {
        // For user 7 and index 2 the key is "paper_exercise_record_7_2". The record is stored as
        // the string its toString returns, which getPaperExerciseRecord later hands to
        // PaperExerciseRecord.fromJson.
        String key = "paper_exercise_record_" + userId + "_" + index;
        SpUtils.put(context, key, record.toString());
    }

    @Nullable
    public static PaperExerciseRecord getPaperExerciseRecord(Context context, long userId, int index) {
        String key = "paper_exercise_record_" + userId + "_" + index;
        // The String default makes SpUtils.get read with getString. If the key holds a value of
        // another type, SharedPreferences throws ClassCastException.
        String recordJson = (String) SpUtils.get(context, key, "");
        // If nothing is saved, or an empty string was saved, the method returns null without
        // trying to parse.
        if (TextUtils.isEmpty(recordJson)) {
            return null;
        } else {
            return PaperExerciseRecord.fromJson(recordJson);
        }
    }

    public static void savePaperExerciseRecordPaperId(Context context, long userId, int index, long paperId) {
        // The paper id is kept under its own key beside the record, e.g.
        // "paper_exercise_record_paper_id_7_2", so it can be read without parsing the record.
        String key = "paper_exercise_record_paper_id_" + userId + "_" + index;
        SpUtils.put(context, key, paperId);
    }

    public static long getPaperExerciseRecordPaperId(Context context, long userId, int index) {
        String key = "paper_exercise_record_paper_id_" + userId + "_" + index;
        // The 0l default is a Long, so SpUtils.get reads with getLong and the cast holds. A result
        // of 0 means no paper id is stored for this user and index.
        return (Long) SpUtils.get(context, key, 0l);
    }

    public static void clearPaperExerciseRecord(Context context, long userId, int index, long paperId) {
        // Removes both the record key and the paper-id key for the same user and index, so neither
        // is left behind.
        String key = "paper_exercise_record_" + userId + "_" + index;
        SpUtils.remove(context, key);
        key = "paper_exercise_record_paper_id_" + userId + "_" + index;
        SpUtils.remove(context, key);
    }

    public static void saveRandomHomeworkRecord(Context context, long chapterId, HomeworkRecord record) {
        // Random homework records are keyed by chapter alone, e.g. "random_homework_record_12".
        // The key holds no user id, so one record per chapter is kept on the device.
        String key = "random_homework_record_" + chapterId;
        SpUtils.put(context, key, record.toString());
    }

    @Nullable
    public static HomeworkRecord getRandomHomeworkRecord(Context context, long chapterId) {
        // Returns null when nothing or an empty string is stored; otherwise
        // HomeworkRecord.fromJson parses the saved string.
        String key = "random_homework_record_" + chapterId;
        String recordJson = (String) SpUtils.get(context, key, "");
        if (TextUtils.isEmpty(recordJson)) {
            return null;
        } else {
            return HomeworkRecord.fromJson(recordJson);
        }
    }

    public static void clearRandomHomeworkRecord(Context context, long chapterId) {
        String key = "random_homework_record_" + chapterId;
        SpUtils.remove(context, key);
    }

    public static void saveChapterHomeworkRecord(Context context, long chapterId, ChapterHomeworkRecord record) {
        // Uses the same scheme as the random record but with its own prefix, e.g.
        // "chapter_homework_record_12". The two kinds of record for one chapter therefore never
        // overwrite each other.
        String key = "chapter_homework_record_" + chapterId;
        SpUtils.put(context, key, record.toString());
    }

    @Nullable
    public static ChapterHomeworkRecord getChapterHomeworkRecord(Context context, long chapterId) {
        String key = "chapter_homework_record_" + chapterId;
        String recordJson = (String) SpUtils.get(context, key, "");
        if (TextUtils.isEmpty(recordJson)) {
            return null;
        } else {
            return ChapterHomeworkRecord.fromJson(recordJson);
        }
    }

    public static void clearChapterHomeworkRecord(Context context, long chapterId) {
        String key = "chapter_homework_record_" + chapterId;
        SpUtils.remove(context, key);
    }

    /**
     * The single shared instance, null until getInstance is first called.
     */
    private static EduPrefStore instance = null;

    private final int defaultLimit = 16;
    /**
     * These are fixed key strings for the instance accessors below. Depending on the accessor, a
     * key is used on its own, shared by everyone on the device, or with the user id in front.
     */
    private final String themeKey = "sp_key_app_theme";
    private final String fontSizeKey = "sp_key_app_font_size";
    private final String firstStartKey = "sp_key_app_first_start";

    private final String selectQuestionNumKey = "current_select_question_num";//选择的题目个数
    private final String selectQuestionTypeKey = "current_select_question_type";//选择的题目类型
    private final String selectQuestionModeKey = "current_select_question_mode";//练习模式
    private final String selectQuestionExerciseModeKey = "current_select_question_exercise_mode";//题目练习方式
    private final String selectQuestionNumTipShowKey = "is_select_question_num_tip_show";//选择题数提示

    private final String haveUpdateKey = "is_hava_update";//是否有更新
    private final String praticeTotalNeedRefreshKey = "is_pratice_total_need_refresh";//练习总界面需要刷新
    private final String answerCardIsShowKey = "is_answer_card_is_show";//是否显示答题卡

    private final String questionAllDownKey = "is_question_all_down";//题库全量数据是否下载
    private final String receiveJpushKey = "is_receive_jpush";//是否接收消息推送
    private final String currentQuestionBoxIdKey = "current_question_boxid";//当前选中的题库id
    private final String currentQuestionCategoryIdKey = "current_question_category_id";//当前选中的考点id
    private final String questionIdsKey = "question_ids";//之前的题目id

    private final String categoryNameKey = "category_name";//试题类型名字
    private final String secondCategoryKey = "second_category";//二级目录名字
    private final String passwordKey = "password"; //el密码
    private final String nameKey = "name"; //el用户名
    /**
     * Used only with 976 appended, giving the key "first_in_version_976".
     */
    private final String firstInVersionKeyPrefix = "first_in_version_"; //这个版本的第一次存储key前缀
    private final String upgradeDbKey = "upgrade_db"; //数据库是否升级
    private final String wannaQrSolutionKey = "wanna_qr_solution"; //题目解析信息，主要，qr，即question_relation
    private final String wannaQrKlgSolutionKey = "wanna_qr_klg_solution"; //考点解析信息，主要，qr，即question_relation
    private final String wannaPaperBriefKey = "wanna_paper_brife"; //试卷简介信息
    private final String continuousOpenBeginDayKey = "continuous_open_begin_day";
    private final String lastOpenTimeKey = "LAST_OPEN_TIME";
    private final String hiddenPeriodicityKey = "hidden_periodicity";
    private final String allBoxesIdKey = "all_boxes_id";
    private final String courseCfgModeKey = "course_cfg_mode";
    private final String examFlashPicKeyPrefix = "exam_flash_pic_";
    private final String bannerAdsTimeKey = "banner_ads_time";
    private final String editSubjectAlreadyChooseKey = "edit_subject_already_choose";  //用户已选科目列表，key 为用户id + 前缀 + 目录id
    private final String isHaveSelectSubjectKey = "is_have_select_subject";  //用户是否选择过科目

    /**
     * 设置主题
     */
    public void setTheme(Context context, ThemePlugin.THEME theme) {
        // Stored by enum name so that getTheme can map it back with valueOf.
        SpUtils.put(context, themeKey, theme.name());
    }

    /**
     * 获取主题
     */
    public ThemePlugin.THEME getTheme(Context context) {
        // With nothing stored, the DAY name is the default. A stored name that matches no THEME
        // constant makes valueOf throw IllegalArgumentException.
        return ThemePlugin.THEME.valueOf((String) SpUtils.get(context, themeKey, ThemePlugin.THEME.DAY.name()));
    }


    /**
     * 设置字体大小
     */
    public void setFontSize(Context context, int size) {
        SpUtils.put(context, fontSizeKey, size);
    }

    /**
     * 获取字体大小
     */
    public int getFontSize(Context context) {
        // Returns 13 when no size has been stored. The Integer default makes SpUtils.get read with
        // getInt.
        return (Integer) SpUtils.get(context, fontSizeKey, 13);
    }


    /**
     * 设置应用第一次启动
     */
    public void setFirstStart(Context context, boolean firstStart) {
        SpUtils.put(context, firstStartKey, firstStart);
    }

    /**
     * 获取应用是否第一次启动
     */
    public boolean isFirstStart(Context context) {
        // Returns false until setFirstStart stores a value, so on a fresh install this reports
        // false.
        return (Boolean) SpUtils.get(context, firstStartKey, false);
    }

    /**
     * 设置是否更新题库数据
     *
     * @param context
     * @param flag
     */
    public void setUpgradeDb(Context context, boolean flag) {
        SpUtils.put(context, upgradeDbKey, flag);
    }

    /**
     * 是否更新题库数据
     *
     * @param context
     * @return
     */
    public boolean isUpgradeDb(Context context) {
        return (Boolean) SpUtils.get(context, upgradeDbKey, false);
    }

    /**
     * 选择题目数量
     *
     * @param context
     * @param num
     */
    public void setSelectQuestionNum(Context context, int num) {
        SpUtils.put(context, selectQuestionNumKey, num);
    }

    /**
     * 选择题目数量
     *
     * @param context
     * @return
     */
    public int getSelectQuestionNum(Context context) {
        // Returns 15 when no count has been stored.
        return (Integer) SpUtils.get(context, selectQuestionNumKey, 15);
    }

    /**
     * 设置选择的题目类型
     *
     * @param context
     * @param type
     */
    public void setSelectQuestionType(Context context, int type) {
        SpUtils.put(context, selectQuestionTypeKey, type);
    }

    /**
     * 设置练习模式
     *
     * @param context
     * @param mode
     */
    public void setSelectQuestionMode(Context context, int mode) {
        SpUtils.put(context, selectQuestionModeKey, mode);
    }

    /**
     * 获取练习模式
     *
     * @param context
     * @return
     */
    public int getSelectQuestionMode(Context context) {
        // Returns 0 when no mode has been stored.
        return (Integer) SpUtils.get(context, selectQuestionModeKey, 0);
    }

    /**
     * 设置选择题数量提示是否显示
     *
     * @param flag
     */
    public void setSelectQuestionNumTipShow(Context context, boolean flag) {
        SpUtils.put(context, selectQuestionNumTipShowKey, flag);
    }

    /*
        是否显示选择题数量提示
     */
    public boolean isSelectQuestionNumTipShow(Context context) {
        // Defaults to true, so the tip is shown until false is stored.
        return (Boolean) SpUtils.get(context, selectQuestionNumTipShowKey, true);
    }

    /**
     * 设置是否有更新
     *
     * @param context
     * @param flag
     */
    public void setHaveUpdate(Context context, boolean flag) {
        SpUtils.put(context, haveUpdateKey, flag);
    }

    /*
        获取是否有更新
     */
    public boolean isHaveUpdate(Context context) {
        return (Boolean) SpUtils.get(context, haveUpdateKey, false);
    }

    /**
     * 设置是否需要刷新
     *
     * @param context
     * @param flag
     */
    public void setPraticeTotalNeedRefresh(Context context, boolean flag) {
        SpUtils.put(context, praticeTotalNeedRefreshKey, flag);
    }

    /**
     * 设置接收通知消息
     *
     * @param context
     * @param flag
     */
    public void setReceiveJpush(Context context, boolean flag) {
        SpUtils.put(context, receiveJpushKey, flag);
    }

    public boolean isReceiveJpush(Context context) {
        // Defaults to true, so pushes are received until the user stores false.
        return (Boolean) SpUtils.get(context, receiveJpushKey, true);
    }

    public void setAnswerCardIsShow(Context context, boolean flag) {
        SpUtils.put(context, answerCardIsShowKey, flag);
    }

    /**
     * 获取答题卡是否显示
     *
     * @param context
     * @return
     */
    public boolean isAnswerCardIsShow(Context context) {
        return (Boolean) SpUtils.get(context, answerCardIsShowKey, false);
    }


    public String getQuestionIds(Context context) {
        // The key is per user: for user id 42 it is "42question_ids". With nothing saved the
        // result is "".
        return (String) SpUtils.get(context, UserHelper.getUserId(context) + questionIdsKey, "");
    }

    public void setQuestionIds(Context context, String questionIds) {
        SpUtils.put(context, UserHelper.getUserId(context) + questionIdsKey, questionIds);
    }

    public void setCurrentQuestionBoxId(Context context, String id) {
        // The key is per user, e.g. "42current_question_boxid".
        SpUtils.put(context, UserHelper.getUserId(context) + currentQuestionBoxIdKey, id);
    }


    public String getCurrentQuestionBoxId(Context context) {
        // The default "0" is turned into "" by getSelectedBoxId, and getSelectedQuestionBox parses
        // it with Long.valueOf.
        return (String) SpUtils.get(context, UserHelper.getUserId(context) + currentQuestionBoxIdKey, "0");
    }

    public void setCurrentQuestionCategoryId(Context context, String id) {
        // Unlike the box id, the category id key holds no user id, so every user on the device
        // shares it.
        SpUtils.put(context, currentQuestionCategoryIdKey, id);
    }


    public String getCurrentQuestionCategoryId(Context context) {
        return (String) SpUtils.get(context, currentQuestionCategoryIdKey, "");
    }


    public String getCategoryName(Context context) {
        return (String) SpUtils.get(context, UserHelper.getUserId(context) + categoryNameKey, "");
    }

    public void setCategoryName(Context context, String category) {
        SpUtils.put(context, UserHelper.getUserId(context) + categoryNameKey, category);
    }

    /**
     * Returns the same value as getSecondCategory; both names read the per-user second_category
     * key.
     */
    public String getSecondCategoryValue(Context context) {
        return getSecondCategory(context);
    }

    public void setSecondCategoryValue(Context context, String val) {
        setSecondCategory(context, val);
    }

    public String getSecondCategory(Context context) {
        return (String) SpUtils.get(context, UserHelper.getUserId(context) + secondCategoryKey, "");
    }

    public void setSecondCategory(Context context, String category) {
        SpUtils.put(context, UserHelper.getUserId(context) + secondCategoryKey, category);
    }

    public String getDevToken(Context context) {
        return (String) SpUtils.get(context, "key_dev_token", "");
    }

    public void setDevToken(Context context, String devToken) {
        SpUtils.put(context, "key_dev_token", devToken);
    }

    public String getPassword(Context context) {
        return (String) SpUtils.get(context, passwordKey, "");
    }

    public void setPassword(Context context, String password) {
        SpUtils.put(context, passwordKey, password);
    }

    public String getName(Context context) {
        return (String) SpUtils.get(context, nameKey, "");
    }

    public boolean isFirstInThisVersion(Context context) {
        // True until setFirstInThisVersion stores false under "first_in_version_976". Each read is
        // logged together with its result.
        boolean tmp = (Boolean) SpUtils.get(context, firstInVersionKeyPrefix + 976, true);
        LogUtils.i(this, "getFirstInThisVersion, version=" + 976 + ", result=" + tmp);
        return tmp;
    }

    public void setFirstInThisVersion(Context context, boolean tmp) {
        SpUtils.put(context, firstInVersionKeyPrefix + 976, tmp);
        LogUtils.i(this, "setFirstInThisVersion, version=" + 976);
    }

    public String getPendingQrSolution(Context context) {
        return (String) SpUtils.get(context, wannaQrSolutionKey, "");
    }

    public void setPendingQrSolution(Context context, String full_solution) {
        SpUtils.put(context, wannaQrSolutionKey, full_solution);
    }

    public String getPendingQrSolutionKnowledge(Context context) {
        return (String) SpUtils.get(context, wannaQrKlgSolutionKey, "");
    }

    public void setPendingQrSolutionKnowledge(Context context, String full_solution) {
        SpUtils.put(context, wannaQrKlgSolutionKey, full_solution);
    }

    public String getPendingPaperBrief(Context context) {
        return (String) SpUtils.get(context, wannaPaperBriefKey, "");
    }

    public void setPendingPaperBrief(Context context, String paper_brife) {
        SpUtils.put(context, wannaPaperBriefKey, paper_brife);
    }

    public Long getLastOpenTime(Context context) {
        // Returns 0 when no time is stored. The value is returned boxed but is never null here,
        // because the Long default makes SpUtils.get use getLong.
        return (Long) SpUtils.get(context, lastOpenTimeKey, 0l);
    }

    public void setLastOpenTime(Context context, Long lastOpenTime) {
        SpUtils.put(context, lastOpenTimeKey, lastOpenTime);
        // Logs the stored time formatted as a numeric date.
        LogUtils.i(this, "setLastOpenDay, " + DateUtils.formatDateTime(context, lastOpenTime, DateUtils.FORMAT_NUMERIC_DATE));
    }

    public Long getContBeginTime(Context context) {
        return (Long) SpUtils.get(context, continuousOpenBeginDayKey, 0l);
    }

    public void setContBeginTime(Context context, Long beginDay) {
        SpUtils.put(context, continuousOpenBeginDayKey, beginDay);
        LogUtils.i(this, "setContinuousOpenBeginDay, " + DateUtils.formatDateTime(context, beginDay, DateUtils.FORMAT_NUMERIC_DATE));
    }

    public Integer getHiddenPeriodicity(Context context) {
        // Returns 3 when nothing has been stored.
        return (Integer) SpUtils.get(context, hiddenPeriodicityKey, 3);
    }

    public void setHiddenPeriodicity(Context context, Integer hiddenPeriodicity) {
        SpUtils.put(context, hiddenPeriodicityKey, hiddenPeriodicity);
    }

    public void setSelectQuestionExerciseMode(Context context, int mode) {
        SpUtils.put(context, selectQuestionExerciseModeKey, mode);
    }

    public int getSelectQuestionExerciseMode(Context context) {
        // Returns 1 when no exercise mode has been stored.
        return (Integer) SpUtils.get(context, selectQuestionExerciseModeKey, 1);
    }

    public void setAllBoxesId(Context context, String allBoxesId) {
        SpUtils.put(context, allBoxesIdKey, allBoxesId);
    }

    public String getCourseCfgMode(Context context) {
        // Falls back to the name "course_config.properties" when nothing is stored.
        return (String) SpUtils.get(context, courseCfgModeKey, "course_config.properties");
    }

    public void setCourseCfgMode(Context context, String courseCfgMode) {
        SpUtils.put(context, courseCfgModeKey, courseCfgMode);
    }

    public void saveSplashBanner(Context context, String courseType, SplashBanner splash) {
        // There is one key per course type: "exam_flash_pic_" followed by the courseType string. A
        // null banner is stored as "", which replaces any earlier banner.
        String key = examFlashPicKeyPrefix + courseType;
        Gson gson = new Gson();
        String value = splash == null ? "" : gson.toJson(splash);
        SpUtils.put(context, key, value);
    }

    public SplashBanner getSplashBanner(Context context, String courseType) {
        SplashBanner banner = null;

        String key = examFlashPicKeyPrefix + courseType;
        Gson gson = new Gson();
        // With nothing stored the read gives "". Gson returns null for empty input, so the result
        // is null both for a missing key and for a banner saved as null.
        String object = (String) SpUtils.get(context, key, "");
        if (object != null) {
            banner = gson.fromJson(object, SplashBanner.class);
        }
        return banner;
    }

    public long getBannerAdsTime(Context context) {
        // getLong2 returns a primitive long, 0 when nothing is stored, so no cast is needed.
        return SpUtils.getLong2(context, bannerAdsTimeKey, 0);
    }

    public void setBannerAdsTime(Context context, long time) {
        SpUtils.put(context, bannerAdsTimeKey, time);
    }

    /********************* 系统切换********************************/
    public boolean isHaveSelectSubject(Context context) {
        // The flag is per user, e.g. "42is_have_select_subject", and is false until
        // setHaveSelectSubject runs.
        return (Boolean) SpUtils.get(context, UserHelper.getUserId(context) + isHaveSelectSubjectKey, false);
    }

    /**
     * Only ever stores true for the current user.
     */
    public void setHaveSelectSubject(Context context) {
        SpUtils.put(context, UserHelper.getUserId(context) + isHaveSelectSubjectKey, true);
    }


    /**
     * 获取用户在该二级信息下选择的科目
     *
     * @param context
     * @return
     */
    public List<QuestionBox> getEditSubjectAlreadyChoose(Context context, int parentId) {
        // For user id 42 and parentId 5 the key is "42edit_subject_already_choose5", so each user
        // keeps one subject list per parent category.
        String key = UserHelper.getUserId(context) + editSubjectAlreadyChooseKey + parentId;
        Gson gson = new Gson();
        String data = (String) SpUtils.get(context, key, "");
        // An empty stored value means no list was saved, and the method returns null rather than
        // an empty list.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // The anonymous TypeToken subclass carries the generic List<QuestionBox> type, so Gson
        // builds QuestionBox elements.
        List<QuestionBox> subjectList = gson.fromJson(data, new TypeToken<List<QuestionBox>>() {
        }.getType());
        return subjectList;
    }

    /**
     * 保存用户在该二级信息下选择的科目
     *
     * @param
     */
    public void saveEditSubjectAlreadyChoose(Context context, int parentId, List<QuestionBox> subjectList) {
        // A null or empty list is ignored, so any list saved earlier for this parent stays as it
        // was.
        if (subjectList == null || subjectList.size() <= 0) {
            return;
        }
        String key = UserHelper.getUserId(context) + editSubjectAlreadyChooseKey + parentId;
        Gson gson = new Gson();
        // Saving a list also marks the user as having chosen subjects; the flag is written only
        // when it is not set yet.
        if (!isHaveSelectSubject(context)) {
            setHaveSelectSubject(context);
        }
        SpUtils.put(context, key, gson.toJson(subjectList));
    }

    /**
     * 保存用户下所有的班课id
     *
     * @param
     */
    public void saveSharedCourseIds(Context context, ArrayList<Long> courseIds) {
        // A null or empty list is ignored, leaving any ids saved earlier in place.
        if (courseIds == null || courseIds.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        Log.i("=========", "saveSharedCourseId : " + gson.toJson(courseIds));
        // The key is per user, e.g. "42shared_course_id_", and the value is a JSON array such as
        // [3,8]. The JSON is also logged.
        SpUtils.put(context, UserHelper.getUserId(context) + "shared_course_id_", gson.toJson(courseIds));
    }

    /**
     * 获取用户下的所有班课id
     *
     * @param
     */
    public ArrayList<Long> getSharedCourseIds(Context context) {
        Gson gson = new Gson();
        // Reads the same per-user key that saveSharedCourseIds writes; the raw string is logged
        // before parsing.
        String idString = (String) SpUtils.get(context, UserHelper.getUserId(context) + "shared_course_id_", "");
        Log.i("=========", "idString : " + idString);
        if (TextUtils.isEmpty(idString)) {
            return null;
        }
        // The TypeToken makes Gson read the JSON numbers back as Long elements in an ArrayList.
        ArrayList<Long> courseIds = gson.fromJson(idString, new TypeToken<ArrayList<Long>>() {
        }.getType());

        return courseIds;
    }

    public void saveIntentCategory(Context context, IntentCourseCategory bean, long userId) {
        Gson gson = new Gson();
        // The key comes from the userId argument rather than from UserHelper, e.g.
        // "42_intent_category".
        SpUtils.put(context, userId + "_intent_category", gson.toJson(bean));
    }

    public IntentCourseCategory getIntentCategory(Context context, long userId) {
        Gson gson = new Gson();
        String json = (String) SpUtils.get(context, userId + "_intent_category", "");
        // Returns null when nothing is stored under this user's key.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<IntentCourseCategory>() {
        }.getType());
    }

    public void setActivated(Context context, boolean isActivated) {
        // Writes straight to the same "QuestionBank" file that SpUtils uses, so SpUtils.get with a
        // Boolean default reads this value too.
        SpUtils.getPreferences(context).edit().putBoolean("key_activated", isActivated).apply();
    }

    public boolean isActivated(Context context) {
        return SpUtils.getPreferences(context).getBoolean("key_activated", false);
    }

    public void saveWechatThirdLogin(Context context, long userId, String id) {
        // There is one entry per user id, e.g. "wechat_third_login_42". The getter returns "" when
        // none is stored.
        SpUtils.getPreferences(context).edit().putString("wechat_third_login_" + userId, id).apply();
    }

    public String getWechatThirdLogin(Context context, long userId) {
        return SpUtils.getPreferences(context).getString("wechat_third_login_" + userId, "");
    }

    public QuestionBox getSelectedQuestionBox(Context context) {
        QuestionBox box = null;
        // The second category is stored as text and is parsed as the parent id. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        String secondCategory = EduPrefStore.getInstance().getSecondCategoryValue(context);
        if (!TextUtils.isEmpty(secondCategory)) {
            List<QuestionBox> boxes = getEditSubjectAlreadyChoose(context, Integer.parseInt(secondCategory));
            // When no box id is stored this is "0", so Long.valueOf gives 0 and only a box whose
            // id equals 0 could match.
            String selectBoxId = getCurrentQuestionBoxId(context);
            // 该目录下尚未保存科目时没有可选中的题库
            if (boxes == null) {
                return null;
            }
            // Searches the list in order; the first box whose id equals the selected id is chosen,
            // and box stays null when none matches.
            for (QuestionBox q : boxes) {
                if (q.getId().equals(Long.valueOf(selectBoxId))) {
                    box = q;
                    break;
                }
            }
        }
        // Returns null when the second category is empty, when no list is saved for it, or when no
        // box in the list matches.
        return box;
    }

    /********************* 首页 ********************************/
    private final String bannerDateKey = "banner_date";
    private final String praiseStateKey = "praise_state";
    private final String eduPrefValueKey = "edu_pref_value";

    public String getSelectedBoxId(Context context) {
        // Reads the per-user box id through getCurrentQuestionBoxId.
        String id = getCurrentQuestionBoxId(context);
        // "0" stands for no selection.
        return "0".equals(id) ? "" : id;
    }

    /** When the activity pop-up was last shown, 0 if never. */
    public long getBannerDate(Context context) {
        // getLong2 gives a primitive 0 when nothing is stored.
        return SpUtils.getLong2(context, bannerDateKey, 0);
    }

    public void setBannerDate(Context context, long time) {
        SpUtils.put(context, bannerDateKey, time);
    }

    public void setPraiseState(Context context, int state) {
        SpUtils.put(context, praiseStateKey, state);
    }

    public String getEduPrefValue(Context context) {
        return (String) SpUtils.get(context, eduPrefValueKey, "");
    }

    /********************* the older generation's screens ********************************/
    public void setName(Context context, String name) {
        // Writes the same key that getName reads.
        SpUtils.put(context, nameKey, name);
    }

    /** The sign-in token kept for signing in again without a password, "" when none. */
    public String getToken(Context context) {
        // Read with a String default, so SpUtils.get uses getString.
        return (String) SpUtils.get(context, "login_token", "");
    }

    /** Cached home, question and course data; emptied when the question bank is upgraded. */
    public void setHomeDataCache(Context context, String data) {
        SpUtils.put(context, "home_data_cache", data);
    }

    public void setQuestionDataCache(Context context, String data) {
        SpUtils.put(context, "question_data_cache", data);
    }

    public void setCourseDataCache(Context context, String data) {
        SpUtils.put(context, "course_data_cache", data);
    }

    /** Whether the paper in progress was paused / handed in. */
    public void setPaperPaused(Context context, boolean paused) {
        SpUtils.put(context, "paper_paused", paused);
    }

    public void setPaperSubmitted(Context context, boolean submitted) {
        SpUtils.put(context, "paper_submitted", submitted);
    }

    /** Whether the install channel was reported to the server. */
    public boolean isChannelReported(Context context) {
        return (Boolean) SpUtils.get(context, "channel_reported", false);
    }

    public void setChannelReported(Context context, boolean reported) {
        SpUtils.put(context, "channel_reported", reported);
    }

    /********************* the exercise and report screens ********************************/
    /** The name of the selected question box (subject), "" when none. */
    public String getSubjectName(Context context) {
        // Built from getSelectedQuestionBox, so every case in which that returns null gives "".
        QuestionBox box = getSelectedQuestionBox(context);
        return box == null ? "" : box.getName();
    }

    /** The user's grade as the daily practice asks for it; 0 until one is stored. */
    public int getUserGrade() {
        // Reads through the application from AbsApp instead of a passed Context, so it needs no
        // argument; the Integer default selects getInt.
        return (Integer) SpUtils.get(AbsApp.getApp(), "user_grade", 0);
    }

    public static boolean isFlagSet(Context context, String flag) {
        // Reads any key as a boolean, false when absent. A key holding another type makes
        // SharedPreferences throw ClassCastException.
        return (Boolean) SpUtils.get(context, flag, false);
    }

    public void setLastDayExerciseTime(long time) {
        // Stored through SpUtils.put as a Long, so it must be read back with a Long default or
        // getLong2.
        SpUtils.put(AbsApp.getApp(), "last_day_exercise_time", time);
    }

    /** The chapter-practice activity task the user joined (its id), "" when none. */
    public String getChapterActiveTask() {
        return (String) SpUtils.get(AbsApp.getApp(), "chapter_active_task", "");
    }

    /** Whether the user took part in the chapter-practice activity (answered five questions of a chapter). */
    public boolean isChapterExerciseActive(Context context) {
        // The flag is read with a passed Context but written through the application from AbsApp.
        // Both calls open the same "QuestionBank" file.
        return (Boolean) SpUtils.get(context, "chapter_exercise_activated", false);
    }

    public void setChapterExerciseActivated(boolean activated) {
        SpUtils.put(AbsApp.getApp(), "chapter_exercise_activated", activated);
    }

    public void setChapterExerciseSubmitted(Context context, boolean submitted) {
        SpUtils.put(context, "chapter_exercise_submitted", submitted);
    }

    /** The user shared an estimate paper. */
    public void markShared(Context context) {
        // The key is per user, e.g. "42_estimate_shared", and only true is written here.
        putBoolean(context, UserHelper.getUserId(context) + "_estimate_shared", true);
    }

    /** The page the estimate report's banner opens ("" when none was set). */
    public String getBannerUrl(Context context) {
        return (String) SpUtils.get(context, "estimate_banner_url", "");
    }

    public boolean getBoolean(Context context, String key) {
        // Does the same as the static isFlagSet, but is called on the instance.
        return (Boolean) SpUtils.get(context, key, false);
    }

    public void putBoolean(Context context, String key, boolean value) {
        SpUtils.put(context, key, value);
    }
}
