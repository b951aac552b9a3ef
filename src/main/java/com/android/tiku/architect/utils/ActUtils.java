/*
 * Launches the app's screens through static helpers. Each helper builds an explicit Intent for one
 * target Activity, stores its arguments as extras under fixed string keys, starts the screen and,
 * when isFinish is true, finishes the caller afterwards. No state is kept between calls. The only
 * shared pieces are buildHomeIntent, reused by the two Context-based home launchers, and the
 * package-name check that picks between two exam-selection screens. Methods that take a plain
 * Context either add FLAG_ACTIVITY_NEW_TASK or check instanceof Activity before finishing. Two
 * screens are addressed by class-name string, so a wrong name only shows up at runtime.
 */
package com.android.tiku.architect.utils;

import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.Manifest;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorlanex.android.tiku.activity.AnnounceActivity;
import com.lorlanex.android.tiku.activity.AppAboutActivity;
import com.android.tiku.architect.activity.CategoryChapterExerciseActivity;
import com.android.tiku.architect.activity.ReviewProblemActivity;
import com.android.tiku.architect.activity.CategoryChapterExerciseActivityV2;
import com.android.tiku.architect.activity.ChapterExerciseActivity;
import com.android.tiku.architect.activity.CollectListActivity;
import com.android.tiku.architect.activity.CollectionActivity;
import com.android.tiku.architect.activity.CommitQBugActivity;
import com.android.tiku.architect.activity.ExcellentCourseActivity;
import com.android.tiku.architect.activity.ExcellentCourseDetailActivity;
import com.android.tiku.architect.activity.ExerciseActivity;
import com.lorlanex.android.tiku.activity.ExerciseRecordActivity;
import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.activity.FeedBackActivity;
import com.android.tiku.architect.activity.FivePapersActivity;
import com.android.tiku.architect.activity.GuideActivity;
import com.android.tiku.architect.activity.HighFrequencyActivity;
import com.android.tiku.architect.activity.HistoryRealActivity;
import com.android.tiku.architect.activity.HistoryTestExamActivity;
import com.android.tiku.architect.activity.HotVideoActivity;
import com.android.tiku.architect.activity.IntensivelyTeachActivity;
import com.android.tiku.architect.activity.PaperActivity;
import com.android.tiku.architect.activity.PaperBriefActivity;
import com.android.tiku.architect.activity.QRScanActivity;
import com.android.tiku.architect.activity.QRSolutionActivity;
import com.android.tiku.architect.activity.QRSolutionKnowledgeActivity;
import com.android.tiku.architect.activity.RegisterActivity;
import com.lorlanex.android.account.ui.activity.ResetPasswordActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.android.tiku.architect.activity.SelectExamActivity;
import com.android.tiku.architect.activity.SelectJustExamActivity;
import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity;
import com.android.tiku.architect.activity.SelectQuestionActivity;
import com.android.tiku.architect.activity.SelectSubjectActivity;
import com.android.tiku.architect.activity.SettingActivity;
import com.android.tiku.architect.activity.SimulExamActivity;
import com.android.tiku.architect.activity.UseHelpActivity;
import com.android.tiku.architect.activity.VIPExerciseActivity;
import com.android.tiku.architect.activity.VideoDetailActivity;
import com.android.tiku.architect.activity.VideoPlayerActivity;
import com.android.tiku.architect.alipay.PayWebActivity;
import com.android.tiku.architect.model.DataToSolution;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.model.Recommend;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.sso.LoginActivity;
import com.lorlanex.android.sso.PhoneVerifyActivity;

/**
 * 启动Activity类
 */

public class ActUtils {

