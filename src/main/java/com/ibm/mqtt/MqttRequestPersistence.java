/*
 * Holds pending logout requests in memory, keyed by user id, and moves them to and from a file of
 * serialized objects under the directory given at construction. saveLogOut replaces any earlier
 * logout for the same user, the remove methods drop a user's logouts, and getLogOutRequests
 * returns a snapshot list. backup writes every stored logout to the file, overwriting it, then
 * empties the map; load reads the file back through saveLogOut until end of file. Every method
 * that touches the map except saveLogOut synchronizes on requestsByUid.
 */
package com.ibm.mqtt;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MqttRequestPersistence {
    private boolean initialized = false;
    private String dirPath = "";
    /**
     * backup and load both build the path as dirPath, a slash, then this name.
     */
    private final String fileName = "yyedu.req.dat";

    /*
     * logout请求
     */
    private Map<Long, List<MqttPacket>> requestsByUid = new HashMap<Long, List<MqttPacket>>();

    private MqttRequestPersistence() {
    }

    public MqttRequestPersistence(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * Drops the MqttLogOut entries from the user's list but leaves the list itself in the map,
     * possibly empty; other packet types and a null uid are ignored, and 0 is returned in every
     * case.
     */
    public int removeLogOut(MqttPacket pack) {
        if (pack instanceof MqttLogOut) {
            MqttLogOut logout = (MqttLogOut) pack;
            synchronized (requestsByUid) {
                Long uid = logout.getUid();
                if (uid != null) {
                    List<MqttPacket> packs = requestsByUid.get(uid);
                    if (packs != null) {
                        for (int i = 0; i < packs.size(); i ++) {
                            MqttPacket onePack = packs.get(i);
                            if (onePack instanceof MqttLogOut)
                                packs.remove(i);
                        }
                    }
                }
                Trace.log(1, "remove logout request uid: " + uid);
            }
        }
        return 0;
    }

    /**
     * 删除登出请求
     * @param uid 用户id
     * @return uid为null时返回-1，否则返回0
     */
    public int removeLogOutByUid(Long uid) {
        if (uid == null)
            return -1;
        synchronized (requestsByUid) {
            requestsByUid.remove(uid);
        }
        Trace.log(1, "remove logout request uid: " + uid);
        return 0;
    }

    /**
     * Builds a new list while holding the lock, so callers can iterate the result without it; the
     * packet objects are the stored ones. Null lists and non-logout entries are skipped, and an
     * empty map yields an empty list.
     */
    public List<MqttPacket> getLogOutRequests() {
        List<MqttPacket> packets = new LinkedList<MqttPacket>();
        synchronized (requestsByUid) {
            Set<Long> items = requestsByUid.keySet();
            Iterator<Long> iter = items.iterator();
            while (iter.hasNext()) {
                Long uid = iter.next();
                List<MqttPacket> packs = requestsByUid.get(uid);
                if (packs == null)
                    continue;
                for (int i = 0; i < packs.size(); i ++) {
                    MqttPacket pack = packs.get(i);
                    if (pack != null && pack instanceof MqttLogOut)
                        packets.add(pack);
                }
            }
        }
        Trace.log(2, "get logout request size: " + packets.size());
        return packets;
    }

    /**
     * Takes no lock itself; saveLogOutSync and load call it while holding the map's monitor. A
     * user's first logout starts a new list; otherwise earlier logouts are removed before the new
     * one is appended, so the newest request replaces the old. A null uid stores nothing but is
     * still traced.
     */
    public int saveLogOut(MqttPacket pack) {
        if (pack instanceof MqttLogOut) {
            MqttLogOut logout = (MqttLogOut) pack;
                Long uid = logout.getUid();
                if (uid != null) {
                    List<MqttPacket> packs = requestsByUid.get(uid);
                    if (packs == null) {
                        packs = new LinkedList<MqttPacket> ();
                        packs.add(logout);
                        requestsByUid.put(uid, packs);
                    } else {
                        for (int i = 0; i < packs.size(); i ++) {
                            MqttPacket onePack = packs.get(i);
                            if (onePack instanceof MqttLogOut)
                                packs.remove(onePack);
                        }
                        packs.add(logout);
                    }
                }
                Trace.log(1, "save logout request uid: " + uid);
        }
        return 0;
    }

    public int saveLogOutSync(MqttPacket pack) {
        synchronized (requestsByUid) {
            return saveLogOut(pack);
        }
    }

    /**
     * Opens the file in overwrite mode rather than append, and returns -1 if the file cannot be
     * created, opened or written.
     */
    public int backup() {
        File file = null;
        try {
            String filepath = dirPath + "/" + fileName;
            file = new File(filepath);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Trace.log(4, "create new file error, path:" + dirPath + ", err:" + ioe.toString());
            return -1;
        } catch (Exception ioe) {
            ioe.printStackTrace();
            Trace.log(4, "create new file error, path:" + dirPath + ", err:" + ioe.toString());
            return -1;
        }
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(file, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Trace.log(4, "open file error, path:" + dirPath + ", err:" + e.toString());
            return -1;
        }
        try {
            // Constructing the stream writes the serialization header first, so even an empty map
            // leaves a file that load can open and then reach end of file on.
            ObjectOutputStream oos = new ObjectOutputStream(fs);
            synchronized (requestsByUid) {
                int usize = requestsByUid.size();
                Set<Long> items = requestsByUid.keySet();
                Iterator<Long> iter = items.iterator();
                while (iter.hasNext()) {
                    Long uid = iter.next();
                    List<MqttPacket> packs = requestsByUid.get(uid);
                    if (packs == null)
                        continue;
                    for (int i = 0; i < packs.size(); i ++) {
                        MqttPacket pack = packs.get(i);
                        if (pack != null && pack instanceof MqttLogOut)
                            oos.writeObject(pack);
                    }
                }
                // The map is emptied only after all its logouts are written, so after a successful
                // backup the requests exist only in the file until load reads them back; a write
                // failure skips the clear.
                requestsByUid.clear();
                Trace.log(1, "backup logout request, usize:" + usize);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Trace.log(4, "write file error, path:" + dirPath + ", err:" + e.toString());
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.log(4, "write file error, path:" + dirPath + ", err:" + e.toString());
            return -1;
        }
        return 0;
    }

    public int load() {
        File file = null;
        try {
            String filepath = dirPath + "/" + fileName;
            file = new File(filepath);
            // A missing file is created along with its parent directories; mkdirs creates every
            // absent ancestor at once, so the loop normally ends after one pass, and a failed
            // mkdirs is printed and left for createNewFile to report.
            if (!file.exists()) {
                File dpath = file.getParentFile();// 获得文件的父目录  
                while (!dpath.exists()) {// 判断保存的路径是否存在  
                   boolean created = dpath.mkdirs();// 不存在的话，就建立文件夹  
                   if (!created) {
                       System.out.println("create request parent dir error, filepath:" + dirPath);
                       break;
                   }
                   dpath = dpath.getParentFile();
                }
                file.createNewFile();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Trace.log(4, "create new file error, path:" + dirPath + ", err:" + ioe.toString());
            return -1;
        } catch (Exception ioe) {
            ioe.printStackTrace();
            Trace.log(4, "open file error, path:" + dirPath + ", err:" + ioe.toString());
            return -1;
        }
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Trace.log(4, "open file error, path:" + dirPath + ", err:" + e.toString());
            return -1;
        }
        if (fs == null) {
            Trace.log(4, "open file null, path:" + dirPath);
            return -1;
        }

        synchronized (requestsByUid) {
            try {
                // The ObjectInputStream constructor reads the stream header, so a freshly created
                // empty file ends here with EOFException, which is treated as success and returns
                // 0.
                ObjectInputStream in = new ObjectInputStream(fs);
                while (true) {
                    // Each object must be an MqttLogOut; any other class fails the cast and is
                    // caught by the general handler, returning -1. Loaded requests go through
                    // saveLogOut, so a later one for the same user replaces an earlier one.
                    MqttLogOut pack = (MqttLogOut)in.readObject();
                    if (pack == null) {
                        break;
                    }
                    saveLogOut(pack);
                }
            } catch (EOFException e) {
                Trace.log(4, "the end of file, path:" + dirPath + ", err:" + e.toString());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Trace.log(4, "read file error, path:" + dirPath + ", err:" + e.toString());
                return -1;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                Trace.log(4, "read file error, path:" + dirPath + ", err:" + e.toString());
                return -1;
            } catch (IOException e) {
                e.printStackTrace();
                Trace.log(4, "read file error, path:" + dirPath + ", err:" + e.toString());
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
                Trace.log(4, "read file error, path:" + dirPath + ", err:" + e.toString());
                return -1;
            }
            int usize = requestsByUid.size();
            Trace.log(2, "load logout request, usize:" + usize);
        }
        return 0;
    }
}
