/*
 * Holds one lock row: its permission flag, state, lock level, range, type and name, audit fields,
 * and the ids tying it to a user (userid, uid_pid, permissionId). It lazily loads its
 * PermissionThird rows through a DaoSession given by __setDaoSession. The list is fetched on the
 * first call to getQuestionbox_lock_key_list and kept on the instance afterwards. Every field is
 * boxed and may be null, and the no-argument constructor leaves all of them null.
 */
package com.android.tiku.architect.storage.bean;

import java.util.List;
import com.android.tiku.architect.storage.dao.DaoSession;

/**
 * One lock of a box permission; its keys are the PermissionThird rows.
 */
public class PermissionTwo {

    private Integer id;
    private Boolean permission;
    private Boolean is_new_record;
    private Integer create_by;
    private Integer update_by;
    private Integer state;
    private Integer lock_level;
    private Integer lock_range;
    private Integer lock_type;
    private Long create_date;
    private Long update_date;
    private String del_flag;
    private String lock_name;
    private Integer userid;
    /**
     * This value, not id or permissionId, is the key passed to the PermissionThird query in
     * getQuestionbox_lock_key_list.
     */
    private String uid_pid;
    private String permissionId;

    public PermissionTwo() {
    }

    /**
     * Takes sixteen arguments in field order. Many neighbours share a type (Boolean, Integer,
     * Long, String), so a swapped pair compiles silently and stores values in the wrong fields.
     */
    public PermissionTwo(Integer id, Boolean permission, Boolean is_new_record, Integer create_by, Integer update_by, Integer state, Integer lock_level, Integer lock_range, Integer lock_type, Long create_date, Long update_date, String del_flag, String lock_name, Integer userid, String uid_pid, String permissionId) {
        this.id = id;
        this.permission = permission;
        this.is_new_record = is_new_record;
        this.create_by = create_by;
        this.update_by = update_by;
        this.state = state;
        this.lock_level = lock_level;
        this.lock_range = lock_range;
        this.lock_type = lock_type;
        this.create_date = create_date;
        this.update_date = update_date;
        this.del_flag = del_flag;
        this.lock_name = lock_name;
        this.userid = userid;
        this.uid_pid = uid_pid;
        this.permissionId = permissionId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getPermission() {
        return permission;
    }

    public void setPermission(Boolean permission) {
        this.permission = permission;
    }

    public Boolean getIs_new_record() {
        return is_new_record;
    }

    public void setIs_new_record(Boolean is_new_record) {
        this.is_new_record = is_new_record;
    }

    public Integer getCreate_by() {
        return create_by;
    }

    public void setCreate_by(Integer create_by) {
        this.create_by = create_by;
    }

    public Integer getUpdate_by() {
        return update_by;
    }

    public void setUpdate_by(Integer update_by) {
        this.update_by = update_by;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getLock_level() {
        return lock_level;
    }

    public void setLock_level(Integer lock_level) {
        this.lock_level = lock_level;
    }

    public Integer getLock_range() {
        return lock_range;
    }

    public void setLock_range(Integer lock_range) {
        this.lock_range = lock_range;
    }

    public Integer getLock_type() {
        return lock_type;
    }

    public void setLock_type(Integer lock_type) {
        this.lock_type = lock_type;
    }

    public Long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Long create_date) {
        this.create_date = create_date;
    }

    public Long getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(Long update_date) {
        this.update_date = update_date;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getLock_name() {
        return lock_name;
    }

    public void setLock_name(String lock_name) {
        this.lock_name = lock_name;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getUid_pid() {
        return uid_pid;
    }

    public void setUid_pid(String uid_pid) {
        this.uid_pid = uid_pid;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    /**
     * Stays null until __setDaoSession is called, and while it is null the lazy getter cannot load
     * keys and returns the cached list or null.
     */
    private transient DaoSession daoSession;
    private List<PermissionThird> questionbox_lock_key_list;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The lock's keys, read once from the session and kept. */
    public List<PermissionThird> getQuestionbox_lock_key_list() {
        // Loads only when nothing is cached and a session is attached. A null result from the
        // query leaves the field null, so the next call queries again. A non-null list, even an
        // empty one, is kept for good and later table changes are not seen.
        if (questionbox_lock_key_list == null && daoSession != null) {
            questionbox_lock_key_list = daoSession.getPermissionThirdDao().queryByPermissionTwoId(uid_pid);
        }
        return questionbox_lock_key_list;
    }
}
