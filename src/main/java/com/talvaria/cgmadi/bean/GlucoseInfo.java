/*
 * Serializable record of one glucose reading tied to a user, emitter and sensor, pairing the raw
 * current value with the concentration value and keeping separate collection and send times.
 * Accessors only copy fields in and out; no conversion from current to concentration happens here.
 */
package com.talvaria.cgmadi.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 类名称：GlucoseInfo<br>
 */
public class GlucoseInfo implements Serializable {

	/**
	 * Fixed serial version, so serialized readings stay compatible while the fields keep the same
	 * layout.
	 */
	private static final long serialVersionUID = 7040745942107508385L;
	
	//用户id
	private String userUid;
	
	/**
	 * 血糖仪ID
	 */
	private String emitterId;
	/**
	 * 血糖探头ID
	 */
	private String sensorId;

	/**
	 * 采集时间
	 */
	private Date collectTime;
	/**
	 * 潘多糖电流值
	 */
	private double electricValue;
	/**
	 * 葡萄糖浓度值
	 */
	private double glucoseValue;

	/**
	 * 发送时间
	 */
	private Date sendTime;

	/**
	 * @return the userUid
	 */
	public String getUserUid() {
		return userUid;
	}

	/**
	 * @param userUid the userUid to set
	 */
	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}

	/**
	 * @return the emitterId
	 */
	public String getEmitterId() {
		return emitterId;
	}

	/**
	 * @param emitterId
	 *            the emitterId to set
	 */
	public void setEmitterId(String emitterId) {
		this.emitterId = emitterId;
	}

	/**
	 * @return the sensorId
	 */
	public String getSensorId() {
		return sensorId;
	}

	/**
	 * @param sensorId
	 *            the sensorId to set
	 */
	public void setSensorId(String sensorId) {
		this.sensorId = sensorId;
	}

	/**
	 * @return the collectTime
	 */
	public Date getCollectTime() {
		return collectTime;
	}

	/**
	 * @param collectTime
	 *            the collectTime to set
	 */
	public void setCollectTime(Date collectTime) {
		// Stores the caller's Date reference without copying it.
		this.collectTime = collectTime;
	}

	/**
	 * @return the electricValue
	 */
	public double getElectricValue() {
		// Raw current as a double; it is 0.0 until set, which cannot be told apart from a real
		// zero reading.
		return electricValue;
	}

	/**
	 * @param electricValue
	 *            the electricValue to set
	 */
	public void setElectricValue(double electricValue) {
		this.electricValue = electricValue;
	}

	/**
	 * @return the glucoseValue
	 */
	public double getGlucoseValue() {
		// The value carries no unit; the unit labels in Constants are separate strings, so the
		// unit must be known from elsewhere.
		return glucoseValue;
	}

	/**
	 * @param glucoseValue
	 *            the glucoseValue to set
	 */
	public void setGlucoseValue(double glucoseValue) {
		this.glucoseValue = glucoseValue;
	}

	/**
	 * @return the sendTime
	 */
	public Date getSendTime() {
		// Kept apart from collectTime so a reading can exist before it is sent; this stays null
		// until setSendTime is called.
		return sendTime;
	}

	/**
	 * @param sendTime
	 *            the sendTime to set
	 */
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

}
