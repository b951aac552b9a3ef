/*
 * Holds one announcement, with nullable boxed fields for ids, text, push and pull times, pop flag,
 * sort order and read flag. Equality and hashing use only id, title, push_time and pull_time. Two
 * announcements that differ only in content, uid, is_pop, sort, is_read or serial_id are therefore
 * equal.
 */
package com.android.tiku.architect.storage.bean;

public class Announce {

	private Long serial_id;

	private String id;

	private Long uid;

	private String title;

	private String content;

	private Long push_time;

	private Long pull_time;

	private Integer is_pop;

	private Integer sort;

	private Boolean is_read;

	public Announce() {
	}

	/**
	 * Sets only serial_id; every other field stays null.
	 */
	public Announce(Long serial_id) {
		this.serial_id = serial_id;
	}

	/**
	 * Arguments follow the declared field order, from serial_id through is_read.
	 */
	public Announce(Long serial_id, String id, Long uid, String title, String content, Long push_time, Long pull_time, Integer is_pop, Integer sort, Boolean is_read) {
		this.serial_id = serial_id;
		this.id = id;
		this.uid = uid;
		this.title = title;
		this.content = content;
		this.push_time = push_time;
		this.pull_time = pull_time;
		this.is_pop = is_pop;
		this.sort = sort;
		this.is_read = is_read;
	}

	public Long getSerial_id() {
		return serial_id;
	}

	public void setSerial_id(Long serial_id) {
		this.serial_id = serial_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getPush_time() {
		return push_time;
	}

	public void setPush_time(Long push_time) {
		this.push_time = push_time;
	}

	public Long getPull_time() {
		return pull_time;
	}

	public void setPull_time(Long pull_time) {
		this.pull_time = pull_time;
	}

	public Integer getIs_pop() {
		return is_pop;
	}

	public void setIs_pop(Integer is_pop) {
		this.is_pop = is_pop;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Boolean getIs_read() {
		return is_read;
	}

	public void setIs_read(Boolean is_read) {
		this.is_read = is_read;
	}

	@Override
	public boolean equals(Object o) {
		// The exact-class check means a subclass instance is never equal to an Announce.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Announce announce = (Announce) o;

		// id is dereferenced directly, so it must be set on this object before equals is called.
		// The other object's id may be null, which just yields false.
		if (!id.equals(announce.id)) return false;
		// Null-safe comparison: two null titles count as equal. The same pattern holds for both
		// time fields.
		if (title != null ? !title.equals(announce.title) : announce.title != null) return false;
		if (push_time != null ? !push_time.equals(announce.push_time) : announce.push_time != null) return false;
		// The double negation returns true only when both pull_time values are null or they are
		// equal.
		return !(pull_time != null ? !pull_time.equals(announce.pull_time) : announce.pull_time != null);

	}

	@Override
	public int hashCode() {
		// Hashes the same four fields as equals, so equal announcements get equal hashes. id must
		// be non-null here too.
		int result = id.hashCode();
		// Example: id hash h, title null, push_time 5L, pull_time null. The steps give 31h, then
		// 961h+5, then 29791h+155.
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (push_time != null ? push_time.hashCode() : 0);
		result = 31 * result + (pull_time != null ? pull_time.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// serial_id and uid are left out of this text.
		return "Announce{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", push_time=" + push_time +
				", pull_time=" + pull_time +
				", is_pop=" + is_pop +
				", sort=" + sort +
				", is_read=" + is_read +
				'}';
	}
}
