package com.lorlanex.android.tiku.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.tiku.architect.data.base.JsonMapper;
import com.android.tiku.architect.storage.MockExamCache;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.exception.JsonException;

import java.util.Set;

/**
 * 基于 "preference.common" 的应用信息存储
 *
 */
public class PrefStore extends BasePrefStore {

    /**
     * Created lazily on first use; all instance methods share the one "preference.common" file.
     */
    public static PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore();
        }

        return instance;
    }

    private static PrefStore instance = null;

    @Override
    protected SharedPreferences getPreferences() {
        // This is a different file from SpUtils' "QuestionBank", so keys here never clash with
        // keys there.
        return getApplication().getSharedPreferences("preference.common", Context.MODE_PRIVATE);
    }

    public void saveMockExamCache(Context context, MockExamCache cache){
        // The key is user id + "done_mock_exam", so each user has one cached mock exam.
        getPreferences().edit().putString(UserHelper.getUserId(context) + "done_mock_exam", JsonMapper.writeValue(cache)).apply();
    }

    public MockExamCache getMockExamCache(Context context){
        MockExamCache result = null;
        try {
            // Returns null both when nothing is cached and when the stored JSON cannot be parsed.
            result = readJson(UserHelper.getUserId(context) + "done_mock_exam", MockExamCache.class);
        }catch (JsonException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存拨打电话记录，值后追加当前时间戳
     * @param value
     */
    public void saveIntentCallTime(String value){
        String key = "key_intent_call_time";
        // The timestamp is appended without a separator, e.g. "abc" becomes "abc1700000000000".
        value = value+System.currentTimeMillis();
        getPreferences().edit().putString(key, value).apply();
    }
    /**
     * 保存已经展示对话框的课程id
     * @param id
     */
    public void saveShowDialogLiveIds(Set<String> id){
        // Only this key is written; the other keys in "preference.common", including the tip
        // flags and the mock exam caches, are kept.
        getPreferences().edit().putStringSet("key_have_show_dialog_live_ids", id).apply();
    }

    /** Whether a user is signed in; the home screen loads its live classes only then. */
    public boolean isLoggedIn() {
        return UserHelper.isLogined(getApplication());
    }

    public void setShownLiveSectionIds(Set<String> ids) {
        // Like saveShowDialogLiveIds, the other keys of the file are kept.
        getPreferences().edit().putStringSet("key_have_show_dialog_live_ids", ids).apply();
    }

    public Set<String> getShowDialogLiveIds(){
        // Returns null when no set has been saved.
        return getPreferences().getStringSet("key_have_show_dialog_live_ids", null);
    }

    /**
     * 做首页Tip引导已经显示过。
     */
    public void markHomeTipGuideShown(){
        // This is a one-way flag; nothing here sets it back to false.
        getPreferences().edit().putBoolean("is_ever_show_home_tip_guide", true).apply();
    }

    /**
     * 首页Tip引导是否已经显示过
     */
    public boolean isHomeTipGuideShown(){
        return getPreferences().getBoolean("is_ever_show_home_tip_guide", false);
    }

    /**
     * 做刷题Tip引导已经显示过。
     */
    public void markBrushQuestionTipGuideShown(){
        getPreferences().edit().putBoolean("is_ever_show_brush_question_tip_guide", true).apply();
    }

    /**
     * 刷题Tip引导是否已经显示过
     */
    public boolean isBrushQuestionTipGuideShown(){
        return getPreferences().getBoolean("is_ever_show_brush_question_tip_guide", false);
    }


}
