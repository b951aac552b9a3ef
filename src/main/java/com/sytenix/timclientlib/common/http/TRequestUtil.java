/*
 * Builds one OkHttp request for each instance and sends it asynchronously. Each shorter
 * constructor forwards to the full constructor. That constructor stores the inputs and builds the
 * client and request at once through getInstance. When no file input is set, the method type
 * chooses between a query string and a JSON or form body; otherwise a multipart or raw file body
 * is posted. Custom headers, plus one extra header for a particular debug option, are added before
 * the request is built. execute enqueues the call and routes the outcome to the callback, and
 * cancelAllRequest cancels the calls of this instance's own client.
 */
package com.sytenix.timclientlib.common.http;

import android.net.Uri;
import android.text.TextUtils;

import com.sytenix.timclientlib.common.http.header.HeaderInterceptor;
import com.sytenix.timclientlib.common.http.request.ProgressRequestBody;
import com.sytenix.timclientlib.manager.TIMBaseManager;
import com.sytenix.timclientlib.utils.TLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TRequestUtil {

    /**
     * Matched against "GET", "POST", "PUT" and "DELETE"; any other value sets no method, so
     * OkHttp's builder default of GET applies.
     */
    private String mMetyodType;
    private String mUrl;
    /**
     * When not empty, this is sent as the body of POST, PUT or DELETE, and mParamsMap is not used
     * for the body.
     */
    private String mJsonStr;
    private File mFile;
    /**
     * mFile, mfileList and mfileMap are checked in that order in setFile. The first non-null one
     * picks the upload form, and mMetyodType is then ignored.
     */
    private List<File> mfileList;
    private String mfileKey;
    private Map<String, File> mfileMap;
    private String mFileType;
    private Map<String, String> mParamsMap;
    private TCallBackUtil mCallBack;
    private Map<String, String> mHeaderMap;
    private OkHttpClient mOkHttpClient;
    /**
     * Built once in the constructor; execute sends this same request.
     */
    private Request mOkHttpRequest;
    private Request.Builder mRequestBuilder;

    /**
     * Plain request with query or form parameters only.
     */
    TRequestUtil(String methodType, String url, Map<String, String> httpParams, Map<String, String> headerParams, TCallBackUtil callBack) {
        this(methodType, url, null, null, null, null, null, null, httpParams, headerParams, callBack);
    }

    /**
     * JSON body request; the parameter map stays null.
     */
    TRequestUtil(String methodType, String url, String jsonStr, Map<String, String> headerParams, TCallBackUtil callBack) {
        this(methodType, url, jsonStr, null, null, null, null, null, null, headerParams, callBack);
    }

    /**
     * Single-file upload, optionally with form fields.
     */
    TRequestUtil(String methodType, String url, Map<String, String> httpParams, File file, String fileKey, String fileType, Map<String, String> headerParams, TCallBackUtil callBack) {
        this(methodType, url, null, file, null, fileKey, null, fileType, httpParams, headerParams, callBack);
    }

    TRequestUtil(String methodType, String url, Map<String, String> httpParams, List<File> files, String fileKey, String fileType, Map<String, String> headerParams, TCallBackUtil callBack) {
        this(methodType, url, null, null, files, fileKey, null, fileType, httpParams, headerParams, callBack);
    }

    TRequestUtil(String methodType, String url, Map<String, String> httpParams, Map<String, File> fileMaps, String fileType, Map<String, String> headerParams, TCallBackUtil callBack) {
        this(methodType, url, null, null, null, null, fileMaps, fileType, httpParams, headerParams, callBack);
    }

    /**
     * All fields must be assigned before getInstance runs, because it reads them to build the
     * request. The log shows the URL with the parameters formatted as a query string even when
     * they travel in the body.
     */
    TRequestUtil(String methodType, String url, String jsonStr, File file, List<File> files, String fileKey, Map<String, File> fileMaps, String fileType, Map<String, String> httpParams, Map<String, String> headerParams, TCallBackUtil callBack) {
        this.mMetyodType = methodType;
        this.mUrl = url;
        this.mJsonStr = jsonStr;
        this.mFile = file;
        this.mfileList = files;
        this.mfileKey = fileKey;
        this.mfileMap = fileMaps;
        this.mFileType = fileType;
        this.mParamsMap = httpParams;
        this.mCallBack = callBack;
        this.mHeaderMap = headerParams;
        getInstance();
        String logStr = "request-url:\n" + url;
        if (httpParams != null) {
            logStr += ("?" + THttpParameterUtils.formatUrlMapGetLoginParameter(httpParams, false, false));
        }
        TLogUtils.i(logStr);
    }

    /**
     * 创建OkHttpClient并构建请求
     */
    private void getInstance() {
        // The same 30 seconds applies to connecting and to reading; the write timeout keeps
        // OkHttp's default.
        int timeout = 30;
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
        mRequestBuilder = new Request.Builder();
        // Any file input routes to the upload builders, whatever the method type.
        if (mFile == null && mfileList == null && mfileMap == null) {
            // mMetyodType must be non-null here, because a switch on a null String throws
            // NullPointerException.
            switch (mMetyodType) {
                case "GET":
                    // This appends the parameters to mUrl, so it must run before the url is set
                    // below.
                    setGetParams();
                    break;
                case "POST":
                    mRequestBuilder.post(getRequestBody());
                    break;
                case "PUT":
                    mRequestBuilder.put(getRequestBody());
                    break;
                case "DELETE":
                    mRequestBuilder.delete(getRequestBody());
                    break;
                default:
                    break;
            }
        } else {
            setFile();
        }
        // Uses mUrl after setGetParams may have extended it with the query string.
        mRequestBuilder.url(mUrl);
        if (mHeaderMap != null) {
            setHeader();
        }
        // getAdvanceParams must return a non-null map, or containsKey throws. The extra header is
        // added only when "deBugEnv" maps to exactly "ktTest".
        Map<String, Object> advanceParams = TIMBaseManager.getInstance().getInitOption().getAdvanceParams();
        if (advanceParams.containsKey("deBugEnv") && "ktTest"
                .equals(advanceParams.get("deBugEnv"))) {
            mRequestBuilder.addHeader("X-Virtual-Env", "dev.chat");
        }
        mOkHttpRequest = mRequestBuilder.build();
    }

    /**
     * 根据判断有没有Json字符串进行不同的RequestBody获取即可
     *
     * @return RequestBody
     */
    private RequestBody getRequestBody() {
        RequestBody requestBody;
        // isEmpty treats null and "" alike, so either one falls through to the form body.
        if (!TextUtils.isEmpty(mJsonStr)) {
            requestBody = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), mJsonStr);
        } else {
            // Form-encoded body with null values skipped; a null or empty map yields an empty form
            // body rather than no body.
            FormBody.Builder builder = new FormBody.Builder();
            if (mParamsMap != null) {
                for (String key : mParamsMap.keySet()) {
                    String value = mParamsMap.get(key);
                    if (value != null) {
                        builder.add(key, value);
                    }
                }
            }
            requestBody = builder.build();
        }
        return requestBody;
    }

    /**
     * 判断文件上传
     */
    private void setFile() {
        // A single file is sent as a raw body when there are no parameters, and as one multipart
        // part when there are.
        if (mFile != null) {
            if (mParamsMap == null) {
                setPostFile();
            } else {
                setPostParameAndFile();
            }
        } else if (mfileList != null) {
            setPostParameAndListFile();
        } else if (mfileMap != null) {
            setPostParameAndMapFile();
        }
    }

    /**
     * GET有参数时，所有参数拼接URL,无参数直接访问URL
     */
    private void setGetParams() {
        if (mParamsMap != null) {
            // Keys and values are URL-encoded as UTF-8, and entries with a null value are skipped.
            // Example: {a=1, b=2} on "/x" gives "/x?a=1&b=2&" before the trim below.
            mUrl += "?";
            for (String key : mParamsMap.keySet()) {
                String value = mParamsMap.get(key);
                if (value != null) {
                    mUrl += (Uri.encode(key) + "=" + Uri.encode(value) + "&");
                }
            }
            // Drops the trailing "&" left by the loop; when no entry was added it drops the "?"
            // instead, leaving the bare URL.
            mUrl = mUrl.substring(0, mUrl.length() - 1);
        }
    }

    /**
     * 设置请求头
     */
    private void setHeader() {
        if (mHeaderMap != null) {
            for (String key : mHeaderMap.keySet()) {
                // addHeader appends, so a name already on the builder gets a second value instead
                // of being replaced.
                mRequestBuilder.addHeader(key, mHeaderMap.get(key));
            }
        }
    }

    /**
     * POST只有文件,没有参数时
     */
    private void setPostFile() {
        // If the file does not exist, no body or method is set, and the request keeps the
        // builder's default GET.
        if (mFile != null && mFile.exists()) {
            // The whole body is the file's bytes, typed by mFileType and wrapped together with the
            // callback.
            RequestBody fileBody = RequestBody.create(MediaType.parse(mFileType),
                    mFile);
            mRequestBuilder.post(new ProgressRequestBody(fileBody, mCallBack));
        }
    }

    /**
     * POST有文件和参数时
     */
    private void setPostParameAndFile() {
        if (mParamsMap != null && mFile != null) {
            MultipartBody.Builder multipartBody = new MultipartBody.Builder();
            multipartBody.setType(MultipartBody.FORM);
            // Every parameter becomes a text part ahead of the file part. The file part is named
            // mfileKey and carries the file's own name.
            for (String key : mParamsMap.keySet()) {
                multipartBody.addFormDataPart(key, mParamsMap.get(key));
            }
            multipartBody.addFormDataPart(mfileKey, mFile.getName(), RequestBody
                    .create(MediaType.parse(mFileType), mFile));
            mRequestBuilder.post(new ProgressRequestBody(multipartBody.build(), mCallBack));
        }
    }

    /**
     * POST数组上传，有参数
     */
    private void setPostParameAndListFile() {
        if (mfileList != null) {
            MultipartBody.Builder multipartBody = new MultipartBody.Builder();
            multipartBody.setType(MultipartBody.FORM);
            if (mParamsMap != null) {
                for (String key : mParamsMap.keySet()) {
                    multipartBody.addFormDataPart(key, mParamsMap.get(key));
                }
            }
            // Each file becomes its own part under the same field name. For example, files a.jpg
            // and b.jpg give two parts both named mfileKey. This body is not wrapped in
            // ProgressRequestBody.
            for (File file : mfileList) {
                multipartBody.addFormDataPart(mfileKey, file.getName(),
                        RequestBody.create(MediaType.parse(mFileType), file));
            }
            mRequestBuilder.post(multipartBody.build());
        }
    }

    /**
     * POST按Map多文件上传，有参数
     */
    private void setPostParameAndMapFile() {
        if (mfileMap != null) {
            MultipartBody.Builder multipartBody = new MultipartBody.Builder();
            multipartBody.setType(MultipartBody.FORM);
            if (mParamsMap != null) {
                for (String key : mParamsMap.keySet()) {
                    multipartBody.addFormDataPart(key, mParamsMap.get(key));
                }
            }
            // Here each map key is the field name of its file, while all files share mFileType.
            for (String key : mfileMap.keySet()) {
                multipartBody.addFormDataPart(key, mfileMap.get(key).getName(), RequestBody
                        .create(MediaType.parse(mFileType), mfileMap.get(key)));
            }
            mRequestBuilder.post(multipartBody.build());
        }
    }

    /**
     * enqueue returns at once. OkHttp then calls one of the methods below on its own worker
     * thread, not the caller's thread. Returning this lets the caller keep the instance, for
     * example to cancel later.
     */
    TRequestUtil execute() {
        mOkHttpClient.newCall(mOkHttpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on transport failures such as timeouts, connection errors or
                // cancellation; a null callback drops the outcome silently.
                if (mCallBack != null) {
                    mCallBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (mCallBack != null) {
                    // Every HTTP response arrives here, including 4xx and 5xx statuses, so the
                    // callback must check the status itself.
                    mCallBack.onSeccess(call, response);
                }
            }
        });
        return this;
    }

    /**
     * 取消所有请求任务
     */
    public void cancelAllRequest() {
        // Each instance creates its own client, so this cancels only the calls made through this
        // instance.
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
