/*
 * Fetches share content for a live lesson from a remote share API and turns it into a ShareData
 * for the chosen ShareType. onInit reads app, organisation, lesson and token values from the
 * launcher service. fetchShareData first fills in course and class ids from the course service,
 * then returns an Observable whose work runs each time it is subscribed: an HTTP GET on the
 * subscribing thread, JSON parsing, and, when the reply names a mini-program image, a download of
 * that image into the external cache. Success emits one ShareData and completes; failure ends in
 * onError with a message carrying a numeric code.
 */
package com.zaltenex.liveclass.component.share;

import android.content.Context;

import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.service.course.CourseService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 分享组件
 *
 */
public class ShareComponent extends BaseComponent {
    private Context context;
    private String appId;
    private String appName;
    private int orgId;
    /**
     * Course and class ids start at 0 and are filled by updateCourseId; lessonId comes from the
     * launcher, or from the course service if the launcher gave 0.
     */
    private long courseId;
    private long classId;
    private long lessonId;
    private String token;

    /**
     * The Context is kept only to locate the external cache directory when the share image is
     * downloaded.
     */
    public ShareComponent(Context context) {
        super();
        this.context = context;
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Share;
    }

    @Override
    protected void onInit() {
        // Launcher values are read once here and must be in place before fetchShareData builds its
        // request, which sends them as query parameters.
        LiveClassLauncher launcher = (LiveClassLauncher) getService(ServiceType.Launcher);

        appId = launcher.getAppId();
        appName = launcher.getAppName();
        orgId = launcher.getOrgId();

        lessonId = launcher.getLessonId();
        token = launcher.getAppToken();
    }

    @Override
    protected void onDestroy() {

    }


    /**
     * Queries the course service only while courseId or classId is still 0, so once both are
     * non-zero later calls do nothing. Any exception is logged and swallowed, leaving the ids as
     * they were; a 0 is then sent as "0".
     */
    private void updateCourseId() {
        try {
            if (courseId == 0 || classId == 0) {
                CourseService courseService = (CourseService) getService(ServiceType.Course);
                if (courseService != null) {
                    courseId = courseService.getCourseId();
                    classId = courseService.getClassId();
                    if (lessonId == 0) {
                        lessonId = courseService.getLessonId();
                    }
                }
            }
        } catch (Exception e) {
            CLog.e("ShareComponent", "updateCourseId fail: " + e.getMessage());
        }
    }

