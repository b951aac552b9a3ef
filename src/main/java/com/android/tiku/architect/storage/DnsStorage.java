/*
 * Keeps a DNS JSON text in a table that saveDnsJson empties before each insert, so readers get the
 * latest saved value. Access goes through one lazily created instance.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Dns;
import com.android.tiku.architect.storage.dao.DnsDao;

import java.util.List;

public class DnsStorage extends BaseStorage {
    private static DnsStorage instance;
    private DnsDao dnsDao;

    private DnsStorage(){
        dnsDao = BaseApplication.getDbProxy().getDnsDao();
    }

    public static DnsStorage getInstance() {
        if (instance == null) {
            instance = new DnsStorage();
        }
        return instance;
    }

    public String getDnsJson(){
        List<Dns> list = dnsDao.queryBuilder().list();
        // Returns null when nothing has been saved, otherwise the first row's JSON.
        if (list == null || list.size() == 0){
            return null;
        }else{
            return list.get(0).getJson();
        }
    }

    public void saveDnsJson(String json){
        Dns dns = new Dns();
        dns.setJson(json);
        // Clearing first leaves only the new row for getDnsJson to read.
        dnsDao.deleteAll();
        dnsDao.insert(dns);
    }

    public boolean hasDns(){
        List<Dns> list = dnsDao.queryBuilder().list();
        return list != null && list.size() != 0;
    }
}
