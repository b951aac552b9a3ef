/*
 * Plain holder for one taken-paper record: a name, an update time, the paper id and type, the user
 * and box ids as strings, and the answer id as a Long. It has no logic; every field is boxed and
 * may be null, and the no-argument constructor leaves them all null.
 */
package com.android.tiku.architect.storage.bean;

/**
 * One paper the user took: paper id and type, answer id, box and time.
 */
public class PaperRecordItem {

    private String name;
    private Long updateTime;
    private String paperId;
    private Integer paperType;
    private String user_id;
    private String box_id;
    private Long userAnsId;

    public PaperRecordItem() {
    }

    /**
     * The paperId, user_id and box_id arguments are all Strings, so passing them in the wrong
     * order compiles. Keep this order: name, updateTime, paperId, paperType, user_id, box_id,
     * userAnsId.
     */
    public PaperRecordItem(String name, Long updateTime, String paperId, Integer paperType, String user_id, String box_id, Long userAnsId) {
        this.name = name;
        this.updateTime = updateTime;
        this.paperId = paperId;
        this.paperType = paperType;
        this.user_id = user_id;
        this.box_id = box_id;
        this.userAnsId = userAnsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getPaperType() {
        return paperType;
    }

    public void setPaperType(Integer paperType) {
        this.paperType = paperType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public Long getUserAnsId() {
        return userAnsId;
    }

    public void setUserAnsId(Long userAnsId) {
        this.userAnsId = userAnsId;
    }


}
