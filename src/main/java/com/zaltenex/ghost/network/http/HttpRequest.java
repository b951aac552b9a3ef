/*
 * Builds and runs one blocking HTTP call over HttpURLConnection. The Builder collects the url,
 * method, content type, name/value params and file parts, and execute() sends them and reads the
 * whole response body as UTF-8 text. Params go into the query string for any method other than
 * POST, compared case-insensitively, into a urlencoded body for POST without a content type, or
 * into multipart parts, followed by the files, when the content type is multipart_form_data. Files
 * are sent only in that multipart case. Connect and read timeouts are each 15 seconds.
 */
package com.zaltenex.ghost.network.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A blocking HTTP request: GET with its parameters in the query, or POST as a urlencoded form or
 * as multipart with files. execute() answers the body as text; a status of 400 or more is an
 * IOException.
 */
public class HttpRequest {

    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final String method;
    private final ContentType contentType;
    /**
     * Each entry is {name, value} for params or {name, path} for files.
     */
    private final List<String[]> params;
    private final List<String[]> files;

    /**
     * The lists are the builder's own, not copies, so params added to the builder after build()
     * also reach this request.
     */
    private HttpRequest(Builder b) {
        url = b.url;
        method = b.method;
        contentType = b.contentType;
        params = b.params;
        files = b.files;
    }

    public String execute() throws IOException {
        String query = encode(params);
        boolean post = "POST".equalsIgnoreCase(method);
        // For a non-POST call the query is appended with "&" or "?", e.g. url "/list?x=1" with
        // param q="a b" becomes "/list?x=1&q=a+b".
        String target = !post && !query.isEmpty() ? url + (url.contains("?") ? "&" : "?") + query : url;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        // Any method other than POST, such as "PUT", is sent as GET.
        conn.setRequestMethod(post ? "POST" : "GET");
        try {
            if (post) {
                conn.setDoOutput(true);
                if (contentType == ContentType.multipart_form_data) {
                    writeMultipart(conn);
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            // Reading the status sends the request; a code of 400 or more throws before any body
            // is read.
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including when writing, the status check or reading throws.
            conn.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        // A boundary made from the current time in milliseconds separates the parts.
        String boundary = "----ghost" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            for (String[] p : params) {
                // Values are written without encoding; a null value becomes the text "null"
                // through string concatenation.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n"
                        + p[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (String[] f : files) {
                File file = new File(f[1]);
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                // A path that cannot be opened throws from FileInputStream, and the whole request
                // fails with that IOException.
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary ends with "--", which marks the last part.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String encode(List<String[]> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is encoded as an empty string, e.g. {"k", null} gives "k=".
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
        }
        return sb.toString();
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        /**
         * Left null, a POST goes out as a urlencoded form.
         */
        private ContentType contentType;
        private final List<String[]> params = new ArrayList<>();
        private final List<String[]> files = new ArrayList<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * setUrl, setMethod and addParam are aliases that behave exactly like url, method and
         * param.
         */
        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder setMethod(String method) {
            return method(method);
        }

        public Builder setContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder param(String name, String value) {
            params.add(new String[]{name, value});
            return this;
        }

        public Builder addParam(String name, String value) {
            return param(name, value);
        }

        /** A file sent under the name (multipart only). */
        public Builder addFile(String name, String path) {
            // Files are sent only when the content type is multipart_form_data; any other POST or
            // a GET ignores them.
            files.add(new String[]{name, path});
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
