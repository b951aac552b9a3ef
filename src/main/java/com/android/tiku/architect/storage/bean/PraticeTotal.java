/*
 * Holds running practice totals for one user and box: a combined Long key, the separate user and
 * box ids, days practised, a practice time, and wrong and answered counts. It has only
 * constructors and accessors, so instances compare by identity.
 */
package com.android.tiku.architect.storage.bean;

public class PraticeTotal {

	/**
	 * A single Long stands for the user-and-box pair. How it is formed is decided by whoever sets
	 * it, not by this class.
	 */
	private Long user_id_and_box_id;

	private Long user_id;

	/**
	 * box_id is an Integer while user_id is a Long, so the two ids need different conversions.
	 */
	private Integer box_id;

	private Integer exercised_day;

	private Long pro_exercised_time;

	private Integer total_wrong;

	private Integer total_answer;

	public PraticeTotal() {
	}

	/**
	 * Sets only the combined key; all totals stay null, not zero.
	 */
	public PraticeTotal(Long user_id_and_box_id) {
		this.user_id_and_box_id = user_id_and_box_id;
	}

	/**
	 * Seven arguments in declared field order.
	 */
	public PraticeTotal(Long user_id_and_box_id, Long user_id, Integer box_id, Integer exercised_day, Long pro_exercised_time, Integer total_wrong, Integer total_answer) {
		this.user_id_and_box_id = user_id_and_box_id;
		this.user_id = user_id;
		this.box_id = box_id;
		this.exercised_day = exercised_day;
		this.pro_exercised_time = pro_exercised_time;
		this.total_wrong = total_wrong;
		this.total_answer = total_answer;
	}

	public Long getUser_id_and_box_id() {
		return user_id_and_box_id;
	}

	public void setUser_id_and_box_id(Long user_id_and_box_id) {
		this.user_id_and_box_id = user_id_and_box_id;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

	public Integer getBox_id() {
		return box_id;
	}

	public void setBox_id(Integer box_id) {
		this.box_id = box_id;
	}

	public Integer getExercised_day() {
		return exercised_day;
	}

	public void setExercised_day(Integer exercised_day) {
		this.exercised_day = exercised_day;
	}

	public Long getPro_exercised_time() {
		return pro_exercised_time;
	}

	public void setPro_exercised_time(Long pro_exercised_time) {
		this.pro_exercised_time = pro_exercised_time;
	}

	/**
	 * total_wrong and total_answer are set independently; nothing here keeps the wrong count
	 * within the answered count.
	 */
	public Integer getTotal_wrong() {
		return total_wrong;
	}

	public void setTotal_wrong(Integer total_wrong) {
		this.total_wrong = total_wrong;
	}

	public Integer getTotal_answer() {
		return total_answer;
	}

	public void setTotal_answer(Integer total_answer) {
		this.total_answer = total_answer;
	}
}
