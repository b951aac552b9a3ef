/*
 * Pairs a box id with a Double version. The one-argument constructor leaves version null, and
 * toString prints both fields.
 */
package com.android.tiku.architect.storage.bean;

public class BoxVersion {

	private Long boxId;

	/**
	 * Boxed, so an unset version reads as null rather than 0.0.
	 */
	private Double version;

	public BoxVersion() {
	}

	public BoxVersion(Long boxId) {
		this.boxId = boxId;
	}

	public BoxVersion(Long boxId, Double version) {
		this.boxId = boxId;
		this.version = version;
	}

	public Long getBoxId() {
		return boxId;
	}

	public void setBoxId(Long boxId) {
		this.boxId = boxId;
	}

	public Double getVersion() {
		return version;
	}

	public void setVersion(Double version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "BoxVersion{" +
				"boxId=" + boxId +
				", version=" + version +
				'}';
	}
}
