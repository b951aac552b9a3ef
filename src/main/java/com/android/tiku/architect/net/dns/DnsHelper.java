/*
 * Queries an HTTP DNS lookup server for the IPs of a list of hosts, and probes single candidate
 * IPs. requestHostIps sends a signed query naming all hosts. If the server answers with an error
 * status, it falls back to the JSON last saved in DnsStorage, then emits the parsed HostIp. On
 * failure the Observable is resubscribed, and each attempt moves on to the next lookup server.
 * check fetches a probe URL against one IP and emits that IP only when the body matches a pattern.
 * Both block on OkHttp inside whichever thread subscribes.
 */
package com.android.tiku.architect.net.dns;

import android.text.TextUtils;

import com.android.tiku.architect.storage.DnsStorage;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class DnsHelper {

    /**
     * Lookup servers cycled by nextServerIp; the array length also sets how many times
     * requestHostIps retries.
     */
    private static final String[] serverIps = {
            "203.0.113.10",
            "203.0.113.11",
            "203.0.113.12",
            "203.0.113.13"
    };
    /**
     * Seeded from 0 to 99 so separate instances start on different servers, e.g. 57 makes the
     * first call pick index (57+1)%4 = 2.
     */
    private int ipIndex = 0;
    private OkHttpClient client;

    public DnsHelper(OkHttpClient client) {
        this.client = client;
        ipIndex = new Random().nextInt(100);
    }

    /**
     * With four servers, retry(3) allows four attempts, one per server, because each
     * resubscription runs call again and so calls nextServerIp again.
     */
    public Observable<HostIp> requestHostIps(final String version, final String appId, final String... hosts) {
        return Observable.create(new Observable.OnSubscribe<HostIp>() {
            @Override
            public void call(Subscriber<? super HostIp> subscriber) {
                try {
                    String serverIp = nextServerIp();
                    String p = TextUtils.join(",", hosts);
                    // Unix time in seconds, signed together with the host list.
                    String _t = String.valueOf(System.currentTimeMillis() / 1000);
                    // _auth is the hex MD5 of "<comma-joined hosts>|<seconds>", e.g.
                    // md5("a.example,b.example|1000").
                    String _auth = md5(p + "|" + _t);

                    HttpUrl url = new HttpUrl.Builder()
                            .scheme("http")
                            .host(serverIp)
                            .port(8080)
                            .addPathSegment("host2allip")
                            .addQueryParameter("_v", version)
                            .addQueryParameter("_t", _t)
                            .addQueryParameter("_appid", appId)
                            .addQueryParameter("_p", p)
                            .addQueryParameter("_auth", _auth)
                            .build();
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    Response response = client.newCall(request).execute();
                    String dnsJson;
                    // A fresh body is stored only on a 2xx response; any other status reuses the
                    // stored JSON, so an outage still yields the last known list.
                    if (response.isSuccessful()) {
                        dnsJson = response.body().string();
                        DnsStorage.getInstance().saveDnsJson(dnsJson);
                    } else {
                        dnsJson = DnsStorage.getInstance().getDnsJson();
                    }
                    // Reached when neither the server nor storage gave JSON, including a 2xx with
                    // an empty body; the error triggers the next retry.
                    if (StringUtils.isEmpty(dnsJson)) {
                        subscriber.onError(new NetworkException(response.code(), response.message()));
                    } else {
                        // A Gson parse failure lands in the catch below and is retried like a
                        // network error.
                        HostIp hostIp = new Gson().fromJson(dnsJson, HostIp.class);
                        subscriber.onNext(hostIp);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).retry(serverIps.length - 1);
    }

    /**
     * Increments before reading and wraps at the end, so index 3 goes to 0.
     */
    private String nextServerIp() {
        ipIndex = (ipIndex + 1) % serverIps.length;
        return serverIps[ipIndex];
    }

    public Observable<String> check(final String host, final String ip, final String url, final String regex) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    final String checkUrl = url.replace("@IP@", ip);
                    Request request = new Request.Builder()
                            .header("Host", host)
                            .url(checkUrl)
                            .get()
                            .build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String text = response.body().string();
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(text);
                        if (matcher.find()) {
                            subscriber.onNext(ip);
                        } else {
                            subscriber.onNext("");
                        }
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkException(response.code(), response.message()));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Returns 32 lowercase hex characters; the input is encoded with the platform default charset.
     */
    public static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            return bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            // never
            return null;
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (byte aByte : bytes) {
            // Masking to 0..255 stops negative bytes from sign-extending, and values below 16 get
            // a leading zero so every byte is two characters, e.g. 0x0A becomes "0a".
            int digital = aByte & 0xFF;
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }
}
