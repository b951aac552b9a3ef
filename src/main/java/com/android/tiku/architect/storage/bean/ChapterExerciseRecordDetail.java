/*
 * Holds one chapter-exercise record as nullable boxed fields: ids, a name, counts, a state, create
 * and update times, a deletion flag string, a new-record flag and a random type. It has only
 * constructors and accessors. It does not override equals or hashCode, so two instances with the
 * same values are still unequal and hash differently.
 */
package com.android.tiku.architect.storage.bean;

public class ChapterExerciseRecordDetail {

	/**
	 * user_homework_id is the only field the single-argument constructor sets.
	 */
	private Long user_homework_id;

	private Integer uid;

	private Integer box_id;

	private Integer homework_id;

	private String homework_name;

	private Integer num;

	private Integer right_count;

	private Integer state;

	private Long create_date;

	private Long update_date;

	private String del_flag;

	private Boolean is_new_record;

	private Integer random_type;

	public ChapterExerciseRecordDetail() {
	}

	/**
	 * All fields other than user_homework_id stay null after this constructor.
	 */
	public ChapterExerciseRecordDetail(Long user_homework_id) {
		this.user_homework_id = user_homework_id;
	}

	/**
	 * Thirteen arguments in declared field order. Passing null for any of them leaves that field
	 * unset.
	 */
	public ChapterExerciseRecordDetail(Long user_homework_id, Integer uid, Integer box_id, Integer homework_id, String homework_name, Integer num, Integer right_count, Integer state, Long create_date, Long update_date, String del_flag, Boolean is_new_record, Integer random_type) {
		this.user_homework_id = user_homework_id;
		this.uid = uid;
		this.box_id = box_id;
		this.homework_id = homework_id;
		this.homework_name = homework_name;
		this.num = num;
		this.right_count = right_count;
		this.state = state;
		this.create_date = create_date;
		this.update_date = update_date;
		this.del_flag = del_flag;
		this.is_new_record = is_new_record;
		this.random_type = random_type;
	}

	public Long getUser_homework_id() {
		return user_homework_id;
	}

	public void setUser_homework_id(Long user_homework_id) {
		this.user_homework_id = user_homework_id;
	}

	/**
	 * Each getter returns the boxed value. Assigning a null result to an int or long throws
	 * NullPointerException, so unset fields must be checked first.
	 */
	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getBox_id() {
		return box_id;
	}

	public void setBox_id(Integer box_id) {
		this.box_id = box_id;
	}

	public Integer getHomework_id() {
		return homework_id;
	}

	public void setHomework_id(Integer homework_id) {
		this.homework_id = homework_id;
	}

	public String getHomework_name() {
		return homework_name;
	}

	public void setHomework_name(String homework_name) {
		this.homework_name = homework_name;
	}

	/**
	 * num and right_count are stored independently; nothing here keeps one within the range of the
	 * other.
	 */
	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getRight_count() {
		return right_count;
	}

	public void setRight_count(Integer right_count) {
		this.right_count = right_count;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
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
		// del_flag is a String, so it is compared with equals, not ==.
		return del_flag;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public Boolean getIs_new_record() {
		// Boolean with three states: true, false, or null when never set.
		return is_new_record;
	}

	public void setIs_new_record(Boolean is_new_record) {
		this.is_new_record = is_new_record;
	}

	public Integer getRandom_type() {
		return random_type;
	}

	public void setRandom_type(Integer random_type) {
		this.random_type = random_type;
	}
}