	/**
	 * 跳至首页
	 *
	 */
	public static void startHomeAct(Activity activity, boolean isFinish) {
		// The new screen is started before finish(), so the caller is still alive when the launch
		// is issued. Finishing it then removes it from the back stack, so Back from the home
		// screen does not return here. No extra_tab is put on this path.
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * A与B页面同时打开
	 *
	 * @param context
	 * @param B
	 */
	public static void startHomeWithAnother(Context context, Intent B) {
		// The home intent for tab 0 comes first in the array, so startActivities places it beneath
		// B. B is shown, and Back from B lands on the home screen. FLAG_ACTIVITY_NEW_TASK goes on
		// the first intent because context may be something other than an Activity, such as an
		// application context.
		Intent A = buildHomeIntent(context, 0);
		A.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivities(new Intent[]{A, B});
	}

	/**
	 * 启动首页
	 * @param context
	 * @param tabIndex
	 */
	public static void startHomeAct(Context context, int tabIndex) {
		// FLAG_ACTIVITY_NEW_TASK lets this run from any Context, not only from an Activity. The
		// tab index reaches the home screen under the extra_tab key.
		Intent intent = buildHomeIntent(context, tabIndex);
		intent.putExtra("extra_tab", tabIndex);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Returns the intent without starting it, so callers can add flags or place it in an array, as
	 * startHomeWithAnother does with tab 0.
	 */
	public static Intent buildHomeIntent(Context context, int tabIndex) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("extra_tab", tabIndex);
		return intent;
	}

	/**
	 * 跳至章节练习界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	@Deprecated
	public static void toChapterExerciseAct(Activity activity, String title, int permission, boolean isFinish) {
		// Marked deprecated. toChapterExerciseActNew and toChapterExerciseActV2New send the same
		// arrow_title and permission extras to other screens, so a caller can switch without
		// changing its arguments.
		Intent intent = new Intent(activity, ChapterExerciseActivity.class);
		intent.putExtra("arrow_title", title);
		intent.putExtra("permission", permission);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	public static void toChapterExerciseActNew(Activity activity, String title, int permission, boolean isFinish) {
		// Same two extras as the deprecated launcher above, with CategoryChapterExerciseActivity
		// as the target.
		Intent intent = new Intent(activity, CategoryChapterExerciseActivity.class);
		intent.putExtra("arrow_title", title);
		intent.putExtra("permission", permission);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	public static void toChapterExerciseActV2New(Activity activity, String title, int permission, boolean isFinish) {
		// Identical to toChapterExerciseActNew except that the target is
		// CategoryChapterExerciseActivityV2.
		Intent intent = new Intent(activity, CategoryChapterExerciseActivityV2.class);
		intent.putExtra("arrow_title", title);
		intent.putExtra("permission", permission);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

	public static void toVIPExerciseAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, VIPExerciseActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至系统设置界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toSettingAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至首次引导页导
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toGuideAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, GuideActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至关于导
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toAboutAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, AppAboutActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至集训冲刺界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toIntensivelyTeachAct(Activity activity, String title, boolean isFinish) {
		// arrow_title is the key shared by the section launchers in this class (intensive,
		// high-frequency, mock exam, past papers, hot video, history test) to carry the caller's
		// title string.
		Intent intent = new Intent(activity, IntensivelyTeachActivity.class);
		intent.putExtra("arrow_title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至高频考点界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toHighFrequencyAct(Activity activity, String title, boolean isFinish) {
		Intent intent = new Intent(activity, HighFrequencyActivity.class);
		intent.putExtra("arrow_title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至备考开考模拟考试界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toSimulExamAct(Activity activity, final String title, boolean isFinish) {
		Intent intent = new Intent(activity, SimulExamActivity.class);
		intent.putExtra("arrow_title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至历年真题界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toHistoryRealAct(Activity activity, String title, boolean isFinish) {
		Intent intent = new Intent(activity, HistoryRealActivity.class);
		intent.putExtra("arrow_title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至热点导学界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toHotVideoAct(Activity activity, String title, boolean isFinish) {
		Intent intent = new Intent(activity, HotVideoActivity.class);
		intent.putExtra("arrow_title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * 跳至视频播放界面
	 * 
	 * @param activity
	 * @param isFinish
	 * @param id 课程id
	 */
	public static void toVideoPlayerAct(Activity activity, boolean isFinish,String id, String name,int type, String videoPath) {
		// The player and the first toVideoDetailAct overload share the lesson_id, lesson_name,
		// type and video_path keys, so one set of arguments can open either screen.
		Intent intent = new Intent(activity, VideoPlayerActivity.class);
		intent.putExtra("lesson_id", id);
		intent.putExtra("lesson_name", name);
		intent.putExtra("type", type);
		intent.putExtra("video_path", videoPath);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	
	/**
	 * 跳至精讲视频详情界面
	 * 
	 * @param activity
	 * @param isFinish
	 * @param id 课程id
	 */
	public static void toVideoDetailAct(Activity activity, boolean isFinish,String id, String name,int type, String videoPath) {
		Intent intent = new Intent(activity, VideoDetailActivity.class);
		intent.putExtra("lesson_id", id);
		intent.putExtra("lesson_name", name);
		intent.putExtra("type", type);
		intent.putExtra("video_path", videoPath);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * 跳至精讲视频详情界面
	 * 
	 * @param activity
	 * @param isFinish
	 * @param id 课程id
	 */
	public static void toVideoDetailAct(Activity activity, boolean isFinish,String id,boolean is_right) {
		// This overload puts the id under course_id instead of lesson_id, so the detail screen
		// receives a different set of keys depending on which overload opened it. is_right is
		// passed through as given.
		Intent intent = new Intent(activity, VideoDetailActivity.class);
		intent.putExtra("course_id", id);
		intent.putExtra("is_right", is_right);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至精讲视频详情界面
	 * 
	 * @param activity
	 * @param isFinish
	 * @param id 课程id
	 */
	public static void toVideoDetailAct(Activity activity, boolean isFinish,String id,String basic_id,boolean is_right) {
		// Same as the overload above, plus basic_id, which is stored under the key good_id rather
		// than basic_id.
		Intent intent = new Intent(activity, VideoDetailActivity.class);
		intent.putExtra("course_id", id);
		intent.putExtra("good_id", basic_id);
		intent.putExtra("is_right", is_right);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	public static void toCourseMangerAct(Activity activity,int requestCode, boolean isFinish) {
		// The value from getPackageUniqueName picks the screen: "union" opens SelectExamActivity,
		// anything else opens SelectJustExamActivity. Both are started for a result. The caller
		// receives that result in onActivityResult with requestCode only when isFinish is false,
		// because a finished Activity gets no result.
		if(Manifest.getPackageUniqueName(activity).equals("union")){
			activity.startActivityForResult(new Intent(activity, SelectExamActivity.class),requestCode);
			if (isFinish) {
				activity.finish();
			}
		}else{
			//只有一个考试的选择科目
			activity.startActivityForResult(new Intent(activity, SelectJustExamActivity.class),requestCode);
			if (isFinish) {
				activity.finish();
			}
		}
	}
	
	/**
	 * 跳至切换课程的界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	/** After sign-in or phone check with no exam chosen yet: the exam must be chosen. */
	public static void toCourseMangerAct(Activity activity, boolean isRegister, boolean isFinish) {
		// Delegates with forceChooseExam set to true. Only the branch of the overload below that
		// is not "union" passes that flag on.
		toCourseMangerAct(activity, isRegister, true, isFinish);
	}

	/**
	 * Unlike the requestCode overload, this one starts the screen without expecting a result.
	 * isRegister goes to whichever screen is picked, while forceChooseExam is added only for
	 * SelectJustExamActivity. Example: with a package name other than "union", isRegister true and
	 * forceChooseExam false, the intent targets SelectJustExamActivity and carries both booleans.
	 */
	public static void toCourseMangerAct(Activity activity, boolean isRegister, boolean forceChooseExam,boolean isFinish) {
		Intent intent;
		if(Manifest.getPackageUniqueName(activity).equals("union")){
			intent = new Intent(activity, SelectExamActivity.class);
		}else{
			intent = new Intent(activity, SelectJustExamActivity.class);
			intent.putExtra("forceChooseExam", forceChooseExam);
		}
		intent.putExtra("isRegister",isRegister);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * 跳至重置密码界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toResetPwdAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, ResetPasswordActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至登录界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toLoginAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至领取课程的界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toRegisterAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	public static void toPhoneVerifyAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, PhoneVerifyActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至精选试题界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toSelectQuestionAct(Activity activity,
			boolean isFinish) {
		activity.startActivity(new Intent(activity, SelectQuestionActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	
	/**
	 * 跳至选择题目数量界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toSelectQueNumForChapterExerciseActivity(
			Activity activity, long box_id, long tech_id, int obj_id,
			int obj_type, int mode, int type, String title, int done_total,
			int question_total, boolean isFinish) {
		// tech_id and box_id are put as long; obj_id, obj_type, mode, type and the two totals are
		// put as int. The receiver must read each with the matching typed getter, because reading
		// a long key with getIntExtra returns the supplied default instead of the value.
		Intent intent = new Intent(activity, SelectQueNumForChapterExerciseActivity.class);
		intent.putExtra("tech_id", tech_id);
		intent.putExtra("obj_id", obj_id);
		intent.putExtra("obj_type", obj_type);
		intent.putExtra("mode", mode);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.putExtra("question_total", question_total);
		intent.putExtra("done_total", done_total);
		intent.putExtra("box_id", box_id);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * 跳至选择题目数量界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toSelectQueNumForChapterExerciseActivityForWrong(
			Activity activity, long box_id, long tech_id, int obj_id,
			int obj_type, int mode, int type, String title, boolean isFinish) {
		// Same extras as the method above except done_total and question_total. Those keys are not
		// set, so the receiving screen finds them absent.
		Intent intent = new Intent(activity, SelectQueNumForChapterExerciseActivity.class);
		intent.putExtra("tech_id", tech_id);
		intent.putExtra("obj_id", obj_id);
		intent.putExtra("obj_type", obj_type);
		intent.putExtra("mode", mode);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.putExtra("box_id", box_id);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至我的收藏界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toCollectListAct(Activity activity,
			boolean isFinish) {
		activity.startActivity(new Intent(activity, CollectListActivity.class));
	}
	
	
	/**
	 * 跳至我的练习记录界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toExerciseRecordAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, ExerciseRecordActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	/** 跳至复习错题界面 */
	public static void toReviewProblemAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, ReviewProblemActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至练习报告界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toExerciseReportAct(Activity activity,boolean isHomeWork,String homeworkId,String userHomeworkId,String paperId,String userAnsId,boolean isRandomExercise,boolean isFinish,boolean isPackagesPaper,boolean isShowWrongQuestionTips) {
		// Every argument except activity and isFinish becomes an extra under a key spelled like
		// its parameter. isShowWrongQuestionTips is set only by this overload; the MockExam
		// overload leaves it absent.
		Intent intent = new Intent(activity, ExerciseReportActivity.class);
		intent.putExtra("isHomeWork", isHomeWork);
		intent.putExtra("homeworkId", homeworkId);
		intent.putExtra("userHomeworkId", userHomeworkId);
		intent.putExtra("paperId", paperId);
		intent.putExtra("userAnsId", userAnsId);
		intent.putExtra("isRandomExercise", isRandomExercise);
		intent.putExtra("isPackagesPaper", isPackagesPaper);
		intent.putExtra("isShowWrongQuestionTips", isShowWrongQuestionTips);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * Differs from the overload above by carrying a MockExam in place of isShowWrongQuestionTips.
	 * MockExam must be Parcelable or Serializable for putExtra to accept it.
	 */
	public static void toExerciseReportAct(Activity activity,boolean isHomeWork,String homeworkId,String userHomeworkId,String paperId,String userAnsId,boolean isRandomExercise,boolean isFinish,boolean isPackagesPaper,TenThousandExamModel.MockExam exam) {
		Intent intent = new Intent(activity, ExerciseReportActivity.class);
		intent.putExtra("isHomeWork", isHomeWork);
		intent.putExtra("homeworkId", homeworkId);
		intent.putExtra("userHomeworkId", userHomeworkId);
		intent.putExtra("paperId", paperId);
		intent.putExtra("userAnsId", userAnsId);
		intent.putExtra("isRandomExercise", isRandomExercise);
		intent.putExtra("isPackagesPaper", isPackagesPaper);
		// mockExam is added only when exam is non-null, so the report screen sees the key missing
		// rather than holding a null.
		if(exam!=null)intent.putExtra("mockExam", exam);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至使用帮助界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toUserHelpAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, UseHelpActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳至用户反馈界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toFeedBackAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, FeedBackActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * 跳至练习界面
	 * 
	 * @param activity
	 * @param isFinish
	 */
	public static void toExerciseAct(Activity activity,long tech_id,int obj_id,int obj_type,int mode,int type,String title,boolean isFinish) {
		// Overload without box_id. The next overload puts the same extras plus box_id.
		Intent intent = new Intent(activity, ExerciseActivity.class);
		intent.putExtra("tech_id", tech_id);
		intent.putExtra("obj_id", obj_id);
		intent.putExtra("obj_type", obj_type);
		intent.putExtra("mode", mode);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * Java picks between the two exercise overloads by argument count: nine arguments select this
	 * box_id form. For example, toExerciseAct(a, 5L, 7L, 1, 2, 3, 4, "t", false) sets box_id=5 and
	 * tech_id=7. With eight arguments, such as toExerciseAct(a, 7L, 1, 2, 3, 4, "t", false), the
	 * first long is tech_id.
	 */
	public static void toExerciseAct(Activity activity,long box_id,long tech_id,int obj_id,int obj_type,int mode,int type,String title,boolean isFinish) {
		Intent intent = new Intent(activity, ExerciseActivity.class);
		intent.putExtra("box_id", box_id);
		intent.putExtra("tech_id", tech_id);
		intent.putExtra("obj_id", obj_id);
		intent.putExtra("obj_type", obj_type);
		intent.putExtra("mode", mode);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	

	public static void toExerciseAct(Activity activity,Intent intent,int questionType, int _mode,int exerciseMode,int qNum,boolean isFinish) {
		// setClass retargets the caller's own intent object, so any extras it already holds travel
		// along. The four puts below overwrite existing values under the same keys. Here _mode is
		// stored under mode and exerciseMode under its own key, whereas toPaperAct stores its mode
		// argument under exerciseMode.
		intent.setClass(activity, ExerciseActivity.class);
		intent.putExtra("q_type", questionType);
		intent.putExtra("mode",_mode);
		intent.putExtra("exerciseMode",exerciseMode);
		intent.putExtra("qNum",qNum);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
		
	/**
	 * 跳至试卷界面
	 * @param activity
	 * @param isFinish
	 */
	public static void toPaperAct(Activity activity,boolean isFinish, long paperId, int paperType, long tech_id,int mode,boolean isPackagesPaper){
		// These keys are camelCase (paperId, techId), unlike the tech_id used by the exercise
		// launchers. The mode argument is stored under exerciseMode.
		Intent intent = new Intent(activity, PaperActivity.class);
		intent.putExtra("paperId", paperId);
		intent.putExtra("paperType", paperType);
		intent.putExtra("techId", tech_id);
		intent.putExtra("exerciseMode", mode);
		intent.putExtra("isPackagesPaper", isPackagesPaper);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * Adds boxId, which is a String here even though paperId is a long, and the MockExam under
	 * mockExam.
	 */
	public static void toPaperAct(Activity activity,boolean isFinish, long paperId, int paperType, long tech_id,int mode,boolean isPackagesPaper,String boxId, TenThousandExamModel.MockExam exam){
		Intent intent = new Intent(activity, PaperActivity.class);
		intent.putExtra("paperId", paperId);
		intent.putExtra("paperType", paperType);
		intent.putExtra("techId", tech_id);
		intent.putExtra("exerciseMode", mode);
		intent.putExtra("isPackagesPaper", isPackagesPaper);
		intent.putExtra("boxId", boxId);
		intent.putExtra("mockExam", exam);


		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	public static void toPaperAct(Activity activity,boolean isFinish, long paperId, int paperType, long tech_id,int mode,boolean isPackagesPaper,PaperExerciseRecord paperExerciseRecord){
		// Hands the launch to PaperActivity.start, which builds and starts the intent itself. true
		// is passed as its final argument.
		PaperActivity.start(activity,paperId,paperType,tech_id,mode,isPackagesPaper,true);
	}
	/**
	 * 点击试卷列表进入试卷详情
	 * @param activity
	 * @param isFinish
	 * @param paperInfo
	 * @param isPackagesPaper
	 */
	public static void toPaperBriefAct(Activity activity,boolean isFinish, PaperInfo paperInfo,boolean isPackagesPaper,String paperName){
		// PaperInfo is sent as one object, so it must be Parcelable or Serializable. The other two
		// overloads send paperId and boxId as Strings instead. Every overload gives the brief
		// screen its title under extra_title.
		Intent intent = new Intent(activity, PaperBriefActivity.class);
		intent.putExtra("paperInfo", paperInfo);
		intent.putExtra("isPackagesPaper", isPackagesPaper);
		intent.putExtra("extra_title", paperName);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	public static void toPaperBriefAct(Activity activity,boolean isFinish,String paperId,String boxId,String paperName){
		Intent intent = new Intent(activity, PaperBriefActivity.class);
		intent.putExtra("paperId", paperId);
		intent.putExtra("boxId", boxId);
		intent.putExtra("extra_title", paperName);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * Extends the paperId/boxId form with the isWanRenMockExam flag and the MockExam object.
	 */
	public static void toPaperBriefAct(Activity activity,boolean isFinish,String paperId,String boxId,String paperName,boolean isWanRenMockExam, TenThousandExamModel.MockExam exam){
		Intent intent = new Intent(activity, PaperBriefActivity.class);
		intent.putExtra("paperId", paperId);
		intent.putExtra("boxId", boxId);
		intent.putExtra("extra_title", paperName);
		intent.putExtra("isWanRenMockExam", isWanRenMockExam);
		intent.putExtra("mockExam", exam);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳转到支付页面
	 * @param activity
	 * @param isFinish
	 */
	public static void toPayWebAct(Activity activity,boolean isFinish){
		activity.startActivity(new Intent(activity, PayWebActivity.class));
		if (isFinish) {
			activity.finish();
		}
		
	}
	/**
	 * goodId is stored under the key type, the same key the orderId overload uses for its own type
	 * argument. The pay screen therefore gets an int under type from both overloads. url is set
	 * only by this overload, and orderId only by the one below.
	 */
	public static void toPayWebAct(Activity activity,int goodId,String url,boolean isFinish){
		Intent intent=new Intent(activity,PayWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("type", goodId);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	public static void toPayWebAct(Activity activity,String orderId,int type,boolean isFinish){
		Intent intent=new Intent(activity,PayWebActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
		
	}

	/**
	 * 跳至做作业解析界面
	 * @param activity
	 * @param isFinish
	 */
	public static void toHomeworkSolutionAct(Activity activity,boolean isFinish,DataToSolution dataToSolution,String title,int requestCode){
		// By name: the homework solution screen is not in the build yet.
		Intent intent=new Intent().setClassName(activity,"com.android.tiku.architect.activity.HomeworkSolutionActivity");
		// Started for a result: the caller's onActivityResult receives requestCode when this
		// screen returns, unless isFinish has already finished the caller.
		intent.putExtra("title", title);
		activity.startActivityForResult(intent,requestCode);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至做试卷解析界面
	 * @param activity
	 * @param isFinish
	 */
	public static void toPaperSolutionAct(Activity activity,boolean isFinish,DataToSolution dataToSolution,int requestCode,boolean isPackagesPaper){
		// The program's solution screen (Kotlin), by name; it reads the solution from the disk cache.
		Intent intent=new Intent().setClassName(activity,"com.lorlanex.android.tiku.activity.solution.PaperSolutionActivity");
		// extra_isFromPaperReport is always true and the title is a fixed string. Of these three
		// extras, only isPackagesPaper varies between calls.
		intent.putExtra("isPackagesPaper", isPackagesPaper);
		intent.putExtra("extra_isFromPaperReport", true);
		intent.putExtra("extra_title", "答案解析");
		activity.startActivityForResult(intent,requestCode);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * 跳至我的收藏、错题界面
	 * @param activity
	 * @param isFinish
	 */
	public static void toCollectionAct(Activity activity,boolean isFinish,long[] questionArr,int listSize,String boxId,String title){
		// listSize is stored under the key type, and the question ids go as a long[] under ids.
		// Example: ids {11, 12, 13} with listSize 3 reach the screen as ids=[11, 12, 13] and
		// type=3.
		Intent intent=new Intent(activity,CollectionActivity.class);
		intent.putExtra("ids", questionArr);
		intent.putExtra("type", listSize);
		intent.putExtra("boxId", boxId);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	/**
	 * Same as the overload above, plus techIdArr, a String[] sent alongside the long[] of question
	 * ids.
	 */
	public static void toCollectionAct(Activity activity,boolean isFinish,long[] questionArr,int listSize,String boxId,String[] techIdArr,String title){
		Intent intent=new Intent(activity,CollectionActivity.class);
		intent.putExtra("ids", questionArr);
		intent.putExtra("type", listSize);
		intent.putExtra("boxId", boxId);
		intent.putExtra("techIdArr", techIdArr);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	
	/**
	 * 跳至优秀课程界面
	 * @param activity
	 * @param isFinish
	 */
	public static void toExcellentCourseActivity(Activity activity,boolean isFinish) {
		Intent intent = new Intent(activity, ExcellentCourseActivity.class);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
	public static void toBrowerApp(Context context, String url) {
		// Returns without doing anything when context is null or url is empty by
		// StringUtils.isEmpty. The caller gets no signal that nothing was opened.
		if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
		Intent intent = new Intent();
		// An ACTION_VIEW intent with a data Uri and no component lets the system choose any app
		// that handles the Uri's scheme, for example a browser for an https link.
		intent.setAction(Intent.ACTION_VIEW);
	    Uri content_url = Uri.parse(url);
	    intent.setData(content_url);
	    // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, and it is also
	    // accepted when context is one.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    try {
	        context.startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	        // Reached when no installed app handles the Uri. The stack trace is printed and the
	        // method returns normally.
	        e.printStackTrace();
	    }
	}
	
	// 二维码界面
	public static void toQRSolutionAct(Context activity ,long qId,boolean isFinish) {
		// A null context or an id of 0 returns before anything starts, so 0 never reaches
		// QRSolutionActivity as a question id.
		if(activity==null||qId==0)return;
		Intent intent = new Intent(activity, QRSolutionActivity.class);
		intent.putExtra("qId", qId);
		activity.startActivity(intent);
		// isFinish takes effect only when the Context is an Activity. For any other Context it is
		// ignored, since only an Activity can be finished.
		if(activity instanceof Activity && isFinish) {
			((Activity) activity).finish();
		}
	}
	// 二维码界面
	public static void toQRSolutionKnowledgeAct(Context activity ,long kId,boolean isFinish) {
		// Same guards and finishing rule as toQRSolutionAct, with the knowledge id put under kId.
		if(activity==null||kId==0)return;
		Intent intent = new Intent(activity, QRSolutionKnowledgeActivity.class);
		intent.putExtra("kId", kId);
		activity.startActivity(intent);
		if(activity instanceof Activity && isFinish) {
			((Activity) activity).finish();
		}
	}
	

	// 二维码扫描界面
	public static void toQRScanAct(Context activity,boolean isFinish) {
		// Only the null check applies here, since no id is passed to the scan screen.
		if(activity==null)return;
		Intent intent = new Intent(activity, QRScanActivity.class);
		activity.startActivity(intent);
		if(activity instanceof Activity && isFinish) {
			((Activity) activity).finish();
		}
	}


	/**
	 * 跳至公告列表
	 * @param activity
	 * @param isFinish
	 */
	public static void toAnnounceAct(Activity activity, boolean isFinish) {
		activity.startActivity(new Intent(activity, AnnounceActivity.class));
		if (isFinish) {
			activity.finish();
		}
	}


	/**
	 * 跳转提交问题界面
	 */
	public static void toCommitQBugAct(Activity activity, long questionId, int source, long sourceId,boolean isFinish) {
		Intent it = new Intent(activity, CommitQBugActivity.class);
		// All three numbers are converted to Strings before being put, so the receiver must read
		// them as String extras. Example: questionId 1024, source 2 and sourceId 0 arrive as
		// "1024", "2" and "0".
		it.putExtra("questionId", String.valueOf(questionId));
		it.putExtra("source", String.valueOf(source));
		it.putExtra("sourceId", String.valueOf(sourceId));
		// The %s placeholders format the raw numbers, so the log shows the same digits the extras
		// carry.
		LogUtils.d(activity, String.format("toCommitQBugAct. qid=%s, source=%s, sourceId=%s", questionId, source, sourceId));
		activity.startActivity(it);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 五大卷
	 * @param activity
	 * @param type
	 * @param isFinish
	 */
	public static void toFivePapersAct(Activity activity, int type, boolean isFinish){
		Intent it = new Intent(activity,FivePapersActivity.class);
		// type is passed through as an int with no range check in this class.
		it.putExtra("type",type);
		activity.startActivity(it);
		if(isFinish){
			activity.finish();
		}
	}

	/**
	 * 跳至选择科目
	 * @param activity
	 * @param requestCode
	 * @param isFinish
	 */
	public static void toSelectSubAct(Activity activity,int requestCode,String examId, boolean isRegister, boolean isFinish) {
		Intent intent = new Intent(activity, SelectSubjectActivity.class);
		// examId is sent as a String together with isRegister. The result reaches onActivityResult
		// under requestCode only when isFinish is false.
		intent.putExtra("examId", examId);
		intent.putExtra("isRegister",isRegister);
		activity.startActivityForResult(intent,requestCode);
		if (isFinish) {
			activity.finish();
		}
	}
	
	/**
	 * 跳转优才课程详情页面
	 * @param activity
	 * @param recommend
	 * @param isFinish
	 */
	public static void toExcellentCourseDetailAct(Activity activity,Recommend recommend,boolean isFinish){
		// A null Recommend returns before anything starts. Otherwise the object travels as a
		// single extra, so it must be Parcelable or Serializable.
		if(recommend==null)return;
		Intent intent = new Intent(activity, ExcellentCourseDetailActivity.class);
		intent.putExtra("recommend",recommend);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

	public static void toHistoryTestExamAct(Activity activity, String title, boolean isFinish) {
		// Uses the same arrow_title key as the other section launchers for the caller's title.
		Intent intent = new Intent(activity, HistoryTestExamActivity.class);
		intent.putExtra("arrow_title", title);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
	
}
