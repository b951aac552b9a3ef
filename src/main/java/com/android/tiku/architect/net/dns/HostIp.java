/*
 * Gson model of the lookup response: an option block and a list of hosts, each with candidate IPs
 * and probe settings. DnsService reorders iplist and increments checkedCount on these objects
 * while probing.
 */
package com.android.tiku.architect.net.dns;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostIp {

    @SerializedName("option")
    public Option mOption;

    @SerializedName("hosts")
    public List<HostEntity> mHosts;

    public static class Option {
        @SerializedName("last_update")
        public String lastUpate;

        @SerializedName("ping_timeout")
        public int pingTimeout;

        @SerializedName("pro_thread")
        public int proThread;
    }

    public static class HostEntity {
        public String host;

        @SerializedName("checkopt")
        public CheckOpt mCheckOpt;

        public List<String> iplist;

        /**
         * Number of IPs handed to probe threads so far; without SerializedName, Gson maps it to a
         * "checkedCount" key.
         */
        public int checkedCount;
    }

    public static class CheckOpt {
        @SerializedName("check_url")
        public String checkUrl;

        @SerializedName("check_val")
        public String checkVal;
    }
}
