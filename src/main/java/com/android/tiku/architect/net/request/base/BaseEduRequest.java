/*
 * Turns a subclass's URL, method and name/value parameters into an okhttp Request. A POST gets a
 * form body of the parameters unless getBody supplies its own body, and any other method puts them
 * in the URL query. The tag stored by setTag or setEnvironmentTag is used only by build() without
 * an argument; build(Object) and buildRequest use the tag passed in.
 */
package com.android.tiku.architect.net.request.base;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.message.BasicNameValuePair;

/**
 * Base of the legacy requests: a subclass gives the URL, the method and its parameters
 * (after the base list, which is empty); build turns it into an okhttp request tagged with the
 * screen's environment tag, so the screen can cancel what it started.
 */
public abstract class BaseEduRequest implements IRequest {
    private Object tag;

    public List<BasicNameValuePair> getParams() {
        return new ArrayList<>();
    }

    /** A body of its own (e.g. a file upload); null sends the parameters as a form. */
    protected RequestBody getBody() {
        return null;
    }

    /** The values joined by commas ("" for none). */
    protected String arrayToString(String[] values) {
        // A null array gives ""; e.g. {"3","5"} gives "3,5", and a null element is appended as
        // "null".
        if (values == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) sb.append(",");
            sb.append(v);
        }
        return sb.toString();
    }

    public BaseEduRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseEduRequest setEnvironmentTag(String environmentTag) {
        return setTag(environmentTag);
    }

    public Object getTag() {
        return tag;
    }

    /** GET puts the parameters in the query; POST sends them (or getBody) as the body. */
    public Request build(Object tag) {
        List<BasicNameValuePair> params = getParams();
        Request.Builder builder = new Request.Builder().tag(tag);
        // The check ignores case, so "post" also sends a body; any other method text takes the GET
        // branch below.
        if ("POST".equalsIgnoreCase(getMethod())) {
            RequestBody body = getBody();
            if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                for (BasicNameValuePair p : params) {
                    // Parameters with a null value are skipped here and in the query, so an unset
                    // optional field is not sent at all.
                    if (p.getValue() != null) form.add(p.getName(), p.getValue());
                }
                body = form.build();
            }
            return builder.url(getUrl()).post(body).build();
        }
        HttpUrl.Builder url = HttpUrl.parse(getUrl()).newBuilder();
        for (BasicNameValuePair p : params) {
            if (p.getValue() != null) url.addQueryParameter(p.getName(), p.getValue());
        }
        return builder.url(url.build()).get().build();
    }

    public Request buildRequest(Object tag) {
        return build(tag);
    }

    /** Built with the tag given by setTag/setEnvironmentTag. */
    public Request build() {
        return build(tag);
    }
}
