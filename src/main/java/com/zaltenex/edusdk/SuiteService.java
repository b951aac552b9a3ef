/*
 * Keeps the classroom state of a live lesson and tells listeners when it changes. login sends the
 * lesson ids from init as a JSON packet, and each packet that arrives in onProtocolArrived is
 * parsed and then handled in two passes. The first pass folds it into the stored state (teacher
 * uid, app in use, teacher camera, shared url, coupon ids, goods). The second pass dispatches it
 * by "cmd" to every registered SuiteListener, so callbacks and the getters already see the new
 * values. Outgoing packets carry "cmd" and the uid stored by login, are encoded as UTF-8, and are
 * sent only while a ProtocolSender is set.
 */
package com.zaltenex.edusdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 课堂套件服务: 上课状态, 正在使用的教具, 举手与上台名单, 课堂权限, 卡券, 排行榜, 商品.
 * 与频道之间以JSON文本收发数据包({"cmd": ..., 字段...}), 经ProtocolSender发出, 由onProtocolArrived收到.
 */
public class SuiteService {
    public interface ProtocolSender {
        void send(byte[] bytes);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Copy-on-write, so listeners can be added or removed from inside a callback while the
     * dispatch loop walks its snapshot.
     */
    private final List<SuiteListener> listeners = new CopyOnWriteArrayList<>();
    private ProtocolSender sender;
    /**
     * The app id given to init and sent only in the login packet; the app the server reports as in
     * use is kept apart in usingAppId.
     */
    private String appId = "";
    private long lessonId;
    private long appUid;
    private int orgId;
    /**
     * Set by login and copied into every request, so requests made before login carry uid 0.
     */
    private long uid;
    /**
     * Fields from here to goods hold the state taken from arriving packets and keep their defaults
     * (0, false, "", empty list) until a matching packet comes.
     */
    private int teacherUid;
    private int usingAppId;
    private boolean teacherCameraOn;
    private String shareWebUrl = "";
    /**
     * Replaced as a whole by each coupons packet and never changed in place by this class.
     */
    private List<Integer> couponIds = new ArrayList<>();
    private List<Goods> goods = new ArrayList<>();

    public void init(String appId, long lessonId, long appUid, int orgId) {
        this.appId = appId;
        this.lessonId = lessonId;
        this.appUid = appUid;
        this.orgId = orgId;
    }

    public void uninit() {
        listeners.clear();
        sender = null;
    }

    public void setProtocolSender(ProtocolSender sender) {
        this.sender = sender;
    }

    public void addListener(SuiteListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SuiteListener listener) {
        listeners.remove(listener);
    }

    public void login(long uid, long sid, long subSid) {
        this.uid = uid;
        JSONObject req = request("login");
        // sid and subSid go only into this login packet and are not stored.
        put(req, "sid", sid);
        put(req, "subSid", subSid);
        put(req, "appId", appId);
        put(req, "lessonId", lessonId);
        put(req, "appUid", appUid);
        put(req, "orgId", orgId);
        send(req);
    }

    public void handup() {
        send(request("handup"));
    }

    public void cancelHandup() {
        send(request("cancelHandup"));
    }

    public void reportCouponReceived(List<Integer> ids, long courseId, long lessonId) {
        JSONObject req = request("couponReceived");
        // The list's values become a JSON array, e.g. ids [3, 5] give "couponIds":[3,5].
        put(req, "couponIds", new JSONArray(ids));
        put(req, "courseId", courseId);
        put(req, "lessonId", lessonId);
        send(req);
    }

    public int getTeacherUid() {
        return teacherUid;
    }

    /**
     * Returns the app id reported by loginResp or appUsing packets, not the id passed to init.
     */
    public int getAppId() {
        return usingAppId;
    }

    public boolean isTeacherCameraOn() {
        return teacherCameraOn;
    }

    public String getShareWebUrl() {
        return shareWebUrl;
    }

