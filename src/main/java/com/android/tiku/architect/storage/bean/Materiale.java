/*
 * Holds one material row: its id and name, a two-level category pair plus a separate category_id,
 * a year, and audit fields (creator, updater, dates, del_flag, is_new_record). Every field is
 * boxed, so each may be null. Besides the plain accessors, two helpers read category_id:
 * getSafeCategory_id turns a missing value into 0 for callers that need a primitive, and
 * belongToThisBox matches it against a QuestionBox's category. The public isChecked flag lives
 * only in memory, is set by no constructor and starts false on every new instance.
 */
package com.android.tiku.architect.storage.bean;

/**
 * A book (material) of a category and year.
 */
public class Materiale {

    private Long id;
    private String name;
    private Integer first_category;
    private Integer second_category;
    private Integer category_id;
    private Integer year;
    private Integer create_by;
    private Integer update_by;
    private Long create_date;
    private Long update_date;
    private String del_flag;
    private Boolean is_new_record;

    public Materiale() {
    }

    /**
     * Arguments are taken in field order. Many neighbours share a type (Integer, Long), so
     * swapping two of them still compiles; keep call sites in this exact order.
     */
    public Materiale(Long id, String name, Integer first_category, Integer second_category, Integer category_id, Integer year, Integer create_by, Integer update_by, Long create_date, Long update_date, String del_flag, Boolean is_new_record) {
        this.id = id;
        this.name = name;
        this.first_category = first_category;
        this.second_category = second_category;
        this.category_id = category_id;
        this.year = year;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.del_flag = del_flag;
        this.is_new_record = is_new_record;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getFirst_category() {
        return first_category;
    }

    public void setFirst_category(Integer first_category) {
        this.first_category = first_category;
    }

    public Integer getSecond_category() {
        return second_category;
    }

    public void setSecond_category(Integer second_category) {
        this.second_category = second_category;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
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

    public int getSafeCategory_id() {
        // Unboxing a null category_id would throw, so null maps to 0. For example, category_id 12
        // gives 12 and a missing one gives 0, which a caller cannot tell apart from a stored id of
        // 0.
        return category_id == null ? 0 : category_id;
    }

    /** Whether the material is ticked in a list (not stored). */
    public boolean isChecked;

    /** Whether the material is one of the box's: both belong to the same category. */
    public boolean belongToThisBox(com.lorlanex.android.tiku.storage.bean.QuestionBox box) {
        // Short-circuits to false when the box or this category_id is null, so the comparison
        // never throws. Otherwise Integer.equals compares by value, so 300 matches 300 even when
        // they are different Integer objects.
        return box != null && category_id != null && category_id.equals(box.getCategory_id());
    }
}
