/*
 * Records whether a question is collected by a user. It holds a combined string key, the question
 * and user ids as Longs, and a Boolean collected flag. Instances compare by identity.
 */
package com.android.tiku.architect.storage.bean;

public class QuestionCollect {

	private String qId_uId;

	private Long qId;

	private Long uId;

	private Boolean collected;

	public QuestionCollect() {
	}

	/**
	 * Sets only the combined key; the ids and flag stay null.
	 */
	public QuestionCollect(String qId_uId) {
		this.qId_uId = qId_uId;
	}

	public QuestionCollect(String qId_uId, Long qId, Long uId, Boolean collected) {
		this.qId_uId = qId_uId;
		this.qId = qId;
		this.uId = uId;
		this.collected = collected;
	}

	public String getQId_uId() {
		return qId_uId;
	}

	public void setQId_uId(String qId_uId) {
		this.qId_uId = qId_uId;
	}

	public Long getQId() {
		return qId;
	}

	public void setQId(Long qId) {
		this.qId = qId;
	}

	public Long getUId() {
		return uId;
	}

	public void setUId(Long uId) {
		this.uId = uId;
	}

	/**
	 * Returns null when never set, as well as true or false.
	 */
	public Boolean getCollected() {
		return collected;
	}

	public void setCollected(Boolean collected) {
		this.collected = collected;
	}
}
