/*
 * Keeps one permission row keyed by uid_pid, with its permisson flag, id and userid, and lazily
 * loads its PermissionTwo rows. A DaoSession must be handed in through __setDaoSession before
 * getPermissionTwos can query; the loaded list is then kept on the instance.
 */
package com.android.tiku.architect.storage.bean;

import java.util.List;
import com.android.tiku.architect.storage.dao.DaoSession;

/**
 * The user's access to one box (uid_pid = user and box); its locks are the PermissionTwo rows.
 */
public class Permission {

    private String uid_pid;
    private Boolean permisson;
    private Integer id;
    private Integer userid;

    public Permission() {
    }

    public Permission(String uid_pid, Boolean permisson, Integer id, Integer userid) {
        this.uid_pid = uid_pid;
        this.permisson = permisson;
        this.id = id;
        this.userid = userid;
    }

    public String getUid_pid() {
        return uid_pid;
    }

    public void setUid_pid(String uid_pid) {
        this.uid_pid = uid_pid;
    }

    public Boolean getPermisson() {
        return permisson;
    }

    public void setPermisson(Boolean permisson) {
        this.permisson = permisson;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    private transient DaoSession daoSession;
    private List<PermissionTwo> permissionTwos;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The box's locks, read once from the session and kept. */
    public List<PermissionTwo> getPermissionTwos() {
        // A null list means not yet loaded. Without a session the getter returns null instead of
        // querying, and once loaded the same list is returned even if the table changes later.
        // Rows are looked up by this object's uid_pid.
        if (permissionTwos == null && daoSession != null) {
            permissionTwos = daoSession.getPermissionTwoDao().queryByPermissionId(uid_pid);
        }
        return permissionTwos;
    }
}
