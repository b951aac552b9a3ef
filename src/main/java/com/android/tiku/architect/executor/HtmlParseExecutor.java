/*
 * Parses HTML content off the main thread and hands the parsed element list back on the main
 * thread. A single lazily created instance owns a fixed pool of ten worker threads, and a static
 * Handler bound to the main looper carries each result back. Each parseHtml call queues a task
 * that runs ExerciseDataConverter.parseHtmlElements and then posts the callback. shutdown drops
 * the instance, so the next getInstance builds a new pool and handler.
 */
package com.android.tiku.architect.executor;

import android.os.Handler;
import android.os.Looper;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.ContentProxy;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HtmlParseExecutor {
    private ExecutorService executor;

    private final int poolSize = 10;

    private static HtmlParseExecutor instance;

    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private static Handler mainHandler;

    private HtmlParseExecutor() {
        executor = Executors.newFixedThreadPool(poolSize);
    }

    /**
     * Creates the pool and the main handler ahead of the first parse.
     */
    public static void warmUp() {
        getInstance();
    }

    public static HtmlParseExecutor getInstance() {
        if (instance == null) {
            instance = new HtmlParseExecutor();
        }
        // The handler is checked separately, so it is rebuilt along with the instance after
        // shutdown cleared both.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return instance;
    }

    public void parseHtml(String html, ContentProxy.HtmlParserCallback callback) {
        executor.submit(new ParseTask(html, callback));
    }

    public void shutdown() {
        // ExecutorService.shutdown lets tasks already submitted finish but accepts no new ones.
        executor.shutdown();
        mainHandler = null;
        executor = null;
        instance = null;
    }

    private class ParseTask implements Runnable {

        private String html;

        private ContentProxy.HtmlParserCallback callback;

        public ParseTask(String html, ContentProxy.HtmlParserCallback callback) {
            this.html = html;
            this.callback = callback;

        }

        @Override
        public void run() {
            // For null or empty HTML the callback is never called.
            if (StringUtils.isEmpty(html)) {
                return;
            }
            final List elements = ExerciseDataConverter.parseHtmlElements(html);

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    callback.onParseCompleted(elements);
                }
            };
            mainHandler.post(task);
        }
    }


}
