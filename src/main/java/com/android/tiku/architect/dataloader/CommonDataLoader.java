/*
 * A singleton that turns screen-level data requests into server calls and local cache lookups, and
 * hands every result or failure to an IBaseLoadHandler. Most public methods follow one pattern:
 * build a request object (often with the user's passport), build it for the environment tag, and
 * enqueue it with an anonymous BaseJsonUICallback whose getResponseType picks the Gson target
 * type. Methods that need custom parsing override onPostData instead and call the handler
 * themselves. A few methods answer from local storage first (question collect states, paper
 * records when offline), and the fetch methods and static chapter-knowledge helpers run requests
 * synchronously and write the knowledge tree into ChapterStorage and KnowledgeStorage.
 */
package com.android.tiku.architect.dataloader;

import android.content.Context;

import com.lorlanex.android.tiku.activity.ExerciseRecordActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.AnswerReportDetail;
import com.android.tiku.architect.model.AnswerTrendDetail;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.ChapterExerciseRecord;
import com.lorlanex.android.tiku.model.CommentCount;
import com.android.tiku.architect.model.CourseActivity;
import com.android.tiku.architect.model.CourseComent;
import com.android.tiku.architect.model.CourseDetail;
import com.android.tiku.architect.model.GoodDetails;
import com.android.tiku.architect.model.GoodsComment;
import com.android.tiku.architect.model.HQCourse;
import com.android.tiku.architect.model.HomeLive;
import com.android.tiku.architect.model.IntentCourseCategory;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.LessonAllListRes;
import com.android.tiku.architect.model.OnLiveClassDetail;
import com.android.tiku.architect.model.OnlineCoureList;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.model.PaperRecord;
import com.android.tiku.architect.model.PaperUserAnswerBrief;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.Recommend;
import com.android.tiku.architect.model.RecommendActivityInfo;
import com.android.tiku.architect.model.SplashBanner;
import com.android.tiku.architect.model.TempCourse;
import com.android.tiku.architect.model.TempErrorRecordTotal;
import com.android.tiku.architect.model.TempLesson;
import com.android.tiku.architect.model.TempPermissionOfCourseId;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.android.tiku.architect.model.TotalQuestionIds;
import com.android.tiku.architect.model.UdbToken;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.ParallerModel;
import com.android.tiku.architect.net.callback.BaseJsonCallback;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.request.ChangeCommentReadStateRequest;
import com.android.tiku.architect.net.request.GetActivityCourseListRequest;
import com.android.tiku.architect.net.request.GetActivityListRequest;
import com.android.tiku.architect.net.request.GetAddCollectRequest;
import com.android.tiku.architect.net.request.GetAnnounceRequest;
import com.android.tiku.architect.net.request.GetAnswerTrendRequest;
import com.android.tiku.architect.net.request.GetApplyTanThousandExamRequest;
import com.android.tiku.architect.net.request.GetBannerRequest;
import com.android.tiku.architect.net.request.GetChapterExerciseRecordRequest;
import com.android.tiku.architect.net.request.GetChapterListByKnowledgeIdsRequest;
import com.android.tiku.architect.net.request.GetChapterListRequest;
import com.android.tiku.architect.net.request.GetCollectQuestionListRequest;
import com.android.tiku.architect.net.request.GetCollectQuestionTotalRequest;
import com.android.tiku.architect.net.request.GetCourseCommentRequest;
import com.android.tiku.architect.net.request.GetCourseDetailRequest;
import com.android.tiku.architect.net.request.GetCourseForHotVideoRequest;
import com.android.tiku.architect.net.request.GetCourseListByGoodIdRequest;
import com.android.tiku.architect.net.request.GetCoursesDetailsForRequest;
import com.android.tiku.architect.net.request.GetDoneErrorQuestionRequest;
import com.android.tiku.architect.net.request.GetErrorQuestionListByChapterRequest;
import com.android.tiku.architect.net.request.GetErrorQuestionListRequest;
import com.android.tiku.architect.net.request.GetErrorRecordTotalRequest;
import com.android.tiku.architect.net.request.GetExcellentCourseDetailRequest;
import com.android.tiku.architect.net.request.GetExcellentCourseListRequest;
import com.android.tiku.architect.net.request.GetExcellentCourseOrderRequest;
import com.android.tiku.architect.net.request.GetFlashPicsRequest;
import com.android.tiku.architect.net.request.GetGoodDetailsRequest;
import com.android.tiku.architect.net.request.GetGoodsCommentRequest;
import com.android.tiku.architect.net.request.GetGoodsCommentsCountRequest;
import com.android.tiku.architect.net.request.GetHomeinfoByHomeworkIdRequest;
import com.android.tiku.architect.net.request.GetHomeworkAnswerDetailRequest;
import com.android.tiku.architect.net.request.GetIntentCourseCategoryRequest;
import com.android.tiku.architect.net.request.GetIsQuestionCollectRequest;
import com.android.tiku.architect.net.request.GetKnowledgeByChapterIdRequest;
import com.android.tiku.architect.net.request.GetKnowledgeMsgByKnowledgeIdsRequest;
import com.android.tiku.architect.net.request.GetKnowledgePointsByQidsRequest;
import com.android.tiku.architect.net.request.GetLaskWeekAnswerReportRequest;
import com.android.tiku.architect.net.request.GetLastWeekErrorQuestionListByChapterRequest;
import com.android.tiku.architect.net.request.GetLessonsDetailsForHotVideoRequest;
import com.android.tiku.architect.net.request.GetLessonsDetailsListForRequest;
import com.android.tiku.architect.net.request.GetLiveClassResquest;
import com.android.tiku.architect.net.request.GetMaterialeListRequest;
import com.android.tiku.architect.net.request.GetMyPaperRequest;
import com.android.tiku.architect.net.request.GetOnlineCourseDetailRequest;
import com.android.tiku.architect.net.request.GetOnlineCourseRequest;
import com.android.tiku.architect.net.request.GetPaperRecordRequest;
import com.android.tiku.architect.net.request.GetPaperUserAnswerRequest;
import com.android.tiku.architect.net.request.GetPapersByPaperIdsRequest;
import com.android.tiku.architect.net.request.GetPapersRequest;
import com.android.tiku.architect.net.request.GetPermissionByCourseidsRequest;
import com.android.tiku.architect.net.request.GetQuestionCommentsCountRequest;
import com.android.tiku.architect.net.request.GetRecordCourseRequest;
import com.android.tiku.architect.net.request.GetRemoveErrorQuestionsRequest;
import com.android.tiku.architect.net.request.GetTanThousandExamRequest;
import com.android.tiku.architect.net.request.GetUdbTokenRequest;
import com.android.tiku.architect.net.request.GetUserExamListRequest;
import com.android.tiku.architect.net.request.GetVideoLenSaveForRequest;
import com.android.tiku.architect.net.request.PostSaveUserCategoryRequest;
import com.android.tiku.architect.net.request.SubmitGoodsCommentRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.ChapterStorage;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.PaperRecordItemStorage;
import com.android.tiku.architect.storage.QuestionCollectStorage;
import com.android.tiku.architect.storage.bean.Announce;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.bean.PaperRecordItem;
import com.android.tiku.architect.storage.bean.QuestionCollect;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-request state of its own: every call builds a fresh callback and request, so one
 * shared instance can serve all screens at once.
 */
