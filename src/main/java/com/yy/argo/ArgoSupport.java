/*
 * Static helpers behind a native callback: a persistent client id, server config parsing and
 * storage, and asynchronous HTTP POST. parseModule turns a server response into a key-to-value
 * map, storeConfigs saves such a map as JSON under a module name in the ARGO_PREFRENCE preferences
 * on a fresh thread, and loadConfigs reads it back. post runs requests on a shared five-thread
 * pool and hands each result to the native queryCallback on the main thread. Because stores are
 * asynchronous, a loadConfigs right after storeConfigs may still see the older value.
 */
package com.yy.argo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class ArgoSupport {
    public final static String TAG = "ArgoSupport";

    /**
     * Created by the first post through getCachedThreadPool and reused for every later request;
     * stop leaves it running.
     */
    private static ExecutorService cachedThreadPool;

    /**
     * Compared with the response's "code" as a string; org.json's getString turns a numeric 0 into
     * "0", so both 0 and "0" pass.
     */
    private final static String CONFIG_SUCCESS_CODE = "0";
    private final static String CONFIG_CODE = "code";
    private final static String CONFIG_CONFIGS = "configs";
    private final static String SHAREPREFERENCE = "ARGO_PREFRENCE";
    private final static int SUCCESSCODE = 200;
    /**
     * Used both as the pool's core and maximum size and as the thread priority given to
     * DefaultThreadFactory, where 5 equals Thread.NORM_PRIORITY.
     */
    private final static int THREADSIZE = 5;
    private final static int ATOMICINTEGER = 1;

    private static String clientId = null;

    private static ExecutorService getCachedThreadPool() {
        if (cachedThreadPool == null) {

            DefaultThreadFactory threadFactory = new DefaultThreadFactory(THREADSIZE, "argo-pool-d-");
            // Core and maximum are both 5 with an unbounded queue, so at most five requests run at
            // once and further posts wait in the queue instead of being rejected.
            cachedThreadPool = new ThreadPoolExecutor(THREADSIZE, THREADSIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        }
        return cachedThreadPool;
    }

    /**
     * Returns the cached id, else the one saved under "clientid" in the "libargo" preferences,
     * else a new random UUID saved with apply. Synchronized so concurrent first calls all get the
     * same id; it persists across restarts.
     */
    public synchronized static String getClientId(Context ctx) {
        if (clientId == null) {
            SharedPreferences sp = ctx.getSharedPreferences("libargo",
                    Context.MODE_PRIVATE);
            clientId = sp.getString("clientid", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                sp.edit().putString("clientid", clientId).apply();
            }
        }
        return clientId;
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes the bytes with the platform default
     * charset, which is UTF-8 on Android; the input is closed after a full read.
     */
    static private String getStringFromInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] temp = new byte[1024];
        int size;
        while ((size = in.read(temp)) != -1) {
            outputStream.write(temp, 0, size);
        }
        in.close();
        String content = outputStream.toString();
        outputStream.close();
        return content;
    }


    /**
     * Reads the JSON array string storeConfigs saved under module and merges the keys of every
     * object in it into one map. A module never stored yields "", which new JSONArray rejects, so
     * the catch returns an empty map; any malformed stored value ends the same way.
     */
    static public Map<String, String> loadConfigs(Context ctx, String module) {
        Log.i(TAG, String.format("loadConfigs(), module = %s", module));

        try {
            JSONArray jsonArray = new JSONArray(ctx.getSharedPreferences(SHAREPREFERENCE, ctx.MODE_PRIVATE).getString(module, ""));
            Map<String, String> configs = new HashMap<String, String>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                JSONArray keys = item.names();
                if (keys != null) {
                    for (int j = 0; j < keys.length(); j++) {
                        String key = keys.getString(j);
                        String value = item.getString(key);
                        configs.put(key, value);//在这里有重复的需要覆盖
                    }
                }
            }
            return configs;
        } catch (JSONException e) {
            Log.d(TAG, String.format("loadConfigs error, e = %s", e.toString()));
            return new HashMap<String, String>(0);
        }
    }


    /**
     * Returns either the parsed configs or a one-entry map whose "Error" key names the failed
     * check. Checks run in order: empty text, invalid JSON, missing "configs", missing "code",
     * code other than "0", then each item's shape, so a response lacking both keys reports the
     * configs error. A null response throws NullPointerException at isEmpty instead of returning
     * an error entry.
     */
    static public Map<String, String> parseModule(String response) {
        Map<String, String> returnMap = new HashMap<String, String>(1);
        if (response.isEmpty()) {
            returnMap.put("Error", "Response null exception!");
            return returnMap;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            returnMap.put("Error", "Init parsing error");
            return returnMap;
        }
        if (!jsonObject.has(CONFIG_CONFIGS)) {
            returnMap.put("Error", "Parsing configs error");
            return returnMap;

        }
        if (!jsonObject.has(CONFIG_CODE)) {
            returnMap.put("Error", "Parsing code error");
            return returnMap;
        }else {
            String code =null;
            try {
                code = jsonObject.getString(CONFIG_CODE);
                if (!code.equals(CONFIG_SUCCESS_CODE)) {
                    returnMap.put("Error", "Parsing code value error");
                    return returnMap;
                }
            } catch (JSONException e) {
                returnMap.put("Error", "Parsing code value exception!");
                return returnMap;
            }
        }
        JSONArray configArray;
        try {
            configArray = jsonObject.getJSONArray(CONFIG_CONFIGS);
        } catch (JSONException e) {
            returnMap.put("Error", "Parsing configs value exception!");
            return returnMap;
        }
        Map<String, String> configMap = new HashMap<String, String>(configArray.length());
        // Each item must itself be an array whose element 2 is the key and element 3 the value,
        // e.g. ["x","y","timeout","30"] gives timeout → 30; elements 0 and 1 are ignored and a
        // later item with the same key overwrites an earlier one.
        for(int index=0;index<configArray.length();++index)
        {
            JSONArray configItem;
            try {
                configItem = configArray.getJSONArray(index);
            } catch (JSONException e) {
                returnMap.put("Error", "Parsing configs array value exception!");
                return returnMap;
            }
            try {
                // An item with fewer than four elements throws here, and the call returns only the
                // error, discarding entries already parsed.
                configMap.put(configItem.getString(2), configItem.getString(3));
            } catch (JSONException e) {
                returnMap.put("Error", "Parsing configs array string value exception!");
                return returnMap;
            }
        }
        return configMap;
    }

    /**
     * Packs every entry into one JSONObject inside a one-element array, the shape loadConfigs
     * reads back, and saves it asynchronously, replacing what was stored for module rather than
     * merging.
     */
    static public void storeConfigs(Context ctx, String module, Map<String, String> configs) {
        Log.i(TAG, String.format("storeConfigs>, module = %s", module));
        JSONArray modulesJson = new JSONArray();
        Iterator it = configs.entrySet().iterator();

        JSONObject json_key_values = new JSONObject();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            try {
                // org.json drops the mapping when the value is null; a null key throws
                // JSONException, which is logged and that entry skipped.
                json_key_values.put((String) pair.getKey(), (String) pair.getValue());
            } catch (JSONException e) {
                Log.d(TAG, "StoreConfigs error");
            }
        }
        modulesJson.put(json_key_values);
        ArgoSupport.storeConfigsImpl(ctx, module, modulesJson);
    }


    /**
     * Each call starts its own thread instead of using the pool and writes with commit there. Two
     * stores for the same module race, so the last to commit wins, which need not be the last one
     * called.
     */
    private static void storeConfigsImpl(final Context ctx, final String module, final JSONArray jsonArray) {
        Log.i(TAG, String.format("storeConfigs>>, module = %s", module));
        Runnable storeRun = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, String.format("storeConfigs>>>, module = %s", module));
                SharedPreferences shareprefrence = ctx.getSharedPreferences(SHAREPREFERENCE, ctx.MODE_PRIVATE);
                SharedPreferences.Editor editor = shareprefrence.edit();
                editor.putString(module, jsonArray.toString());
                editor.commit();
            }
        };

        Thread storeConfigThread = new Thread(storeRun);
        storeConfigThread.start();
    }

    /**
     * Returns at once; the request runs on the pool, and its outcome reaches queryCallback on the
     * main thread with the same traceId and a map holding "code" and "resp".
     */
    static public void post(final Context ctx, final String traceId, final String urlString, final Map<String, String> headers, final String content) {
        Runnable postRun = new Runnable() {
            @Override
            public void run() {
                final Map<String, String> emptyRes = new HashMap<String, String>(2);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(urlString).openConnection();

                    conn.setRequestMethod("POST");
                    // A read stalled over 6 s or a connect over 10 s throws, which lands in the
                    // catch and reports -1000.
                    conn.setReadTimeout(6 * 1000);
                    conn.setConnectTimeout(10 * 1000);
                    conn.setDoOutput(true);
                    for(Map.Entry<String,String> entry : headers.entrySet())
                    {
                        conn.setRequestProperty(entry.getKey(),entry.getValue());
                    }
                    OutputStream myOutput = conn.getOutputStream();
                    myOutput.write(content.getBytes());
                    myOutput.flush();
                    myOutput.close();

                    final int res = conn.getResponseCode();
                    emptyRes.put("code", String.valueOf(res));
                    // Only exactly 200 reads the normal body; any other code, including other 2xx
                    // values, reads the error stream, and "resp" is "" when that stream is null.
                    if (res == SUCCESSCODE) {
                        emptyRes.put("resp", getStringFromInputStream(conn.getInputStream()));
                    } else {
                        InputStream errorStream = conn.getErrorStream();
                        emptyRes.put("resp", errorStream != null ? getStringFromInputStream(errorStream) : "");
                    }
                    // hand the result to native code on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            queryCallback(traceId, emptyRes);
                        }
                    });
                } catch (Throwable e) {
                    // failures are reported with code -1000
                    emptyRes.put("code", "-1000");
                    // replace a missing error message with a fixed text
                    String errorMessage = e.getMessage();
                    if (errorMessage == null)
                        errorMessage = "Unknown HTTP exception";
                    // Both keys are overwritten here, so a failure after getResponseCode, such as
                    // while reading the body, reports -1000 rather than the HTTP status.
                    emptyRes.put("resp", errorMessage);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            queryCallback(traceId, emptyRes);
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };

        getCachedThreadPool().execute(postRun);
    }

    /**
     * Only logs; it neither shuts down the pool nor cancels queued posts.
     */
    static public void stop() {
        Log.d(TAG, "Stop Argo");
    }

    /**
     * Makes non-daemon threads in the creating thread's group at the given priority, named prefix,
     * pool number, "-thread-" and a per-factory counter, e.g. "argo-pool-d-1-thread-1". POOLNUMBER
     * is static, so each new factory takes the next pool number.
     */
    private static class DefaultThreadFactory implements ThreadFactory {

        private static final AtomicInteger POOLNUMBER = new AtomicInteger(ATOMICINTEGER);
        private final int threadPriority;
        private final AtomicInteger threadNumber = new AtomicInteger(ATOMICINTEGER);
        private final ThreadGroup group;
        private final String namePrefix;

        DefaultThreadFactory(int threadPriority, String name) {
            this.threadPriority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = name +
                    POOLNUMBER.getAndIncrement() +
                    "-thread-";
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            t.setPriority(this.threadPriority);
            return t;
        }
    }

    /**
     * Declared native, so a native implementation must be bound to this class; without it the
     * main-thread call throws UnsatisfiedLinkError.
     */
    private static native void queryCallback(String traceId, Map<String, String> result);
}
