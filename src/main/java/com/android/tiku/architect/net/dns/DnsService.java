/*
 * Background service that keeps DnsManager supplied with verified IPs for a fixed set of hosts. On
 * creation it fetches the host-to-IP list, falling back to stored or bundled JSON. It moves IPs
 * from a bundled local file to the front of each host's list, then starts one low-priority probe
 * thread per host; each thread tests up to eight IPs and queues the ones that pass in DnsManager.
 * Later ACTION_CHECK_HOST intents either probe a host's next batch or, once all its IPs were
 * tried, refetch. hostEntities, fetching and checkThreads are touched by the main thread, the
 * RxJava io thread and probe threads.
 */
package com.android.tiku.architect.net.dns;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.res.app_res.ResourceHelper;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.DnsStorage;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.OkHttpClient;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DnsService extends Service {

    /**
     * All hosts are resolved together in one lookup request.
     */
    private static final String[] hosts = {
            "kjapi.service-one.example",
            "io.service-two.example",
            "api.service-one.example",
            "mapp.service-one.example",
            "io.app.service-two.example",
            "fb.service-three.example",
            "www.service-one.example",
            "mobile.api.service-one.example",
            "bs2cdn.service-two.example",
            "mopapi.service-four.example",
            "m.service-one.example"
    };

    public static final String ACTION_CHECK_HOST = "com.zaltenex.android.ACTION_CHECK_HOST";
    public static final String EXTRA_HOST = "extra_host";

    private DnsHelper dnsHelper;
    private DnsManager dnsManager;
    /**
     * True while a lookup is in flight so onStartCommand does not start a second one; cleared in
     * onCompleted or onError.
     */
    private boolean fetching;

    /**
     * Latest lookup result keyed by host, replaced wholesale by applyHostIp.
     */
    private Map<String, HostIp.HostEntity> hostEntities = new HashMap<>();
    /**
     * Host to IPs from the bundled raw file; these go ahead of the server's IPs for the same host.
     */
    private Map<String, List<String>> localIps = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes first because DnsManager starts this service with startForegroundService, which on
        // Android O and later requires startForeground to follow promptly.
        startForegroundNotice();
        dnsManager = DnsManager.getInstance();
        dnsHelper = new DnsHelper(new OkHttpClient());
        // The fetch runs on the io scheduler, and mergeIps loads the local file itself when
        // localIps is still empty, so the order of these two calls does not matter.
        fetchHostIps();
        loadLocalIps();
    }

    private void startForegroundNotice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tiku_channel_id";
            String channelName = "tiku_channel_name";
            NotificationChannel chan = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            Notification notification = new Notification.Builder(this, channelId)
                    .build();
            // Notification id taken from the clock modulo 10000, e.g. a time ending in 4321 ms
            // gives id 4321.
            startForeground((int) (System.currentTimeMillis() % 10000), notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CHECK_HOST.equals(intent.getAction())) {
            String host = intent.getStringExtra(EXTRA_HOST);
            if (!TextUtils.isEmpty(host)) {
                HostIp.HostEntity hostEntity = hostEntities.get(host);
                // Probes the next batch while some IPs are untried; e.g. with 20 IPs, checkedCount
                // 16 leads to a third batch and 24 leads to a refetch. An unknown host also
                // refetches.
                if (hostEntity != null && hostEntity.iplist != null && hostEntity.checkedCount < hostEntity.iplist.size()) {
                    check(hostEntity);
                } else {
                    if (!fetching) {
                        fetchHostIps();
                    }
                }
            }
        }
        // After a kill the system may restart the service with a null intent, which the check
        // above ignores.
        return START_STICKY;
    }

    /**
     * Allows at most one probe thread per host; a request for a host already being probed is
     * dropped.
     */
    private void check(HostIp.HostEntity hostEntity) {
        if (hostEntity == null || hostEntity.iplist == null || hostEntity.iplist.isEmpty()) {
            DnsLog.log("host ip list empty");
            return;
        }
        if (checkThreads.containsKey(hostEntity.host)) {
            DnsLog.log("host: " + hostEntity.host + " checking!");
        } else {
            IpCheckThread checkThread = new IpCheckThread(hostEntity);
            checkThreads.put(hostEntity.host, checkThread);
            checkThread.start();
        }
    }

    /**
     * Keyed by host; the thread removes its own entry at the end of run so a later batch can
     * start.
     */
    private ConcurrentMap<String, Thread> checkThreads = new ConcurrentHashMap<>();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void fetchHostIps() {
        fetching = true;
        dnsHelper
                .requestHostIps("1.0.0", "YOUR_APP_ID", hosts)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HostIp>() {
                    @Override
                    public void onCompleted() {
                        fetching = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        fetching = false;
                        DnsLog.log(e);
                        DnsLog.log("get ip list failure");
                        // Uses stored or bundled JSON so probing still goes ahead when every
                        // lookup server failed.
                        HostIp cachedHostIp = loadCachedHostIp();
                        if (cachedHostIp != null) {
                            applyHostIp(cachedHostIp);
                        }
                    }

                    @Override
                    public void onNext(HostIp response) {
                        if (response == null) {
                            response = loadCachedHostIp();
                        }
                        if (response != null) {
                            applyHostIp(response);
                        }
                    }
                });
    }

    /**
     * For each host, the local IPs are removed from the server list and reinserted at its front in
     * file order. For example, server [b,c,a] with local [a,d] becomes [a,d,b,c]. The server lists
     * are changed in place; the copy keeps localIps unchanged, and local hosts missing from the
     * response are ignored.
     */
    private void mergeIps(HostIp hostIp) {
        if (localIps == null || localIps.size() == 0) {
            loadLocalIps();
        }
        Map<String, List<String>> localIpsCopy = new HashMap<>();
        localIpsCopy.putAll(localIps);
        List<HostIp.HostEntity> hostEntities = hostIp.mHosts;
        for (int i = 0; i < hostEntities.size(); ++i) {
            HostIp.HostEntity hostEntity = hostEntities.get(i);
            List<String> ips = localIpsCopy.remove(hostEntity.host);
            List<String> serverIps = hostEntity.iplist;
            if (ips != null && ips.size() != 0) {
                serverIps.removeAll(ips);
                serverIps.addAll(0, ips);
            }
        }
    }

    private void applyHostIp(HostIp response) {
        mergeIps(response);
        // Entities from the new response start with the checkedCount parsed from JSON, 0 when
        // absent.
        hostEntities.clear();
        for (int i = 0; i < response.mHosts.size(); ++i) {
            HostIp.HostEntity hostEntity = response.mHosts.get(i);
            hostEntities.put(hostEntity.host, hostEntity);
            // Probing starts at once for every host; hosts whose thread is still running are
            // skipped by check.
            check(hostEntity);
        }
    }

    /**
     * Expects a JSON object mapping host names to IP arrays and merges it into localIps; a read or
     * parse failure is printed and the previous contents stay.
     */
    private void loadLocalIps() {
        try {
            InputStream local = ResourceHelper.openRaw(BaseApplication.getInstance(), ResourceHelper.LOCAL_IPS);
            String json = StringUtils.inputStreamTOString(local, "UTF-8");
            if (!StringUtils.isEmpty(json)) {
                json = json.trim();
                Gson gson = new Gson();
                HashMap<String, List<String>> localIps = gson.fromJson(json, new TypeToken<HashMap<String, List<String>>>() {
                }.getType());
                if (localIps != null && localIps.size() > 0) {
                    this.localIps.putAll(localIps);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries stored JSON first, then the bundled default, saving the bundled text so later calls
     * read storage. Returns null if both are empty or parsing fails.
     */
    private HostIp loadCachedHostIp() {
        String json = DnsStorage.getInstance().getDnsJson();
        if (StringUtils.isEmpty(json)) {
            try {
                InputStream local = ResourceHelper.openRaw(BaseApplication.getInstance(), ResourceHelper.DEFAULT_HOSTS);
                json = StringUtils.inputStreamTOString(local, "UTF-8");
                if (!StringUtils.isEmpty(json)) {
                    json = json.trim();
                    DnsStorage.getInstance().saveDnsJson(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                return new Gson().fromJson(json, HostIp.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Read by probe threads between IPs so they stop after the service is destroyed.
     */
    private boolean destroyed = false;

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Probes one batch of a host's IPs at minimum priority so the probing competes little with
     * other threads.
     */
    private class IpCheckThread extends Thread {
        private HostIp.HostEntity entity;

        public IpCheckThread(HostIp.HostEntity hostEntity) {
            setPriority(Thread.MIN_PRIORITY);
            this.entity = hostEntity;
        }

        @Override
        public void run() {
            super.run();
            // Batches hold at most 8 IPs; 20 IPs give a first batch of 8 and checkedCount grows by
            // 8.
            int checkIpCount = Math.min(entity.iplist.size(), 8);
            entity.checkedCount += checkIpCount;
            if (checkIpCount > 0) {
                // Copies indices 0 to count-1 inclusive, then moves that batch to the list's end
                // so the next batch starts on untried IPs. For example, [a..j] with batch a..h
                // becomes [i,j,a..h], and the next thread checks i, j, a..f.
                List<String> currentCheck = copyRange(entity.iplist, 0, checkIpCount - 1);
                entity.iplist.removeAll(currentCheck);
                entity.iplist.addAll(currentCheck);
                // check is subscribed without a scheduler, so each probe runs synchronously here
                // and the IPs are tested one after another.
                while (!destroyed && checkIpCount > 0) {
                    --checkIpCount;
                    final String ip = currentCheck.remove(0);
                    DnsLog.log("start check host: " + entity.host + " ip: " + ip);
                    if (destroyed) {
                        break;
                    }
                    dnsHelper
                            .check(entity.host, ip, entity.mCheckOpt.checkUrl, entity.mCheckOpt.checkVal)
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    DnsLog.log(e);
                                }

                                @Override
                                public void onNext(String response) {
                                    // "" means the body did not match; only a non-empty IP is
                                    // queued in DnsManager.
                                    addCheckedIp(response);
                                }

                                public void addCheckedIp(String checkedIp) {
                                    if (!TextUtils.isEmpty(checkedIp)) {
                                        DnsLog.log("end check add host: " + entity.host + " ip: " + checkedIp);
                                        dnsManager.addIp(entity.host, checkedIp);
                                    }
                                }
                            });
                }
            }
            checkThreads.remove(entity.host);
        }

        /**
         * end is inclusive; the caller passes count-1, which is below the list size. Returns null
         * when the range does not fit.
         */
        private List<String> copyRange(List<String> src, int start, int end) {
            if (src == null || src.isEmpty()) {
                return null;
            }
            int length = src.size();
            if (start < 0) {
                return null;
            }
            if (end > length) {
                return null;
            }
            if (start > end) {
                return null;
            }
            List<String> result = new ArrayList<>();
            for (int i = start; i <= end; ++i) {
                result.add(src.get(i));
            }
            return result;
        }
    }
}