public class CommonDataLoader extends BaseDataLoader {

    /**
     * volatile so that a thread reading instance outside the lock sees a fully constructed object,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile CommonDataLoader instance;

    /**
     * Private so getInstance is the only way to obtain the loader; the static helpers also reach
     * it through getInstance.
     */
    private CommonDataLoader() {
    }

    /**
     * Lazily creates the single loader with double-checked locking: the outer null test skips the
     * lock once the instance exists, and the inner test stops a second thread that waited on the
     * lock from creating another one.
     */
    public static CommonDataLoader getInstance() {
        if (instance == null) {
            synchronized (CommonDataLoader.class) {
                if (instance == null) {
                    instance = new CommonDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the caller's JSON string with the user's passport and parses the body into a List of
     * Materiale before it reaches the handler.
     */
    public void loadMaterialeList(final Context context, IEnvironment environmentTag, String json, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Materiale>>() {
                }.getType();
            }

            // This override only calls super, so delivery to the handler is the same as the base
            // callback's; the same holds for the other one-line deliverData overrides in this
            // class.
            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        HttpUtils.enqueue(new GetMaterialeListRequest(UserHelper.getUserPassport(context), json).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Needs no passport: the JSON, position and examId go straight into GetBannerRequest, and the
     * result is a List of Banner.
     */
    public void loadBanners(Context context, IEnvironment environmentTag, String json, String position, String examId, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Banner>>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        HttpUtils.enqueue(new GetBannerRequest(json, position, examId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Reuses GetBannerRequest and the same List of Banner type as loadBanners, but fills the
     * request differently.
     */
    public void loadBannersByType(final Context context, IEnvironment environmentTag, String json, String category, String position, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Banner>>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        // Unlike loadBanners, the constructor gets an empty string in its second slot and position
        // in its third, and category is then applied through setExamId.
        GetBannerRequest getBannerRequest = new GetBannerRequest(json, "", position);
        getBannerRequest.setExamId(category);
        HttpUtils.enqueue(getBannerRequest.build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * The server answers with a JSON object whose values are course objects, so the callback walks
     * the keys itself rather than letting Gson read a list.
     */
    public void loadHotVideoCourses(Context context, IEnvironment environmentTag, String json, int type, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<TempCourse>>() {
                }.getType();
            }

            @Override
            protected void onPostData(Object object) {
                // The cast assumes the parsed payload is a JSONObject; the key names are ignored
                // and only the values become courses.
                JSONObject jsonObject = (JSONObject) object;
                List<TempCourse> data = new ArrayList<TempCourse>();
                try {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject subJsonObj = jsonObject.getJSONObject(key);
                        // Each value is converted on its own with the callback's mGson, so a
                        // response {"a":{...},"b":{...}} yields two TempCourse entries.
                        TempCourse course = mGson.fromJson(subJsonObj.toString(), TempCourse.class);
                        data.add(course);
                    }
                } catch (Exception e) {
                    // A bad entry ends the loop, but the courses parsed before it are still
                    // delivered, so the handler gets a possibly shorter list rather than a
                    // failure.
                    e.printStackTrace();
                }

                handler.onDataBack(data);
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetCourseForHotVideoRequest(json, type).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * The body is read as a plain list of integer course ids for the given goods JSON.
     */
    public void loadCourseIdsByGoodId(Context context, IEnvironment environmentTag, String json, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Integer>>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        HttpUtils.enqueue(new GetCourseListByGoodIdRequest(json).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Returns a single TempLesson, not a list, and relies on the base callback for delivery.
     */
    public void loadHotVideoLessonDetail(final Context context, IEnvironment environmentTag, String json, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<TempLesson>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetLessonsDetailsForHotVideoRequest(UserHelper.getUserPassport(context), json).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Same request shape as loadHotVideoLessonDetail, but the response is typed as a List of
     * TempLesson.
     */
    public void loadLessonListDetails(final Context context, IEnvironment environmentTag, String json, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<TempLesson>>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        HttpUtils.enqueue(new GetLessonsDetailsListForRequest(UserHelper.getUserPassport(context), json).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Sends the passport with the course JSON and parses one CourseDetail object.
     */
    public void loadCourseDetail(final Context context, IEnvironment environmentTag, String json, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<CourseDetail>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        HttpUtils.enqueue(new GetCoursesDetailsForRequest(UserHelper.getUserPassport(context), json).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Note the argument order here: GetGoodDetailsRequest takes the JSON first and the passport
     * second, the reverse of the lesson and course requests above.
     */
    public void loadGoodDetail(Context context, IEnvironment environmentTag, String json, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<GoodDetails>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        HttpUtils.enqueue(new GetGoodDetailsRequest(json, UserHelper.getUserPassport(context)).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Reports watched video length and watch count; the response has no Gson type and is read by
     * hand in onPostData.
     */
    public void saveVideoLength(Context context, IEnvironment environmentTag, String json, int videoLength, int watchN, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                // The payload is cast to String and forwarded unchanged as the handler's result.
                String videoId = (String) object;
                handler.onDataBack(videoId);
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetVideoLenSaveForRequest(UserHelper.getUserPassport(context), json, videoLength, watchN).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Builds a list of per-key error totals from an object of objects, dropping every key whose
     * total is not positive.
     */
    public void loadErrorRecordTotals(Context context, IEnvironment environmentTag, String uri, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                List<TempErrorRecordTotal> data = new ArrayList<TempErrorRecordTotal>();
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each value must be an object with an integer total; for
                        // {"12":{"total":3},"15":{"total":0}} the handler receives a single entry
                        // for key "12" with total 3.
                        JSONObject valueObj = jsonObject.getJSONObject(key);
                        int total = valueObj.getInt("total");
                        if (total > 0) {
                            TempErrorRecordTotal errorRecordTotal = new TempErrorRecordTotal(key, total);
                            data.add(errorRecordTotal);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached whether or not parsing threw, so the handler always gets a list here,
                // empty when nothing qualified.
                handler.onDataBack(data);
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetErrorRecordTotalRequest(UserHelper.getUserPassport(context), uri).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Same output shape as loadErrorRecordTotals, but here each key maps directly to a number
     * instead of an object holding total.
     */
    public void loadCollectQuestionTotals(Context context, IEnvironment environmentTag, String uri, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                List<TempErrorRecordTotal> data = new ArrayList<TempErrorRecordTotal>();
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // opt returns the raw value, which is cast and unboxed, so {"7":4,"8":0}
                        // yields one entry for key "7" with total 4.
                        int total = (Integer) jsonObject.opt(key);
                        if (total > 0) {
                            TempErrorRecordTotal errorRecordTotal = new TempErrorRecordTotal(key, total);
                            data.add(errorRecordTotal);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }

                handler.onDataBack(data);
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetCollectQuestionTotalRequest(UserHelper.getUserPassport(context), uri).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Reads collect states from QuestionCollectStorage first and only asks the server when the
     * cache has nothing for these ids and this user.
     */
    public void loadQuestionCollects(final Context context, IEnvironment environmentTag, String boxId, String json, final IBaseLoadHandler handler) {

        // json is passed through to the storage query unchanged, together with the user id
        // narrowed with intValue.
        List<QuestionCollect> list = QuestionCollectStorage.getInstance().findByIdsAndType(json, UserHelper.getUserId(context).intValue());
        // When at least one cached entry is found, no request is made and the handler gets a map
        // built only from those cached entries.
        if (list == null || list.size() == 0) {
            BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
                @Override
                protected Type getResponseType() {
                    return new TypeToken<Map<Long, Boolean>>() {
                    }.getType();
                }

                @Override
                protected void deliverData(Object object) {
                    // super runs first, so the handler receives the server's map before anything
                    // is written to storage.
                    super.deliverData(object);

                    Map<Long, Boolean> obj = (Map<Long, Boolean>) object;
                    // A null or empty map ends here: the handler has already been served and
                    // nothing is cached.
                    if (obj == null || obj.size() == 0) {
                        return;
                    }
                    Iterator<Long> it = obj.keySet().iterator();
                    long uId = UserHelper.getUserId(context).intValue();
                    List<QuestionCollect> list = new ArrayList<QuestionCollect>();
                    while (it.hasNext()) {
                        long qId = it.next();
                        QuestionCollect questionCollect = new QuestionCollect();
                        questionCollect.setCollected(obj.get(qId));
                        questionCollect.setQId(qId);
                        questionCollect.setUId(uId);
                        // The composite key is the question id and user id joined as text, built
                        // the same way as in saveQuestionCollect; for qId 105 and uId 7 it is
                        // "1057".
                        questionCollect.setQId_uId(qId + "" + uId);
                        list.add(questionCollect);
                    }
                    // Caches every returned state so the next call for these ids takes the storage
                    // branch.
                    QuestionCollectStorage.getInstance().saveAll(list);
                }

            };
            HttpUtils.enqueue(new GetIsQuestionCollectRequest(UserHelper.getUserPassport(context), boxId, json).build(environmentTag.getEnvironmentTag()), callback);
        } else {
            // Turns the cached rows into the same Long to Boolean map shape the server path
            // delivers, so the handler sees one type either way.
            Map<Long, Boolean> map = new HashMap<Long, Boolean>();
            for (int i = 0; i < list.size(); i++) {
                QuestionCollect collect = list.get(i);
                map.put(collect.getQId(), collect.getCollected());
            }
            handler.onDataBack(map);
        }
    }

    /**
     * Writes one collect state to local storage only; nothing is sent to the server.
     */
    public void saveQuestionCollect(long qId, long uId, boolean isCollect) {
        QuestionCollect questionCollect = new QuestionCollect();
        questionCollect.setQId(qId);
        questionCollect.setUId(uId);
        questionCollect.setQId_uId(qId + "" + uId);
        questionCollect.setCollected(isCollect);
        QuestionCollectStorage.getInstance().save(questionCollect);
    }

    /** The page where the good is bought: its goods page, signed in with the user's token. */
    public void getGoodBuyUrl(String goodId, Context context, IEnvironment environmentTag, IBaseLoadHandler handler) {
        // Answers at once without a request: the string resource is formatted with goodId and then
        // the user's passport as its two arguments.
        handler.onDataBack(context.getString(com.android.tiku.chrp.R.string.buy_course_goods_string_url,
                goodId, UserHelper.getUserPassport(context)));
    }

    public void saveUserCategory(final Context context, IEnvironment environmentTag,
                                 final IBaseLoadHandler handler, String categoryId) {

        // The app id is read from the application context before the callback is built and is sent
        // with the passport and chosen category.
        String appId = Manifest.getAppId(context.getApplicationContext());
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                String result = object.toString();
                // Success means the body text equals "true" exactly; any other text becomes
                // DATA_FAIL, and success passes null to onDataBack.
                if (result == null || !result.equals("true")) {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                } else {
                    handler.onDataBack(null);
                }
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new PostSaveUserCategoryRequest(
                UserHelper.getUserPassport(context), categoryId, appId)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * flag is forwarded to GetAddCollectRequest unchanged; the body is cast to String and returned
     * as the question id.
     */
    public void addQuestionCollect(Context context, IEnvironment environmentTag, String uri, String questionId, String flag, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                String qId = (String) object;
                handler.onDataBack(qId);
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetAddCollectRequest(UserHelper.getUserPassport(context), uri, questionId, flag).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Turns an object of course id to boolean into a map keyed by integer course id.
     */
    public void loadCoursePermissions(Context context, IEnvironment environmentTag, String json, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                List<TempPermissionOfCourseId> data = new ArrayList<TempPermissionOfCourseId>();
                Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
                try {
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        boolean valueObj = (Boolean) jsonObject.opt(key);
                        // Integer.valueOf parses each key, so {"31":true,"32":false} becomes
                        // {31=true, 32=false}; a non-numeric key throws and ends the loop with the
                        // entries gathered so far.
                        map.put(Integer.valueOf(key), valueObj);
                        TempPermissionOfCourseId permissionOfCourseId = new TempPermissionOfCourseId(key, valueObj);
                        data.add(permissionOfCourseId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The handler is called even after an exception, receiving whatever entries were
                // added before it.
                handler.onDataBack(map);
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetPermissionByCourseidsRequest(UserHelper.getUserPassport(context), json).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Paged fetch of error question ids: from and rows are forwarded as given, and the body is
     * parsed into TotalQuestionIds.
     */
    public void loadErrorQuestionIds(Context context, IEnvironment environmentTag, String uri, String from, String rows, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }

        };
        HttpUtils.enqueue(new GetErrorQuestionListRequest(UserHelper.getUserPassport(context), uri, from, rows).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * The wrong questions' ids of a material (objType 0), a chapter (1) or a knowledge point (2),
     * up to rows of them.
     */
    public void loadErrorQuestionIds(Context context, IEnvironment environmentTag, String boxId, final String objType, final String objId,
                                     final String teachBookId, final String mode, String rows, final IBaseLoadHandler handler) {
        // Uses the same response type as the paged overload, but narrows the request by the object
        // and teaching book.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }
        };
        // An anonymous subclass of the request keeps the base parameters and appends four more;
        // from is fixed at "0", so only the first rows ids are requested.
        GetErrorQuestionListRequest request = new GetErrorQuestionListRequest(UserHelper.getUserPassport(context), boxId, "0", rows) {
            @Override
            public List<org.apache.http.message.BasicNameValuePair> getParams() {
                // The base list is taken first and then extended, so the extra keys are sent after
                // the standard ones and the base list is what is returned.
                List<org.apache.http.message.BasicNameValuePair> params = super.getParams();
                params.add(new org.apache.http.message.BasicNameValuePair("obj_type", objType));
                params.add(new org.apache.http.message.BasicNameValuePair("obj_id", objId));
                params.add(new org.apache.http.message.BasicNameValuePair("teach_book_id", teachBookId));
                params.add(new org.apache.http.message.BasicNameValuePair("mode", mode));
                return params;
            }
        };
        HttpUtils.enqueue(request.build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Chapter-scoped variant: the two category ids, chapter id and paging values are passed to
     * GetErrorQuestionListByChapterRequest in parameter order.
     */
    public void loadErrorQuestionIdsByChapter(Context context, IEnvironment environmentTag, String uri, String firstCategoryId, String secondCategoryId, String chapterId, String from, String rows, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }

        };
        HttpUtils.enqueue(new GetErrorQuestionListByChapterRequest(UserHelper.getUserPassport(context), uri, firstCategoryId, secondCategoryId, chapterId, from, rows).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Unlike the id-only loaders, this one parses full Question objects for the requested page.
     */
    public void loadCollectQuestions(Context context, IEnvironment environmentTag, String uri, String from, String rows, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Question>>() {
                }.getType();
            }

        };
        HttpUtils.enqueue(new GetCollectQuestionListRequest(UserHelper.getUserPassport(context), uri, from, rows).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Reads the raw response and picks one answer summary per requested paper id, in the order the
     * ids were given.
     */
    public void loadPaperUserAnswers(String boxId, final String paperIds, Context context, IEnvironment environmentTag,
                                     final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                // Despite its name, jsonArray holds a JSONObject; the response must contain a
                // "list" object keyed by paper id.
                JSONObject jsonArray = (JSONObject) object;

                List<PaperUserAnswerBrief> briefList = new ArrayList<PaperUserAnswerBrief>();
                String[] paperIdStrings = paperIds.split(",");
                for (int i = 0; i < paperIdStrings.length; i++) {
                    // For paperIds "11,12" where the list holds only "12", paper 11 is skipped and
                    // the handler gets a one-element list.
                    JSONObject jsonObject = jsonArray.optJSONObject("list").optJSONObject(paperIdStrings[i]);
                    if (jsonObject == null) {
                        continue;
                    }
                    // Each summary is converted separately with the callback's mGson from its own
                    // JSON text.
                    PaperUserAnswerBrief paperUserAnswerBrief = mGson.fromJson(jsonObject.toString(), PaperUserAnswerBrief.class);

                    briefList.add(paperUserAnswerBrief);
                }
                handler.onDataBack(briefList);
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            // Marks this callback as wanting the raw response, which is why onPostData reads the
            // outer "list" object itself.
            @Override
            protected boolean isRawResponse() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetPaperUserAnswerRequest(UserHelper.getUserPassport(context), boxId, paperIds)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Fetches homework info and the user's answer detail as two blocking calls handed to
     * HttpUtils.requestParallel, which receives the handler and environment for delivery.
     */
    public void loadHomeworkInfo(final Context context, final IEnvironment environmentTag, final IBaseLoadHandler handler,
                                 final String userHomeworkId, final String homeworkId, final String boxId) {

        // Each Callable performs a blocking execute, so it must run on a worker thread, which
        // requestParallel is given the job of arranging.
        Callable<ParallerModel> callable1 = new Callable<ParallerModel>() {

            @Override
            public ParallerModel call() throws Exception {
                Response response = HttpUtils.execute(new GetHomeinfoByHomeworkIdRequest(
                        UserHelper.getUserPassport(context), homeworkId, boxId)
                        .build(environmentTag.getEnvironmentTag()));
                // The body can be read only once; categoryName holds that full body text, not just
                // a name.
                String categoryName = response.body().string();

                int code = response.code();

                // responseBody holds the request URL, so each ParallerModel carries body text,
                // status code and URL in that order.
                String responseBody = response.request().url().toString();

                return new ParallerModel(categoryName, code, responseBody);
            }

        };
        Callable<ParallerModel> callable2 = new Callable<ParallerModel>() {

            @Override
            public ParallerModel call() throws Exception {
                Response response = HttpUtils.execute(new GetHomeworkAnswerDetailRequest(
                        UserHelper.getUserPassport(context), userHomeworkId)
                        .build(environmentTag.getEnvironmentTag()));
                String categoryName = response.body().string();

                int code = response.code();

                String responseBody = response.request().url().toString();
                return new ParallerModel(categoryName, code, responseBody);
            }

        };

        // callable1 (homework info) is passed before callable2 (answer detail); any result
        // ordering depends on that order.
        HttpUtils.requestParallel(context, environmentTag, handler, callable1, callable2);

    }

    /**
     * Fetches the chapter list of a box and category and parses it into Chapter beans.
     */
    public void loadChapters(String boxId, String categoryId, String source, Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Chapter>>() {
                }.getType();
            }
        };
        GetChapterListRequest getExerciseBoxRequest = new GetChapterListRequest(UserHelper.getUserPassport(context), boxId, categoryId);
        // source travels as the request's mode, the same way fetchKnowledgeByChapter sets it.
        getExerciseBoxRequest.setMode(source);
        HttpUtils.enqueue(getExerciseBoxRequest.build(environmentTag.getEnvironmentTag()), callback);
    }

    public void loadKnowledgePointsByQids(String qids, Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            // Answers false for every key, unlike the other callbacks, which keep the base rule.
            @Override
            protected boolean isKeyValid(String key) {
                return false;
            }

            @Override
            protected Type getResponseType() {
                return new TypeToken<List<KnowledgePoint>>() {
                }.getType();
            }

        };
        HttpUtils.enqueue(new GetKnowledgePointsByQidsRequest(qids).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Groups the returned chapters by knowledge id, keeping only ids present in the response.
     */
    public void loadChaptersByKnowledgeIds(final String knowledgeIds, Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {

        // Created outside the callback, so the map the handler receives is this method's local
        // instance.
        final Map<String, List<Chapter>> chaptersMap = new HashMap<String, List<Chapter>>();

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Chapter>>() {
                }.getType();
            }

            @Override
            protected void onPostData(Object object) {

                // A null or non-object payload is answered with an empty map rather than a
                // failure.
                if (null == object || !(object instanceof JSONObject)) {
                    handler.onDataBack(new HashMap<String, List<Chapter>>());
                    return;
                }

                // The comma-separated ids drive the lookup, so keys in the response that were not
                // requested are ignored.
                String[] knowledgeIdsArray = knowledgeIds.split(",");

                JSONObject hashMap = (JSONObject) object;

                for (int i = 0; i < knowledgeIdsArray.length; i++) {
                    JSONArray chapterList = hashMap.optJSONArray(knowledgeIdsArray[i]);
                    if (null == chapterList) {
                        continue;
                    }

                    // getResponseType is reused to parse each array into a Chapter list; for ids
                    // "4,9" with only "4" present the map has one key, "4".
                    List<Chapter> list = mGson.fromJson(chapterList.toString(), getResponseType());
                    chaptersMap.put(knowledgeIdsArray[i], list);
                }

                // Both branches deliver a map, so the handler never sees null; the else branch
                // hands over a fresh empty map.
                if (chaptersMap.size() > 0) {
                    handler.onDataBack(chaptersMap);
                } else {
                    handler.onDataBack(new HashMap<String, List<Chapter>>());
                }
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetChapterListByKnowledgeIdsRequest(knowledgeIds).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * papaerId is the paper to open; the body is parsed into the PaperContent wrapper.
     */
    public void loadPaperContent(String papaerId, String boxId, Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<PaperContent>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetPapersRequest(UserHelper.getUserPassport(context),
                boxId, papaerId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * month and year are sent as decimal strings.
     */
    public void loadChapterExerciseRecord(String boxId, int month, int year, Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<ChapterExerciseRecord>() {
                }.getType();
            }
        };
        // The request is built with ExerciseRecordActivity's class name as its tag rather than
        // with environmentTag.
        HttpUtils.enqueue(new GetChapterExerciseRecordRequest(UserHelper.getUserPassport(context),
                boxId, String.valueOf(month), String.valueOf(year))
                .build(ExerciseRecordActivity.class.getName()), callback);
    }

    /**
     * Pages through a user's paper records, falling back to locally stored records when there is
     * no network.
     */
    public void loadPaperRecords(int paperType, final String boxId, int from, int rows,
                                 final Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {
        // Offline, the storage lookup replaces the request, and the handler receives
        // PaperRecordItem rows instead of PaperRecord objects.
        if (!NetUtils.isNetConnected(context)) {
            try {
                // The user id, box id and paper type are all compared as strings.
                List<PaperRecordItem> data = PaperRecordItemStorage.getInstance()
                        .findByUserBoxAndPaperType(String.valueOf(UserHelper.getUserId(context)), boxId, String.valueOf(paperType));

                // No cached rows means DATA_NO_NET; a storage exception is reported as DATA_FAIL
                // instead.
                if (data == null || data.size() == 0) {
                    handler.onDataFail(DataFailType.DATA_NO_NET);
                } else {
                    handler.onDataBack(data);
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.onDataFail(DataFailType.DATA_FAIL);
            }
            return;
        }

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<PaperRecord>>() {
                }.getType();
            }

            @Override
            protected void onPostData(Object object) {

                try {
                    // Three cases count as empty: a non-object payload, a total of "0", and an
                    // empty parsed list.
                    if (object == null || !(object instanceof JSONObject)) {
                        handler.onDataFail(DataFailType.DATA_EMPTY);
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) object;

                    String total = jsonObject.optString("total");
                    // optString returns an empty string when total is missing, so only a literal
                    // "0" takes this early exit.
                    if (total.equals("0")) {
                        handler.onDataFail(DataFailType.DATA_EMPTY);
                        return;
                    }
                    // A missing "list" array makes toString throw; the catch below turns that into
                    // DATA_FAIL.
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    List<PaperRecord> list = mGson.fromJson(jsonArray.toString(), getResponseType());

                    if (list == null || list.size() == 0) {
                        handler.onDataFail(DataFailType.DATA_EMPTY);
                        return;
                    }
                    // Success delivers a map with the total as a string and the parsed list, so
                    // the caller can page on, for example total "35" with 10 records.
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("total", total);
                    result.put("list", list);
                    handler.onDataBack(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };

        HttpUtils.enqueue(new GetPaperRecordRequest(UserHelper.getUserPassport(context),
                paperType, boxId, from, rows).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Looks up each requested paper id in the response object and delivers the PaperInfo entries
     * that exist.
     */
    public void loadPapersByIds(final String ids, Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<PaperInfo>() {
                }.getType();
            }

            @Override
            protected void onPostData(Object object) {
                try {
                    if (object == null || !(object instanceof JSONObject)) {
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) object;

                    // The ids are split on commas and looked up one by one, keeping the order of
                    // the request.
                    String[] incompleteIds = ids.split(",");

                    ArrayList<PaperInfo> paperInfos = new ArrayList<PaperInfo>();
                    for (String paperId : incompleteIds) {
                        JSONObject paperJsonObj = jsonObject.optJSONObject(paperId);
                        if (paperJsonObj == null) {
                            continue;
                        }
                        // getResponseType here is a single PaperInfo, so each entry is parsed and
                        // cast on its own.
                        paperInfos.add((PaperInfo) mGson.fromJson(paperJsonObj.toString(), getResponseType()));
                    }

                    // If none of the ids matched, the handler gets DATA_EMPTY instead of an empty
                    // list.
                    if (paperInfos.size() == 0) {
                        handler.onDataFail(DataFailType.DATA_EMPTY);
                    } else {
                        handler.onDataBack(paperInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetPapersByPaperIdsRequest(ids).build(environmentTag.getEnvironmentTag()), callback);
    }


    /**
     * 根据知识点id请求知识点信息
     *
     * @return response
     */
    public Response fetchKnowledgeMsg(String boxId, String chapterId, String knowledgeIds,
                                      Context context, IEnvironment environmentTag) throws IOException {

        // Runs the request synchronously and returns the OkHttp Response unread; the caller owns
        // its body and must call this off the main thread.
        return HttpUtils.execute(new GetKnowledgeMsgByKnowledgeIdsRequest(UserHelper
                .getUserPassport(context), boxId, chapterId, knowledgeIds)
                .build(environmentTag.getEnvironmentTag()));
    }

    /*
     * 优职课程下单
     * @parame goodsId:商品id
     */
    public void loadExcellentCourseOrder(String goodsId, Context context, IEnvironment environmentTag,
                                         final IBaseLoadHandler handler) {
        // Places an order for one goods id and hands the returned order id back.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                try {
                    if (object == null || !(object instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) object;
                    // optString yields an empty string when a key is absent, so the handler may
                    // receive "" as the order id; buyOrderCode is read but only buyOrderId is
                    // delivered.
                    String buyOrderId = jsonObject.optString("buyOrderId");
                    String buyOrderCode = jsonObject.optString("buyOrderCode");

                    handler.onDataBack(buyOrderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };

        HttpUtils.enqueue(new GetExcellentCourseOrderRequest(UserHelper
                .getUserPassport(context), goodsId).build(environmentTag.getEnvironmentTag()), callback);
    }


    /**
     * Loads the knowledge points of one chapter and parses them with a snake-case Gson rather than
     * the callback's own parser.
     */
    public void loadKnowledgeByChapter(String uri, String chapterId, String boxId,
                                       String categoryId, Context context, IEnvironment environmentTag,
                                       final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Knowledge>>() {
                }.getType();
            }

            @Override
            protected void onPostData(Object object) {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    // Both naming settings are the same lower-case-with-underscores policy, so a
                    // JSON key "knowledge_id" fills a field knowledgeId; a missing "list" throws
                    // and becomes DATA_FAIL.
                    List<Knowledge> list = (List<Knowledge>) new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                            .fromJson(jsonObject.opt("list").toString(), getResponseType());
                    handler.onDataBack(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };

        HttpUtils.enqueue(new GetKnowledgeByChapterIdRequest(uri, chapterId,
                boxId, categoryId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Blocking twin of loadKnowledgeByChapter that also sets source as the mode; the static
     * chapter helpers call it once per chapter.
     */
    public Response fetchKnowledgeByChapter(String uri, String chapterId, String boxId,
                                            String categoryId, String source, IEnvironment environmentTag) throws IOException {

        GetKnowledgeByChapterIdRequest getExerciseBoxRequest = new GetKnowledgeByChapterIdRequest(
                uri, chapterId, boxId, categoryId);
        getExerciseBoxRequest.setMode(source);

        // Returns the raw Response; callers read and process the body themselves.
        return HttpUtils.execute(getExerciseBoxRequest.build(environmentTag.getEnvironmentTag()));
    }

    /**
     * Fetches announcements for the app id and stamps each with the current user's id before
     * delivering them.
     */
    public void loadAnnounces(final Context context, IEnvironment environmentTag, IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Announce>>() {
                }.getType();
            }

            @Override
            protected void onPostData(Object object) {
                try {
                    JSONArray jsonArray = (JSONArray) object;
                    List<Announce> announceList = mGson.fromJson(jsonArray.toString(), getResponseType());
                    for (Announce announce : announceList) {
                        // Every announce gets the same user id, the current user's, as a long.
                        announce.setUid(UserHelper.getUserId(context).longValue());
                    }
                    handler.onDataBack(announceList);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        // A null environmentTag falls back to the application's tag name, unlike the other
        // loaders, which call getEnvironmentTag directly.
        String tag = environmentTag == null ? BaseApplication.getTagName() : environmentTag.getEnvironmentTag();
        HttpUtils.enqueue(new GetAnnounceRequest(UserHelper.getUserPassport(context), Manifest.getStringAppId(context)).build(tag), callback);
    }

    public void removeErrorQuestions(Context context, IEnvironment environmentTag,
                                     final IBaseLoadHandler handler, String[] qids, String boxId, String firstCategoryId,
                                     String secondCategoryId, boolean isV3) {

        // The two category ids are packed into a two-element array in first, second order, as the
        // request expects.
        String[] categoryIds = new String[2];
        categoryIds[0] = firstCategoryId;
        categoryIds[1] = secondCategoryId;
        // The literal "2" is passed through to the request as given.
        GetRemoveErrorQuestionsRequest request = new GetRemoveErrorQuestionsRequest(
                UserHelper.getUserPassport(context), qids, "2", categoryIds, boxId, isV3);

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected void onPostData(Object object) {

                try {
                    JSONObject jsonObject = (JSONObject) object;
                    // optInt returns 0 when "code" is absent, so the handler gets an integer code
                    // in every non-exception case.
                    int flag = jsonObject.optInt("code");
                    handler.onDataBack(flag);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            // This endpoint reports success under "status", so the callback is told to read that
            // key.
            @Override
            protected String getStatusKey() {
                return "status";
            }
        };

        HttpUtils.enqueue(request.build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Parses the live class list by hand from a status/data envelope and reports any non-success
     * as DATA_FAIL with a message.
     */
    public void loadLiveClasses(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            // Turns raw mode off explicitly for this callback.
            @Override
            protected boolean isRawResponse() {
                return false;
            }

            @Override
            protected void onPostData(Object object) {
                try {
                    if (object == null) {
                        handler.onDataFail(DataFailType.DATA_EMPTY);
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) object;
                    // A missing status becomes -1, so the request counts as failed unless
                    // getSuccessCode also returns -1.
                    int status = jsonObject.has("status") ? jsonObject.optInt("status") : -1;
                    if (status == getSuccessCode() && jsonObject.has("data")) {
                        // A plain Gson with default naming is used, so data keys must match
                        // HomeLive's field names exactly.
                        Gson gson = new Gson();
                        List<HomeLive> list = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<HomeLive>>() {
                        }.getType());
                        handler.onDataBack(list);
                    } else {
                        // setMessage changes the shared DATA_FAIL value, so the server message, or
                        // the fixed fallback text, stays on it for later users of DATA_FAIL.
                        DataFailType.DATA_FAIL.setMessage(jsonObject.has("message") ? jsonObject.optString("message") : "请求失败");
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }
        };
        HttpUtils.enqueue(new GetLiveClassResquest(categoryId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Returns the exams of a category as PaperInfo objects; no passport is sent.
     */
    public void loadUserExams(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<PaperInfo>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetUserExamListRequest(categoryId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * categoryId, size and status are forwarded as strings to the splash picture request.
     */
    public void loadSplashBanners(Context context, IEnvironment environmentTag,
                                  IBaseLoadHandler handler, String categoryId, String size, String status) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<SplashBanner>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetFlashPicsRequest(categoryId, size, status).build(environmentTag.getEnvironmentTag()), callback);
    }


    /**
     * Loads one course as a Recommend object, the same type the list loader returns per item.
     */
    public void loadExcellentCourseDetail(Context context, IEnvironment environmentTag,
                                          IBaseLoadHandler handler, String courseId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<Recommend>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetExcellentCourseDetailRequest(courseId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * goodType narrows the course list; the body is a List of Recommend.
     */
    public void loadExcellentCourseList(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId, int goodType) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Recommend>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetExcellentCourseListRequest(categoryId, goodType).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Takes no parameters beyond the environment tag; the body is parsed into a UdbToken.
     */
    public void loadUdbToken(Context context, IEnvironment environmentTag,
                             final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<UdbToken>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetUdbTokenRequest()
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Pages through comments of a goods group; from and rows are ints here, unlike the string
     * paging values elsewhere.
     */
    public void loadCourseComments(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, int goodsGroupId, int from, int rows) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<CourseComent>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetCourseCommentRequest(goodsGroupId, from, rows).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Returns the course categories of a category as a list.
     */
    public void loadIntentCourseCategories(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<IntentCourseCategory>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetIntentCourseCategoryRequest(categoryId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Loads the recorded courses of a category as HQCourse entries.
     */
    public void loadRecordCourses(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<HQCourse>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetRecordCourseRequest(categoryId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Loads the online course list of a category.
     */
    public void loadOnlineCourses(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<OnlineCoureList>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetOnlineCourseRequest(categoryId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * objId and objType pick the item; the body is one OnLiveClassDetail.
     */
    public void loadOnlineCourseDetail(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId, long objId, int objType) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {


                return new TypeToken<OnLiveClassDetail>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetOnlineCourseDetailRequest(categoryId, objId, objType).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Same response type as loadUserExams, built from a different request.
     */
    public void loadMyPapers(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {


                return new TypeToken<List<PaperInfo>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetMyPaperRequest(categoryId).build(environmentTag.getEnvironmentTag()), callback);
    }


    /**
     * type is forwarded to GetCourseDetailRequest; the body is parsed into the nested AllListData
     * type.
     */
    public void loadCourseDetailAll(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String categoryId, int type) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<LessonAllListRes.AllListData>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetCourseDetailRequest(categoryId, type).build(environmentTag.getEnvironmentTag()), callback);
    }


    /**
     * examId is already a String, so String.valueOf passes it on unchanged; limit caps how many
     * activities the request asks for.
     */
    public void loadActivities(Context context, IEnvironment environment, int limit,
                               String examId, IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<CourseActivity>>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };
        HttpUtils.enqueue(new GetActivityListRequest(String.valueOf(examId), limit).build(environment.getEnvironmentTag()), callback);
    }

    /**
     * Loads the courses of one activity as a single RecommendActivityInfo.
     */
    public void loadActivityCourses(Context context, IEnvironment environment, int activityId, IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<RecommendActivityInfo>() {
                }.getType();
            }

            @Override
            protected void deliverData(Object object) {
                super.deliverData(object);
            }
        };

        HttpUtils.enqueue(new GetActivityCourseListRequest(activityId).build(environment.getEnvironmentTag()), callback);
    }


    /**
     * Blocking: fetches knowledge points for every chapter in turn, then replaces the stored
     * chapters and knowledge of the box in one step.
     */
    public static boolean saveChaptersKnowledge(List<Chapter> chapters, String uri, String boxId,
                                                String categoryId, final String chapterString, String source,
                                                IEnvironment environmentTag) {

        // Turns false if any chapter's fetch or parse throws; the loop still carries on with the
        // remaining chapters.
        boolean isSuccess = true;
        // ConcurrentHashMap rejects null keys, so a null chapter in the list throws from the put
        // below, outside the try.
        Map<Chapter, List<Knowledge>> knowledgesMap = new ConcurrentHashMap<Chapter, List<Knowledge>>();
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        for (int k = 0; k < chapters.size(); k++) {
            Chapter chapter = chapters.get(k);

            // Every chapter starts with an empty list, so a chapter whose fetch fails or returns
            // nothing is still stored, just without knowledge.
            knowledgesMap.put(chapter, new ArrayList<Knowledge>());

            Response response = null;
            try {
                response = CommonDataLoader.getInstance().fetchKnowledgeByChapter(uri,
                        String.valueOf(chapter.getId()), boxId, categoryId, source, environmentTag);

                // The body is passed through HttpUtils.processResponseBody before being parsed as
                // JSON.
                String responseJson = HttpUtils.processResponseBody(response.body().string());

                JSONObject result = (JSONObject) BaseJsonCallback.parseJson(responseJson);
                // Only a status code of 0 counts; any other code leaves the chapter's empty list
                // in place without marking failure.
                if ((Integer) result.optJSONObject("status").get("code") == 0) {
                    JSONObject jsonObject = (JSONObject) result.opt("data");

                    String json = jsonObject.opt("list").toString();

                    List<Knowledge> list = (List<Knowledge>) gson.fromJson(json,
                            (new TypeToken<List<Knowledge>>() {
                            }).getType());

                    // An empty or null list does not replace the placeholder, so the chapter keeps
                    // its empty list.
                    boolean isValidKnowledge = list != null &&
                            list.size() > 0;

                    if (isValidKnowledge) {

                        knowledgesMap.put(chapter, list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        // Runs even when some chapters failed, so storage always reflects this pass; for three
        // chapters where the second throws, all three are stored and false is returned.
        bindAndStoreKnowledge(boxId, chapterString, knowledgesMap);

        return isSuccess;
    }

    /**
     * Same per-chapter fetch as saveChaptersKnowledge, but only returns the map and keeps no
     * success flag.
     */
    public static Map<Chapter, List<Knowledge>> fetchChapterKnowledgeMap(List<Chapter> chapters,
                                                                         String uri,
                                                                         String boxId,
                                                                         String categoryId,
                                                                         String source,
                                                                         IEnvironment environmentTag) {
        Map<Chapter, List<Knowledge>> knowledgesMap = new ConcurrentHashMap<Chapter, List<Knowledge>>();
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        for (int k = 0; k < chapters.size(); k++) {
            Chapter chapter = chapters.get(k);
            try {
                // Here the placeholder put is inside the try, so a failure on one chapter only
                // leaves it out or empty.
                knowledgesMap.put(chapter, new ArrayList<Knowledge>());

                Response response = getInstance().fetchKnowledgeByChapter(uri,
                        String.valueOf(chapter.getId()), boxId, categoryId, source, environmentTag);

                String responseJson = HttpUtils.processResponseBody(response.body().string());

                JSONObject result = (JSONObject) BaseJsonCallback.parseJson(responseJson);
                if ((Integer) result.optJSONObject("status").get("code") == 0) {
                    JSONObject jsonObject = (JSONObject) result.opt("data");

                    String json = jsonObject.opt("list").toString();

                    List<Knowledge> list = (List<Knowledge>) gson.fromJson(json,
                            (new TypeToken<List<Knowledge>>() {
                            }).getType());

                    boolean isValidKnowledge = list != null
                            && list.size() > 0;

                    if (isValidKnowledge) {
                        knowledgesMap.put(chapter, list);
                    }
                }
            } catch (Exception e) {
                // Errors are printed and swallowed; the caller learns of them only through empty
                // lists.
                e.printStackTrace();
            }
        }

        // Each chapter that was reached maps to its knowledge list, empty when the fetch failed or
        // returned none.
        return knowledgesMap;
    }

    /**
     * Annotates each chapter with its box id and knowledge ids, then replaces stored chapters and
     * knowledge; saveChaptersKnowledge passes its chapterString as categoryId.
     */
    private static void bindAndStoreKnowledge(String boxId, String categoryId, Map<Chapter, List<Knowledge>> knowledgesMap) {
        for (Chapter chapter : knowledgesMap.keySet()) {
            List<Knowledge> list = knowledgesMap.get(chapter);

            // The identity converter passes the box id through as is, so every chapter gets the
            // same one-element box id string.
            chapter.setBoxIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter<String>() {
                @Override
                public String to(String source) {
                    return source;
                }
            }, new String[]{boxId}));

            // Knowledge ids are turned into strings in list order; a chapter with no knowledge
            // gets an empty array.
            chapter.setKnowledgeIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter<Long>() {
                @Override
                public String to(Long source) {
                    return String.valueOf(source);
                }
            }, collectKnowledgeIds(list)));
        }

        // Old rows are deleted before the new ones are saved, so stale chapters of this box and
        // knowledge of this category do not survive the pass.
        ChapterStorage.getInstance().deleteChaptersByBoxId(boxId);
        KnowledgeStorage.getInstance().deleteKnowledgesByCategoryId(categoryId);

        // Chapters and knowledge are saved from the same map, so each stored chapter's knowledge
        // ids match the knowledge rows saved with it.
        ChapterStorage.getInstance().saveChapters(knowledgesMap.keySet());
        KnowledgeStorage.getInstance().flattenAndSaveKnowledges(knowledgesMap.values());
    }

    /**
     * Collects the ids in list order into a Long array sized to the list; an empty list gives an
     * empty array.
     */
    private static Long[] collectKnowledgeIds(List<Knowledge> knowledges) {
        ArrayList<Long> knowledgeIdList = new ArrayList<Long>();
        for (Knowledge knowledge : knowledges) {
            knowledgeIdList.add(knowledge.getId());
        }

        return knowledgeIdList.toArray(new Long[knowledgeIdList.size()]);
    }

    /**
     * Loads the exam for a box and exam id as a TenThousandExamModel.
     */
    public void loadTenThousandExam(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, String boxId, long examId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<TenThousandExamModel>() {
                }.getType();
            }
        };

        HttpUtils.enqueue(new GetTanThousandExamRequest(boxId, examId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Applies with the given box, paper, exam, order, mock ids, amount and apply id; success is
     * read the same way as in saveUserCategory.
     */
    public void applyTenThousandExam(Context context, IEnvironment environmentTag,
                                     IBaseLoadHandler handler, String boxId, long paperId, long examId,
                                     long kidOrderId, long mockId, float amount, int applyId) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onPostData(Object object) {
                // Only a body of exactly "true" counts as success, which reaches the handler as
                // onDataBack(null).
                String result = object.toString();
                if (result == null || !result.equals("true")) {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                } else {
                    handler.onDataBack(null);
                }
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }
        };
        HttpUtils.enqueue(new GetApplyTanThousandExamRequest(
                boxId, paperId, examId, kidOrderId, mockId, amount, applyId)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Fetches the ids of error questions already done, parsed into TotalQuestionIds.
     */
    public void loadDoneErrorQuestions(String uriString, String boxId, String firstCategoryId, String secondCategoryId,
                                       String chapterId, Context context, IEnvironment environmentTag, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }

        };
        // The request takes its arguments in a different order from this method: secondCategoryId
        // and chapterId come before firstCategoryId.
        HttpUtils.enqueue(new GetDoneErrorQuestionRequest(uriString, boxId, secondCategoryId, chapterId,
                firstCategoryId).build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Loads last week's answer report for the category; uri and source are forwarded unchanged.
     */
    public void loadLastWeekAnswerReport(Context context, IEnvironment environmentTag, String uri, String source, String categoryId, IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<AnswerReportDetail>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetLaskWeekAnswerReportRequest(uri, source, categoryId)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Same inputs as loadLastWeekAnswerReport, parsed into AnswerTrendDetail.
     */
    public void loadAnswerTrend(Context context, IEnvironment environmentTag, String uri, String source, String categoryId, IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<AnswerTrendDetail>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetAnswerTrendRequest(uri, source, categoryId)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Sends the passport with the chapter filter and parses the last week's error question ids.
     */
    public void loadLastWeekErrorQuestions(Context context, IEnvironment environmentTag,
                                           String uri, String firstCategoryId, String secondCategoryId,
                                           String chapterId, IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetLastWeekErrorQuestionListByChapterRequest(
                UserHelper.getUserPassport(context), uri, firstCategoryId,
                secondCategoryId, chapterId)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * rows is sent as a string; the body is a single CommentCount.
     */
    public void loadGoodsCommentsCount(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, int examId, String rows) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<CommentCount>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetGoodsCommentsCountRequest(examId, rows)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * Same shape as loadGoodsCommentsCount but asks for question comment counts.
     */
    public void loadQuestionCommentsCount(Context context, IEnvironment environmentTag, IBaseLoadHandler handler, int examId, String rows) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<CommentCount>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetQuestionCommentsCountRequest(examId, rows)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    /**
     * page, rows, limit and examId go to GetGoodsCommentRequest in that order; the result is a
     * List of GoodsComment.
     */
    public void loadGoodsComments(Context context, IEnvironment environmentTag,
                                  IBaseLoadHandler handler, int page, String rows, int limit, int examId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<GoodsComment>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new GetGoodsCommentRequest(page, rows, limit, examId)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    public void submitGoodsComment(Context context,
                                   IEnvironment environmentTag, IBaseLoadHandler handler, long id, long orderId, int score, String advice, String uri) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                // Typing the response as Object lets any JSON body parse, since the caller only
                // needs to know the call succeeded.
                return new TypeToken<Object>() {
                }.getType();
            }
        };
        HttpUtils.enqueue(new SubmitGoodsCommentRequest(id, orderId, score, advice, uri)
                .build(environmentTag.getEnvironmentTag()), callback);
    }

    public void changeCommentReadState(Context context, IEnvironment environmentTag,
                                       IBaseLoadHandler handler, String uri, int categoryId, String source) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<Object>() {
                }.getType();
            }
        };
        // Marks comments read for the category and source; the body is parsed as a plain Object,
        // as in submitGoodsComment.
        HttpUtils.enqueue(new ChangeCommentReadStateRequest(uri, categoryId, source)
                .build(environmentTag.getEnvironmentTag()), callback);
    }
}
