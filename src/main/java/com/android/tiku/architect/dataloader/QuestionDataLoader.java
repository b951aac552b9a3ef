/*
 * Loads and submits question data through one shared instance. It covers generated, intelligent,
 * error and recite homework, question details and statistics, homework and paper submission, and
 * error reports. It also covers knowledge videos, random practice with rankings and records, and
 * question comments and likes. Each method wraps the caller's handler in an anonymous
 * BaseJsonUICallback and sends one request through HttpUtils, tagged with the environment's tag;
 * postReciteQuestions uses the application tag name instead. Plain loads only give the Gson target
 * type. Submission and report methods override onPostData, the success code, the status check or
 * the Gson instance to read their reply and call the handler directly.
 */
package com.android.tiku.architect.dataloader;

import android.content.Context;

import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.BrushRankList;
import com.android.tiku.architect.model.BrushRecordList;
import com.android.tiku.architect.model.QrKnowledge;
import com.android.tiku.architect.model.QrKnowledgeVideo;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.QuestionComment;
import com.android.tiku.architect.model.QuestionStatistic;
import com.android.tiku.architect.model.Status;
import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.SubmitBrushQuestion;
import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.request.GetBrushQuestionRecordListRequest;
import com.android.tiku.architect.net.request.GetBrushRankListReqeuest;
import com.android.tiku.architect.net.request.GetCommitQBugRequest;
import com.android.tiku.architect.net.request.GetErrorQuestionRequest;
import com.android.tiku.architect.net.request.GetGeneratorHomeWorkRequest;
import com.android.tiku.architect.net.request.GetIntelligenceHomeWorkRequest;
import com.android.tiku.architect.net.request.GetQrKnowledgeByKIdRequest;
import com.android.tiku.architect.net.request.GetQrKnowledgeVideoByKidRequest;
import com.android.tiku.architect.net.request.GetQuestionByIdRequest;
import com.android.tiku.architect.net.request.GetQuestionByIdsRequest;
import com.android.tiku.architect.net.request.GetQuestionCommentByQuestionIdRequest;
import com.android.tiku.architect.net.request.GetQuestionLikeRequest;
import com.android.tiku.architect.net.request.GetRandomBrushRequest;
import com.android.tiku.architect.net.request.GetReciteQuestionRequest;
import com.android.tiku.architect.net.request.GetStatisticByQIdsRequest;
import com.android.tiku.architect.net.request.PostHomeworkRequest;
import com.android.tiku.architect.net.request.PostPaperRequest;
import com.android.tiku.architect.net.request.PostQuestionCommentRequest;
import com.android.tiku.architect.net.request.PostReciteQuestionRequest;
import com.android.tiku.architect.net.request.PostSubmitBrushQuestionRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuestionDataLoader extends BaseDataLoader {
    /**
     * Private so that instances come only from getInstance.
     */
    private QuestionDataLoader() {
    }

    /**
     * volatile makes the fully built instance visible to threads that read it without the lock in
     * getInstance.
     */
    private static volatile QuestionDataLoader instance = null;

    /**
     * Double-checked locking: the first check avoids the lock after creation, and the second stops
     * two threads that both saw null from creating two instances.
     */
    public static QuestionDataLoader getInstance() {
        if (instance == null) {
            synchronized (QuestionDataLoader.class) {
                if (instance == null) {
                    instance = new QuestionDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Requests a generated homework set; all the numeric arguments go unchanged into
     * GetGeneratorHomeWorkRequest, and the reply is parsed as one Homework object.
     */
    public void loadGeneratorHomework(final Context context, IEnvironment environment, long boxId, long teacherId, int size,int objType ,int objId,int syncTime,int questionTypes,final IBaseLoadHandler handler) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<Homework>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetGeneratorHomeWorkRequest(boxId, teacherId, size, objType, objId, syncTime,questionTypes).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * Like loadGeneratorHomework but with only box, teacher and size, sent via
     * GetIntelligenceHomeWorkRequest; also parsed as Homework.
     */
    public void loadIntelligenceHomework(final Context context, IEnvironment environment, long boxId, long teacherId, int size, final IBaseLoadHandler handler) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<Homework>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetIntelligenceHomeWorkRequest(boxId, teacherId, size).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 获取错题作业
     *
     * @param context
     * @param environment
     * @param boxId
     * @param teacherId
     * @param size
     * @param totalTime
     * @param totalCount
     * @param lastId
     * @param handler
     */
    public void loadErrorQuestions(final Context context, IEnvironment environment, long boxId, long teacherId, int size,
                                   int totalTime, long totalCount, long lastId, final IBaseLoadHandler handler) {
        // Parses the reply as Homework, the same shape as the other homework loaders; totalTime,
        // totalCount and lastId are passed through to the request unchanged.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<Homework>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetErrorQuestionRequest(boxId, teacherId, size, totalTime, totalCount, lastId).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 获取背题
     *
     * @param context
     * @param environment
     * @param bookTag
     * @param teacherId
     * @param teacherBookId
     * @param boxId
     * @param num
     * @param date
     * @param handler
     */
    public void loadReciteQuestions(final Context context, IEnvironment environment, long bookTag,long teacherId, int teacherBookId, int boxId,int num,int date ,final IBaseLoadHandler handler) {
        // Recite questions also come back as Homework; the arguments go to
        // GetReciteQuestionRequest in the order bookTag, teacherId, teacherBookId, boxId, num,
        // date.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<Homework>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetReciteQuestionRequest(bookTag,teacherId, teacherBookId, boxId,num, date).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 提交背题
     *
     * @param context
     * @param backModeId
     * @param teacherBookId
     * @param startTime
     * @param endTime
     * @param idList
     * @param handler
     */
    public void postReciteQuestions(final Context context, long backModeId, long teacherBookId, int startTime, int endTime, List<Long> idList, final IBaseLoadHandler handler) {
        // Returns null as the Gson type, so no body class is declared for this submission.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return null;
            }
        };
        // Tagged with BaseApplication.getTagName() because this method takes no environment.
        HttpUtils.sendRequest(new PostReciteQuestionRequest(backModeId, teacherBookId, startTime, endTime, idList).setTag(BaseApplication.getTagName()), httpCallback);
    }


    /**
     * 题目详情
     *
     * @param context
     * @param environment
     * @param handler
     * @param ids
     */
    public void loadQuestionsByIds(final Context context, IEnvironment environment, final IBaseLoadHandler handler, long boxId, long... ids) {
        // ids is varargs, so callers may pass separate ids or one array; the whole set goes into a
        // single request together with boxId.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                // The anonymous TypeToken subclass keeps List<Question> at runtime, which
                // Question.class alone could not express.
                return new TypeToken<List<Question>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetQuestionByIdsRequest(boxId, ids).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    public void loadQuestionById(final Context context, IEnvironment environment, final IBaseLoadHandler handler, long id) {
        // Even for one id the reply is parsed as a List<Question>, so the handler gets a list.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Question>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetQuestionByIdRequest(id).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 统计数据
     *
     * @param context
     * @param environment
     * @param handler
     * @param ids
     */
    public void loadQuestionStatistics(final Context context, IEnvironment environment, final IBaseLoadHandler handler, long[] ids) {
        // The reply is keyed by question id; Gson turns each JSON object key, such as "123", into
        // a Long key of the map.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<Map<Long, QuestionStatistic>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetStatisticByQIdsRequest(ids).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    public void postHomework(final Context context, IEnvironment environment, long boxId, long teacherBookId, long startTime, long endTime,
                             long totalTime, String strArray, final IBaseLoadHandler handler) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected boolean isDataHandled() {
                return false;
            }

            @Override
            protected Type getResponseType() {
                return new TypeToken<SubmitHomework>() {
                }.getType();
            }

            @Override
            protected int getSuccessCode() {
                return 1;
            }
        };
        HttpUtils.sendRequest(new PostHomeworkRequest(boxId, teacherBookId, startTime, endTime, totalTime, strArray).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 提交试卷
     *
     * @param context
     * @param environment
     * @param boxId
     * @param backModeId     背题模式ID
     * @param teacherBookId
     * @param startTime
     * @param endTime
     * @param jsonAnswerList
     */
    public void postPaper(final Context context, IEnvironment environment, long boxId, long backModeId, long teacherBookId, int totalTime,
                          long startTime, long endTime, String jsonAnswerList, final IBaseLoadHandler handler) {
        // Handles the reply itself: null reports DATA_EMPTY, true reports success with a null
        // payload, and false reports DATA_FAIL.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected void onPostData(Object data) {
                if (data == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                } else {
                    // The payload must be a Boolean; any other type makes this cast throw.
                    boolean succeed = (Boolean) data;
                    if (succeed) {
                        handler.onDataBack(null);
                    } else {
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }
                }
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected int getSuccessCode() {
                return 1;
            }
        };
        HttpUtils.sendRequest(new PostPaperRequest(boxId, backModeId, teacherBookId, totalTime, startTime, endTime, jsonAnswerList).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 试题纠错
     *
     * @param context
     * @param environment
     * @param questionId
     * @param parent      包名
     * @param source      来源
     * @param errorType   纠错类型
     * @param answer      答案
     */
    public void postQuestionBug(final Context context, IEnvironment environment, String questionId, String parent, String source, String errorType, String answer, final IBaseLoadHandler handler) {
        // Reads the status itself. A null or non-JSONObject payload reports DATA_EMPTY, and a
        // status that Gson yields as null reports DATA_UNKNOWN. A matching code passes status.msg
        // to the handler, and any other code reports DATA_UNKNOWN carrying status.msg.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected boolean isStatusChecked() {
                return false;
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onPostData(Object data) {
                if (data == null || !(data instanceof JSONObject)) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                } else {
                    JSONObject json = (JSONObject) data;
                    // getStatusKey and getSuccessCode are not overridden here, so the callback's
                    // defaults decide which key holds the status and which code means success.
                    JSONObject statusBean = json.optJSONObject(getStatusKey());
                    // A new Gson with default settings parses the status object.
                    Gson gson = new Gson();
                    Status status = gson.fromJson(statusBean.toString(), Status.class);
                    if(status == null){
                        handler.onDataFail(DataFailType.DATA_UNKNOWN);
                        return;
                    }
                    if (status.code == getSuccessCode()) {
                        // On success the handler receives the server's message string rather than
                        // a data object.
                        handler.onDataBack(status.msg);
                    } else {
                        DataFailType data_unknown = DataFailType.DATA_UNKNOWN;
                        // DATA_UNKNOWN is read from a static field, so the message set here lands
                        // on the same object every other reader of that field gets.
                        data_unknown.setMessage(status.msg);
                        handler.onDataFail(data_unknown);
                    }
                }
            }
        };
        HttpUtils.sendRequest(new GetCommitQBugRequest(questionId, parent, source, errorType, answer).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 通过知识点获取视频和课堂
     */
    public void loadQrKnowledge(final Context context, IEnvironment environment, final IBaseLoadHandler handler, String knowledgeId) {
        // Same status handling as postQuestionBug, but on success the object under getDataKey is
        // parsed into QrKnowledge and passed to the handler.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected boolean isStatusChecked() {
                return false;
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onPostData(Object data) {
                if (data == null || !(data instanceof JSONObject)) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                } else {
                    JSONObject json = (JSONObject) data;
                    JSONObject statusBean = json.optJSONObject(getStatusKey());
                    Gson gson = new Gson();
                    Status status = gson.fromJson(statusBean.toString(), Status.class);
                    if(status == null){
                        handler.onDataFail(DataFailType.DATA_UNKNOWN);
                        return;
                    }
                    if (status.code == getSuccessCode()) {
                        // Expects an object under the data key when the code matches; if it is
                        // absent, optJSONObject returns null and toString throws.
                        QrKnowledge knowledge = gson.fromJson(json.optJSONObject(getDataKey()).toString(), QrKnowledge.class);
                        handler.onDataBack(knowledge);
                    } else {
                        DataFailType dataUnknown = DataFailType.DATA_UNKNOWN;
                        dataUnknown.setMessage(status.msg);
                        handler.onDataFail(dataUnknown);
                    }
                }
            }
        };
        HttpUtils.sendRequest(new GetQrKnowledgeByKIdRequest(knowledgeId).setTag(environment.getEnvironmentTag()), httpCallback);
    }


    /**
     * 某一知识点视频列表  --- 课程详情
     */
    public void loadQrKnowledgeVideos(final Context context, IEnvironment environment, final IBaseLoadHandler handler, String knowledgeId) {
        // Parses a list of QrKnowledgeVideo with its own Gson instance.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<List<QrKnowledgeVideo>>() {
                }.getType();
            }

            @Override
            protected Gson provideGson() {
                return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            }

        };
        HttpUtils.sendRequest(new GetQrKnowledgeVideoByKidRequest(knowledgeId).setTag(environment.getEnvironmentTag()), httpCallback);
    }



    /*********************** 随机作业  start  *********************************/


    /**
     * 随机练习
     * @param context
     * @param environment
     * @param resultListHandler
     * @param totalTime
     * @param packageId
     * @param techMethodId
     * @param questionCates
     */
    public void loadRandomBrushQuestions(final Context context, IEnvironment environment, final IBaseLoadHandler resultListHandler, long totalTime, long packageId, int techMethodId, String questionCates) {
        // Starts random practice and parses the reply as Homework; questionCates is passed to
        // GetRandomBrushRequest before techMethodId, the reverse of this method's parameter order.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, resultListHandler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<Homework>() {
                }.getType();
            }
        };
        HttpUtils.sendRequest(new GetRandomBrushRequest(totalTime, packageId, questionCates, techMethodId).setTag(environment.getEnvironmentTag()), httpCallback);
    }


    /**
     * @param context
     * @param environment
     * @param resultHandler
     * @param packageId                 题库Id，网络课程包ID
     * @param techMethodId              来源ID
     * @param jsonAnswerList            答案记录
     */
    public void postBrushQuestion(final Context context, IEnvironment environment, final IBaseLoadHandler resultHandler, long packageId, long techMethodId, long startTime, long endTime, String jsonAnswerList) {
        // Submits the answers with the user passport from UserHelper added to the request; the
        // reply is parsed as SubmitBrushQuestion.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, resultHandler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<SubmitBrushQuestion>() {
                }.getType();
            }
        };
        HttpUtils.sendRequest(new PostSubmitBrushQuestionRequest(packageId,techMethodId,startTime,endTime,jsonAnswerList,UserHelper.getUserPassport(context)).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 排名
     * @param context
     * @param environment
     * @param resultHandler
     * @param packageId
     * @param count
     */
    public void loadBrushRankList(final Context context, IEnvironment environment, final IBaseLoadHandler resultHandler, long packageId, int count) {
        // packageId and count go to the request along with the user's passport, and the reply is
        // parsed as one BrushRankList.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, resultHandler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<BrushRankList>() {
                }.getType();
            }
        };
        HttpUtils.sendRequest(new GetBrushRankListReqeuest(packageId, count, UserHelper.getUserPassport(context)).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 我的记录
     * @param context
     * @param environment
     * @param resultHandler
     * @param packageId
     * @param from
     * @param count
     */
    public void loadBrushRecords(final Context context, IEnvironment environment, final IBaseLoadHandler resultHandler, long packageId, int from, int count) {
        // from and count go to the request with the user's passport, and the reply is parsed as
        // one BrushRecordList.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, resultHandler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<BrushRecordList>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetBrushQuestionRecordListRequest(packageId, from, count, UserHelper.getUserPassport(context)).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /*********************** 随机作业 end *********************************/


    /*********************** 试题评论 start *********************************/


    public void loadQuestionComments(final Context context, IEnvironment environment, final IBaseLoadHandler handler, long objectId, int objectType, int start, int num, int sort) {
        // start, num and sort go to the request with the user's passport; the reply is a list of
        // QuestionComment.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<QuestionComment>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetQuestionCommentByQuestionIdRequest(objectId, objectType, start, num, sort, UserHelper.getUserPassport(context)).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    public void postQuestionComment(final Context context, IEnvironment environment, final IBaseLoadHandler handler, long questionId, String content) {
        // Handles the reply itself with success code 0: null reports DATA_EMPTY, a Boolean true
        // reports success with a null payload, and false reports DATA_FAIL.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected void onPostData(Object data) {
                if (data == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // The payload must be a Boolean; any other type makes this cast throw.
                boolean result = (Boolean) data;
                if (result) {
                    handler.onDataBack(null);
                } else {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected int getSuccessCode() {
                return 0;
            }
        };
        HttpUtils.sendRequest(new PostQuestionCommentRequest(questionId, content).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * 试题feed 赞
     */
    public void postQuestionLike(final Context context, IEnvironment environment, final IBaseLoadHandler handler, long questionId) {
        // Unlike postQuestionComment, any non-null payload counts as success whatever its value;
        // only null reports DATA_EMPTY.
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected void onPostData(Object data) {
                if (data == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                } else {
                    handler.onDataBack(null);
                }
            }

            @Override
            protected int getSuccessCode() {
                return 0;
            }
        };
        HttpUtils.sendRequest(new GetQuestionLikeRequest(questionId).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /*********************** 试题评论 end *********************************/

}