    public List<Integer> getCouponIds() {
        return couponIds;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void onProtocolArrived(byte[] data) {
        JSONObject json;
        try {
            json = new JSONObject(new String(data, UTF8));
        } catch (JSONException e) {
            return;
        }
        String cmd = json.optString("cmd");
        // State is updated before any listener runs; a field missing from the packet sets 0, false
        // or "", e.g. {"cmd":"appUsing"} makes usingAppId 0.
        switch (cmd) {
            case "loginResp":
                teacherUid = json.optInt("teacherUid");
                usingAppId = json.optInt("appId");
                teacherCameraOn = json.optBoolean("teacherCameraOn");
                break;
            case "classBegin":
                teacherUid = json.optInt("teacherUid");
                break;
            case "appUsing":
                usingAppId = json.optInt("appId");
                break;
            case "teacherCamera":
                teacherCameraOn = json.optBoolean("on");
                break;
            case "shareWebUrl":
                shareWebUrl = json.optString("url");
                break;
            case "coupons":
                couponIds = ints(json.optJSONArray("couponIds"));
                break;
            case "goods":
                goods = goods(json.optJSONArray("goods"));
                break;
            default:
                break;
        }
        for (SuiteListener l : listeners) {
            switch (cmd) {
                case "loginResp":
                    l.onLoginResult(json.optInt("reason"));
                    break;
                case "classBegin":
                    l.onClassBegin(teacherUid);
                    break;
                case "classEnd":
                    // The classEnd packet does not change teacherUid, so the stored value from
                    // loginResp or classBegin is passed.
                    l.onClassEnd(teacherUid);
                    break;
                case "appUsing":
                    l.onAppUsing(usingAppId);
                    // Both callbacks receive the same value, onAppUsing first.
                    l.onAppChanged(usingAppId);
                    break;
                case "teacherCamera":
                    // Chooses from the stored flag: {"cmd":"teacherCamera"} without "on" stores
                    // false and calls onTeacherCameraOff.
                    if (teacherCameraOn) {
                        l.onTeacherCameraOn();
                    } else {
                        l.onTeacherCameraOff();
                    }
                    break;
                case "behaviorBegin":
                    l.onClassroomBehaviorBegin(json.optInt("type"));
                    break;
                case "behaviorEnd":
                    l.onClassroomBehaviorEnd(json.optInt("type"));
                    break;
                case "handupStudents":
                    // A new list is built for each listener, unlike the shared couponIds and goods
                    // lists.
                    l.onHandUpStudentsChanged(ints(json.optJSONArray("uids")));
                    break;
                case "platformStudents":
                    l.onPlatformStudentsChanged(ints(json.optJSONArray("uids")));
                    break;
                case "permission":
                    Map<Integer, Boolean> map = new HashMap<>();
                    JSONObject perms = json.optJSONObject("permissions");
                    if (perms != null) {
                        for (java.util.Iterator<String> it = perms.keys(); it.hasNext(); ) {
                            String k = it.next();
                            // Keys must be decimal integers, e.g. {"3":true,"7":false} becomes
                            // {3=true, 7=false}; a non-numeric key makes Integer.valueOf throw
                            // NumberFormatException out of this method.
                            map.put(Integer.valueOf(k), perms.optBoolean(k));
                        }
                    }
                    l.onClassPermissionChanged(map);
                    break;
                case "robot":
                    l.onRobotNumberUpdate(json.optBoolean("enabled"), json.optInt("count"));
                    break;
                case "shareWebUrl":
                    l.onShareWebUrlChanged(shareWebUrl);
                    break;
                case "coupons":
                    l.onCouponsChanged(json.optBoolean("show"), couponIds);
                    break;
                case "couponClosed":
                    l.onCouponClosed();
                    break;
                case "rankList":
                    l.onRankListChanged(json.optBoolean("open"), json.optString("data"));
                    break;
                case "goods":
                    l.onGoodsChanged(json.optBoolean("show"), goods);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns an empty list for a missing array; elements that are not numbers become 0, e.g.
     * [4,"x"] gives [4, 0].
     */
    private static List<Integer> ints(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optInt(i));
            }
        }
        return list;
    }

    /**
     * Elements that are not objects are skipped; a goods object without a price gets 0.
     */
    private static List<Goods> goods(JSONArray array) {
        List<Goods> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    Goods g = new Goods();
                    g.id = o.optInt("id");
                    g.name = o.optString("name");
                    g.price = o.optDouble("price", 0);
                    list.add(g);
                }
            }
        }
        return list;
    }

    /**
     * Only "cmd" and uid; login and reportCouponReceived add their own fields.
     */
    private JSONObject request(String cmd) {
        JSONObject req = new JSONObject();
        put(req, "cmd", cmd);
        put(req, "uid", uid);
        return req;
    }

    /**
     * Wraps JSONObject.put so callers need no try block; if put throws JSONException, that key is
     * left out.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private void send(JSONObject req) {
        if (sender != null) {
            sender.send(req.toString().getBytes(UTF8));
        }
    }
}
