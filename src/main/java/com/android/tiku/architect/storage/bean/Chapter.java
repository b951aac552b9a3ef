/*
 * Holds one chapter record with its place in the book tree, audit fields, the user's answer totals
 * and two id lists kept as comma-wrapped text. The static helpers read and change those lists:
 * getStringFieldCount counts ids, removeOneFromStringField drops one, and
 * convertToCommaFormatString builds a list from an array through an IA2SConverter. A Chapter can
 * also be made from a ChapterForGson, which leaves the two lists and chapterVersion null. copy
 * makes a new instance with every field carried over.
 */
package com.android.tiku.architect.storage.bean;

import com.android.tiku.architect.model.wrapper.ChapterAndKnowledge;

/**
 * A chapter of a book; boxIdString and knowledgeIdString hold its box and knowledge ids as ",a,b," so a LIKE on ",a," finds them.
 */
public class Chapter {

    /**
     * Boxed types keep a missing value as null; getSafeParent_id and getSafeSort turn two of them
     * into 0.
     */
    private Long id;
    private Integer parent_id;
    private String parent_ids;
    private Integer book_id;
    private String name;
    private String description;
    private Integer sort;
    private Integer create_by;
    private Integer update_by;
    private Long create_date;
    private Long update_date;
    private String del_flag;
    private Boolean is_new_record;
    /**
     * The leading and trailing commas put every id, first and last included, between commas, so a
     * search for ",5," matches 5 but never 15 or 51.
     */
    private String boxIdString;
    private String knowledgeIdString;
    /**
     * Per-user answer totals, filled from the server object by the ChapterForGson constructor.
     */
    private Integer err_total;
    private Integer done_total;
    private Integer question_total;
    private Integer right_percent;
    private Integer chapterVersion;

    public Chapter() {
    }

    public Chapter(Long id, Integer parent_id, String parent_ids, Integer book_id, String name, String description, Integer sort, Integer create_by, Integer update_by, Long create_date, Long update_date, String del_flag, Boolean is_new_record, String boxIdString, String knowledgeIdString, Integer err_total, Integer done_total, Integer question_total, Integer right_percent, Integer chapterVersion) {
        this.id = id;
        this.parent_id = parent_id;
        this.parent_ids = parent_ids;
        this.book_id = book_id;
        this.name = name;
        this.description = description;
        this.sort = sort;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.del_flag = del_flag;
        this.is_new_record = is_new_record;
        this.boxIdString = boxIdString;
        this.knowledgeIdString = knowledgeIdString;
        this.err_total = err_total;
        this.done_total = done_total;
        this.question_total = question_total;
        this.right_percent = right_percent;
        this.chapterVersion = chapterVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_ids() {
        return parent_ids;
    }

    public void setParent_ids(String parent_ids) {
        this.parent_ids = parent_ids;
    }

    public Integer getBook_id() {
        return book_id;
    }

    public void setBook_id(Integer book_id) {
        this.book_id = book_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public Boolean getIs_new_record() {
        return is_new_record;
    }

    public void setIs_new_record(Boolean is_new_record) {
        this.is_new_record = is_new_record;
    }

    public String getBoxIdString() {
        return boxIdString;
    }

    public void setBoxIdString(String boxIdString) {
        this.boxIdString = boxIdString;
    }

    public String getKnowledgeIdString() {
        return knowledgeIdString;
    }

    public void setKnowledgeIdString(String knowledgeIdString) {
        this.knowledgeIdString = knowledgeIdString;
    }

    public Integer getErr_total() {
        return err_total;
    }

    public void setErr_total(Integer err_total) {
        this.err_total = err_total;
    }

    public Integer getDone_total() {
        return done_total;
    }

    public void setDone_total(Integer done_total) {
        this.done_total = done_total;
    }

    public Integer getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(Integer question_total) {
        this.question_total = question_total;
    }

    public Integer getRight_percent() {
        return right_percent;
    }

    public void setRight_percent(Integer right_percent) {
        this.right_percent = right_percent;
    }

    public Integer getChapterVersion() {
        return chapterVersion;
    }

    public void setChapterVersion(Integer chapterVersion) {
        this.chapterVersion = chapterVersion;
    }

    /**
     * Maps the server's chapter object field by field; boxIdString, knowledgeIdString and
     * chapterVersion are not in it and start null, so they must be set afterwards when needed.
     */
    public Chapter(ChapterAndKnowledge.ChapterForGson c) {
        this(c.id, c.parent_id, c.parent_ids, c.book_id, c.name, c.description, c.sort, c.create_by, c.update_by, c.create_date,
                c.update_date, c.del_flag, c.is_new_record, null, null, c.err_total, c.done_total, c.question_total, c.right_percent, null);
    }

    /**
     * Unboxes with 0 for a missing parent, so callers can compare without a null check; a null
     * parent and a parent id of 0 read the same.
     */
    public int getSafeParent_id() {
        return parent_id == null ? 0 : parent_id;
    }

    /**
     * Null reads as 0, so a chapter without a sort value compares as 0.
     */
    public int getSafeSort() {
        return sort == null ? 0 : sort;
    }

    /** How many ids a ",a,b," field holds. */
    public static int getStringFieldCount(String field) {
        // split keeps a leading empty string and empties are skipped, so ",3,5," counts 2, while
        // ",", "" and null count 0.
        int n = 0;
        if (field != null) {
            for (String s : field.split(",")) {
                if (s.length() > 0) n++;
            }
        }
        return n;
    }

    /** The ",a,b," field less the id given. */
    public static String removeOneFromStringField(String field, String id) {
        // Replaces the id wrapped in commas with one comma, e.g. ",3,5,7," less "5" gives ",3,7,";
        // an id not in the list leaves the text unchanged, and a null field stays null.
        return field == null ? null : field.replace("," + id + ",", ",");
    }

    /** Turns one item into its text in an id field. */
    public interface IA2SConverter<T> {
        String to(T source);
    }

    /** The items as a ",a,b," field. */
    public static <T> String convertToCommaFormatString(IA2SConverter<T> converter, T[] items) {
        // The leading comma and the comma after every item give the ",a,b," form, e.g. items 3 and
        // 5 give ",3,5,"; an empty array gives ",", which getStringFieldCount counts as 0.
        StringBuilder sb = new StringBuilder(",");
        for (T item : items) {
            sb.append(converter.to(item)).append(',');
        }
        return sb.toString();
    }

    public Chapter copy() {
        // Each field is passed to the full constructor, so setting a field on the copy leaves this
        // chapter as it is.
        return new Chapter(id, parent_id, parent_ids, book_id, name, description, sort, create_by, update_by, create_date, update_date, del_flag, is_new_record, boxIdString, knowledgeIdString, err_total, done_total, question_total, right_percent, chapterVersion);
    }
}
