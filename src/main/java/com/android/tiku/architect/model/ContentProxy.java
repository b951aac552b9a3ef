/*
 * Holds one piece of question content that is either a remote script URL or inline HTML, and turns
 * it into a list of parsed HTML elements shown in a weakly held ImageTextView. The constructor
 * sorts the content by type, and setView stores the view and calls render. render either pushes an
 * element list it already has to the view or starts loading: script content is looked up in the
 * local script store, falling back to a network request whose body is stored and then parsed,
 * while HTML is handed to the shared parse executor. Each successful load ends by setting
 * mHtmlList and calling render again, which then reaches the view.
 */
package com.android.tiku.architect.model;

import android.text.TextUtils;
import android.util.Log;

import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.executor.HtmlParseExecutor;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseStringCallback;
import com.android.tiku.architect.net.request.GetJsRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.JsStorage;
import com.android.tiku.architect.storage.bean.Js;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.yy.android.educommon.log.YLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 代理处理可能是js url 也可能是普通的html的内容
 * 只要是ImageTextView 就可以使用
 */

public class ContentProxy implements IEnvironment, Serializable {
  public static final String TAG = "ContentProxy";

  /**
   * Transient so serialization skips it, and weak so the proxy does not keep the view alive; get()
   * can return null once the view is collected, which render checks before use.
   */
  public transient WeakReference<ImageTextView> view;

  /**
   * mJs is the rewritten script URL and also the key into the script store; mHtml is either the
   * inline HTML or, for script content, the loaded script body.
   */
  public String mJs;
  public String mHtml;

  /**
   * content 是当前js还是html
   */
  public int mType;

  /**
   * 存储解析后的html元素
   */
  public List<HtmlElementWrapper> mHtmlList;

  /**
   * The two types are distinct bit values, 1 and 2; the constructor sets exactly one of them.
   */
  public static final int TYPE_JS = 1;
  public static final int TYPE_HTML = 1 << 1;


  public ContentProxy(String content) {
    // Only one of mJs and mHtml is filled here; the other stays null until a script load writes
    // mHtml.
    if (ExerciseDataConverter.isHttpJsUrl(content)) {
      mType = TYPE_JS;
      mJs = buildJSUrl(content);
    } else {
      mType = TYPE_HTML;
      mHtml = content;
    }
  }

  /**
   * Keeps the path and query of the given URL but swaps in a fixed host and forces https, so the
   * same content always maps to one request URL and one store key.
   */
  private String buildJSUrl(String url) {
    return HttpUrl
        .parse(url)
        .newBuilder()
        .host("zaltenex.bs2cdn.98809.com")
        .scheme("https")
        .build()
        .toString();
  }

  /**
   * Rendering right away means a proxy that already holds elements fills the new view at once, and
   * otherwise starts loading for it.
   */
  public synchronized void setView(ImageTextView view) {
    Log.i(TAG, "setView: called " + hashCode() + " " + view);
    this.view = new WeakReference<>(view);
    render();
  }

  /**
   * 1. 当获取到html 和 mHtmlList后调用 2. 在setView 和 获取JS成功被调用
   */
  public void render() {
    // A non-empty element list is the finished state: once it is set, render only updates the view
    // and never loads again.
    if (mHtmlList != null && mHtmlList.size() > 0) {
      ImageTextView view1 = view.get();
      if (view1 != null) {
        view1.setModel(mHtmlList);
      }
    } else {
      if (mType == TYPE_JS) {
        requestJs();
      } else if (mType == TYPE_HTML && !isNullString(mHtml)) {
        threadToParseHtml(mHtml);
      }
    }
  }

  /**
   * Treats the literal text "null" in any letter case, such as "NULL", the same as an empty
   * string, so no parse is started for it.
   */
  private boolean isNullString(String html) {
    return TextUtils.isEmpty(html) || html.toLowerCase().equals("null");
  }


  public interface HtmlParserCallback {
    void onParseCompleted(List<HtmlElementWrapper> htmlElements);
  }

  private void threadToParseHtml(String htmlStr) {
    HtmlParserCallback callback = new HtmlParserCallback() {
      @Override
      public void onParseCompleted(List<HtmlElementWrapper> htmlElements) {
        mHtmlList = htmlElements;
        // An empty result stops here, because calling render with an empty list would start the
        // same parse again and loop.
        if (mHtmlList == null || mHtmlList.size() == 0) {
          return;
        }
        render();
      }
    };
    HtmlParseExecutor.getInstance().parseHtml(htmlStr, callback);
  }


  private void requestJs() {
    // A stored entry with empty data counts as a miss, so both a missing row and a blank row go to
    // the network.
    Js js = JsStorage.getInstance().getJsById(mJs);
    if (js == null) {
      requestJsNet();
    } else {
      mHtml = js.getData();
      if (StringUtils.isEmpty(mHtml)) {
        requestJsNet();
      } else {
        parseHtml();
      }
    }
  }

  private void requestJsNet() {
    BaseStringCallback callback = new BaseStringCallback() {

      @Override
      public void beforePostToUIThread(String list) {
        // Stores the stripped body under mJs, so a later requestJs for the same URL finds it in
        // the store and skips the network.
        YLog.info(TAG, "beforePostToUIThread: " + list);
        String json = ExerciseDataConverter.stripTokenPrefix(list);
        Js js = new Js();
        js.setLink(mJs);
        js.setData(json);
        JsStorage.getInstance().saveJs(js);
      }

      @Override
      public void onStr(String str) {
        YLog.info(TAG, "onStr: " + str);
        // The body goes through the same prefix stripping as the stored copy, so the parsed HTML
        // matches what a later store hit would read.
        mHtml = ExerciseDataConverter.stripTokenPrefix(str);
        parseHtml();
      }
    };
    HttpUtils.execute(new GetJsRequest(mJs).setEnvironmentTag(getEnvironmentTag()), callback);
  }


  /**
   * Unlike threadToParseHtml, this parses directly through ExerciseDataConverter; an empty result
   * is logged and render is skipped, which keeps requestJs from looping.
   */
  private void parseHtml() {
    mHtmlList = ExerciseDataConverter.parseHtmlElements(mHtml);
    if (mHtmlList == null || mHtmlList.size() == 0) {
      LogUtils.e(getEnvironmentTag(), "mJs in contextProxy is " + mJs + ",but mHtmlList is null or it is size is 0 ");
      return;
    }
    render();
  }

  @Override
  public String getEnvironmentTag() {
    // The simple class name is sent as the request's environment tag and is also the log tag used
    // in parseHtml.
    return ContentProxy.class.getSimpleName();
  }
}