    /**
     * 拉取分享数据（数据包含微信分享卡片文案及小程序图片地址）
     */
    public Observable<ShareData> fetchShareData(ShareType type) {
        // Ids are resolved when fetchShareData is called, but the request reads the fields when
        // the subscriber runs, so any change in between is what gets sent.
        updateCourseId();

        return Observable.create(new Observable.OnSubscribe<ShareData>() {
            @Override
            public void call(Subscriber<? super ShareData> subscriber) {
                String resp = null;
                try {
                    // execute runs synchronously inside call. appName is URL-encoded while the
                    // other values are added as given, and the share type is sent as its enum
                    // ordinal, so reordering ShareType changes the value sent.
                    resp = new HttpRequest.Builder()
                            .url("http://share-api.example/live/live/upload_share_info")
                            .method("GET")
                            .addParam("appid", appId)
                            .addParam("appName", URLEncoder.encode(appName, "UTF-8"))
                            .addParam("org_id", orgId + "")
                            .addParam("platform", "and")
                            .addParam("course_id", courseId + "")
                            .addParam("class_id", classId + "")
                            .addParam("lessonId", lessonId + "")
                            .addParam("shareType", type.ordinal() + "")
                            .addParam("zaltenex_token", token)
                            .build()
                            .execute();
                } catch (IOException e) {
                    CLog.e("ShareComponent", "connect filter server fail: " + e.getMessage());
                    // A connection failure ends the stream at once with code -998, before any
                    // parsing is attempted.
                    subscriber.onError(new IllegalStateException("生成分享链接失败，" + "连接服务器失败" + "(" + -998 + ")"));
                    return;
                }


                ShareData data = null;
                // code and tips start as the JSON-failure values, so if parsing throws before the
                // status is read, the error still reports -999.
                int code = -999;
                String tips = "解析json失败";
                try {
                    CLog.i("ShareComponent", "resp: " + resp);
                    JSONObject json = new JSONObject(resp.toString());
                    JSONObject statusJson = json.getJSONObject("status");
                    code = statusJson.getInt("code");
                    tips = statusJson.getString("tips");

                    // Only status code 0 builds ShareData. For any other code data stays null and
                    // the server's own tips and code form the error, e.g. code 5 with tips "x"
                    // gives "生成分享链接失败，x(5)".
                    if (code == 0) {
                        JSONObject dataJson = json.getJSONObject("data");

                        // title and desc are required: a missing key throws JSONException before
                        // data exists, so the fetch fails. Every later field is optional and
                        // checked with has first.
                        String title = dataJson.getString("title");
                        String desc = dataJson.getString("desc");

                        data = new ShareData(type, title, desc);
                        if (dataJson.has("url")) {
                            data.setUrl(dataJson.getString("url"));
                        }
                        if (dataJson.has("command")) {
                            data.setCommand(dataJson.getString("command"));
                        }
                        if (dataJson.has("wxCodeUrl")) {
                            String wxCodeUrl = dataJson.getString("wxCodeUrl");
                            // The download runs before the URL and path are stored. If it throws,
                            // url and command are already set, but wxCodeUrl, the local path and
                            // every later wx field and webPageUrl stay unset.
                            String localPath = downloadToCache(wxCodeUrl);
                            data.setWxCodeUrl(wxCodeUrl);
                            data.setWxCodeLocalPath(localPath);
                        }
                        if (dataJson.has("wxUserName")) {
                            data.setWxUserName(dataJson.getString("wxUserName"));
                        }
                        if (dataJson.has("wxTitle")) {
                            data.setWxTitle(dataJson.getString("wxTitle"));
                        }
                        if (dataJson.has("wxDesc")) {
                            data.setWxDesc(dataJson.getString("wxDesc"));
                        }
                        if (dataJson.has("wxPath")) {
                            data.setWxPath(dataJson.getString("wxPath"));
                        }
                        if (dataJson.has("webPageUrl")) {
                            data.setWebPageUrl(dataJson.getString("webPageUrl"));
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException thrown after data was created, e.g. from a later field,
                    // leaves data non-null, so the partial ShareData is still emitted and the code
                    // reset here is not reported.
                    CLog.e("ShareComponent", "parse json fail: " + resp);
                    code = -999;
                    tips = "解析json失败";
                } catch (IOException e) {
                    // 下载小程序图片失败时，已解析的数据仍然发出
                    CLog.e("ShareComponent", "connect filter server fail: " + e.getMessage());
                    code = -998;
                    tips = "连接服务器失败";
                }

                // Whether data is null decides the outcome, not code. Any non-null data, even
                // partial, is the single item before completion; otherwise the error joins tips
                // and code, e.g. "生成分享链接失败，解析json失败(-999)".
                if (data != null) {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IllegalStateException("生成分享链接失败，" + tips + "(" + code + ")"));
                }
            }
        });
    }


    /**
     * 将文件下载到本地Cache中
     *
     * @return 返回本地路径
     */
    private String downloadToCache(String url) throws IOException {
        // 大致流程: 先下载到临时文件，然后重命名，
        // 如果下载失败，则不会重命名临时文件，下次重新下载

        String dirName = context.getExternalCacheDir().getAbsolutePath() + "/liveclass/share";
        // If the directory cannot be created, the later FileOutputStream throws
        // FileNotFoundException, an IOException that propagates to fetchShareData.
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The cache name is the URL's last path segment, e.g. ".../img/abc.png" gives "abc.png".
        // Without a slash, lastIndexOf returns -1 and the whole URL becomes the name. URLs ending
        // in the same segment map to one cached file.
        int startIndex = url.lastIndexOf("/");
        String fileName = dirName + "/" + url.substring(startIndex + 1);

        File imgFile = new File(fileName);
        // An existing file is reused without checking its contents; only a fully copied download
        // is ever renamed to this name.
        if (imgFile.exists()) {
            // 图片文件已经存在
            return fileName;
        }

        // Partial data goes to the name plus "temp", e.g. "abc.pngtemp"; a leftover temp file is
        // overwritten on the next attempt because FileOutputStream truncates it.
        String tempFileName = fileName + "temp";

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            URL imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            bis = new BufferedInputStream(conn.getInputStream());
            // Output is buffered at 1024 bytes and the stream is copied in 1024-byte chunks until
            // read returns -1.
            bos = new BufferedOutputStream(new FileOutputStream(tempFileName), 1024);

            byte[] data = new byte[1024];
            int len = 0;
            while ((len = bis.read(data, 0, data.length)) >= 0) {
                bos.write(data, 0, len);
            }

            // 下载成功才重命名文件
            File tempFile = new File(tempFileName);
            tempFile.renameTo(imgFile);
        } finally {
            // Each stream is closed in its own try, so a failed close is only printed and does not
            // stop the other from closing. Exceptions from the copy itself still propagate to
            // fetchShareData.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The final path is returned both on a cache hit and after a fresh download, so callers
        // always get the same path for a given URL.
        return fileName;
    }
}
