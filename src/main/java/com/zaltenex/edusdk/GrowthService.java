/*
 * Carries the class quiz, sign-in and course, teacher and user lookups over a channel as JSON
 * text. Every outgoing packet starts from request(), which adds "cmd" and the uid, sid and subSid
 * that login stored. send() encodes the packet as UTF-8 and hands it to the ProtocolSender with an
 * app id: the secondary one for user lookups and the primary one for every other request.
 * onProtocolArrived parses each incoming packet and, by its "cmd", calls one GrowthListener method
 * on every registered listener. init should run before login so the app ids are set, and nothing
 * is sent while no sender is set, as after uninit.
 */
package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 成长服务: 随堂测试与课程/老师/学员信息. 与频道之间以JSON文本收发数据包
 * ({"cmd": ..., 字段...}), 经ProtocolSender发出, 由onProtocolArrived收到后回调监听者.
 */
public class GrowthService {
    /**
     * Gets each encoded packet with the app id it is addressed to; send passes primaryAppId or
     * secondaryAppId as the sid argument.
     */
    public interface ProtocolSender {
        void send(int sid, byte[] bytes);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * A copy-on-write list, so a listener added or removed during a callback does not disturb the
     * loop in onProtocolArrived, which walks a snapshot.
     */
    private final List<GrowthListener> listeners = new CopyOnWriteArrayList<>();
    private ProtocolSender sender;
    private int primaryAppId;
    private int secondaryAppId;
    /**
     * uid, sid and subSid are zero until login and are then copied into every request.
     */
    private long uid;
    private long sid;
    private long subSid;
    private long teacherUid;
    /**
     * Id of the last question announced by questionCreate; commitAnswer sends it back, so it is 0
     * if no question has arrived.
     */
    private long questionId;

    public void init(int primaryAppId, int secondaryAppId) {
        this.primaryAppId = primaryAppId;
        this.secondaryAppId = secondaryAppId;
    }

    public void uninit() {
        listeners.clear();
        sender = null;
    }

    public void setProtocolSender(ProtocolSender sender) {
        this.sender = sender;
    }

    public void addListener(GrowthListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GrowthListener listener) {
        listeners.remove(listener);
    }

    public void setTeacherUid(long teacherUid) {
        this.teacherUid = teacherUid;
    }

    public void login(long uid, long sid, long subSid) {
        this.uid = uid;
        this.sid = sid;
        this.subSid = subSid;
        // The three requests go out in this order, all to the primary app id, each carrying the
        // ids just stored.
        send(primaryAppId, request("login"));
        send(primaryAppId, request("courseInfo"));
        send(primaryAppId, request("teacherInfo"));
    }

    public void queryUserInfo(long userId) {
        JSONObject req = request("userInfo");
        put(req, "userId", userId);
        send(secondaryAppId, req);
    }

    public void commitAnswer(String answer) {
        JSONObject req = request("commitAnswer");
        put(req, "questionId", questionId);
        put(req, "answer", answer);
        send(primaryAppId, req);
    }

    /** The student signs in to the sign-in the teacher started. */
    public void signIn() {
        send(primaryAppId, request("signIn"));
    }

    public void onProtocolArrived(int svcType, byte[] data) {
        JSONObject json;
        try {
            json = new JSONObject(new String(data, UTF8));
        } catch (JSONException e) {
            return;
        }
        // A packet without "cmd" reads as "" and matches no case; questionId and questionType are
        // read for every packet and default to 0.
        String cmd = json.optString("cmd");
        long id = json.optLong("questionId");
        int type = json.optInt("questionType");
        for (GrowthListener l : listeners) {
            switch (cmd) {
                case "questionCreate":
                    questionId = id;
                    l.onQuestionCreate(id, type, json.optInt("duration"));
                    break;
                case "questionClose":
                    l.onQuestionClose(id);
                    break;
                case "rightAnswer":
                    l.onRightAnswer(id, type, json.optInt("correctNum"), json.optString("answerList"));
                    break;
                case "publishAnswer":
                    l.onPublishAnswer(id, type, json.optInt("correctNum"),
                            json.optString("correctAnswerNum"), json.optString("correctAnswerList"));
                    break;
                case "signInStart":
                    l.onSignInStart(json.optLong("startTime"), json.optLong("endTime"));
                    break;
                case "signInResult":
                    l.onSignInResult(json.optBoolean("success"));
                    break;
                case "courseInfo":
                    Course course = new Course();
                    course.courseName = json.optString("courseName");
                    course.courseId = json.optLong("courseId");
                    course.classId = json.optLong("classId");
                    course.lessonId = json.optLong("lessonId");
                    l.onCourseInfoResp(course);
                    break;
                case "teacherInfo":
                    Teacher teacher = new Teacher();
                    // The packet's uid wins, and without one the uid from setTeacherUid is used:
                    // {"cmd":"teacherInfo","name":"T"} after setTeacherUid(42) gives uid 42.
                    teacher.uid = json.optLong("uid", teacherUid);
                    teacher.name = json.optString("name");
                    l.onTeacherInfoResp(teacher);
                    break;
                case "userInfo":
                    User user = new User();
                    user.uid = json.optLong("uid");
                    user.name = json.optString("name");
                    l.onUserInfoResp(user);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * After login(7, 100, 200), request("signIn") yields
     * {"cmd":"signIn","uid":7,"sid":100,"subSid":200}.
     */
    private JSONObject request(String cmd) {
        JSONObject req = new JSONObject();
        put(req, "cmd", cmd);
        put(req, "uid", uid);
        put(req, "sid", sid);
        put(req, "subSid", subSid);
        return req;
    }

    /**
     * Wraps JSONObject.put so callers need no try block; if put throws JSONException, that key is
     * left out of the packet.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private void send(int appId, JSONObject req) {
        if (sender != null) {
            sender.send(appId, req.toString().getBytes(UTF8));
        }
    }
}
