/*
 * Holds playback progress for one lesson: a string key combining user and lesson, lesson and
 * course ids, a completion value, the current time and position, and the total play time.
 * TimeKeeperStorage.saveWithUser overwrites the key before every write. It has only constructors
 * and accessors, so instances compare by identity.
 */
package com.android.tiku.architect.storage.bean;

public class TimeKeeperBean {

	/**
	 * saveWithUser sets this to the user id's digits followed by lesson_id, for example "12345"
	 * for user 12 and lesson 345.
	 */
	private String user_id_and_lesson_id;

	/**
	 * The key is built from this field, so it should be set before the bean is saved.
	 */
	private Integer lesson_id;

	private Integer course_id;

	private Integer completed;

	private Long current_time;

	private Long current_position;

	private Long total_play_time;

	public TimeKeeperBean() {
	}

	/**
	 * Sets only the key; the progress fields stay null.
	 */
	public TimeKeeperBean(String user_id_and_lesson_id) {
		this.user_id_and_lesson_id = user_id_and_lesson_id;
	}

	/**
	 * Seven arguments in declared field order, key first.
	 */
	public TimeKeeperBean(String user_id_and_lesson_id, Integer lesson_id, Integer course_id, Integer completed, Long current_time, Long current_position, Long total_play_time) {
		this.user_id_and_lesson_id = user_id_and_lesson_id;
		this.lesson_id = lesson_id;
		this.course_id = course_id;
		this.completed = completed;
		this.current_time = current_time;
		this.current_position = current_position;
		this.total_play_time = total_play_time;
	}

	public String getUser_id_and_lesson_id() {
		return user_id_and_lesson_id;
	}

	public void setUser_id_and_lesson_id(String user_id_and_lesson_id) {
		this.user_id_and_lesson_id = user_id_and_lesson_id;
	}

	public Integer getLesson_id() {
		return lesson_id;
	}

	public void setLesson_id(Integer lesson_id) {
		this.lesson_id = lesson_id;
	}

	public Integer getCourse_id() {
		return course_id;
	}

	public void setCourse_id(Integer course_id) {
		this.course_id = course_id;
	}

	/**
	 * completed is an Integer, not a Boolean, and is null when unset.
	 */
	public Integer getCompleted() {
		return completed;
	}

	public void setCompleted(Integer completed) {
		this.completed = completed;
	}

	public Long getCurrent_time() {
		return current_time;
	}

	public void setCurrent_time(Long current_time) {
		this.current_time = current_time;
	}

	/**
	 * All progress values are boxed Longs, so unset fields read as null and throw when unboxed
	 * into a long.
	 */
	public Long getCurrent_position() {
		return current_position;
	}

	public void setCurrent_position(Long current_position) {
		this.current_position = current_position;
	}

	public Long getTotal_play_time() {
		return total_play_time;
	}

	public void setTotal_play_time(Long total_play_time) {
		this.total_play_time = total_play_time;
	}
}
