/*
 * Holds one glucose reading as a serializable bean: the user, emitter and sensor it came from,
 * when it was sampled and sent, the measured current and a computed glucose value. It has no logic
 * beyond getters and setters, so the doubles stay 0.0 and the dates stay null until set.
 */
package com.talvaria.cgmadi.bluetooth.bean;

import java.io.Serializable;
import java.util.Date;

public class GlucoseInfo implements Serializable {
	/**
	 * A fixed id lets previously serialized readings load again after compatible class changes;
	 * changing it makes those stored instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7040745942107508385L;

	/***用户标识***/
	private String userUid;
	/***ADI设备编号***/
	private String emitterId;

	/**传感器号**/
	private String sensorId;
	/*** 采样时间 ***/
	private Date   collectTime;
	/*** IS 电流值(nA) ***/
	private double electricValue;
	/*** 血糖计算值 ***/
	private double glucoseValue;
	/**ADI数据包发送时间**/
	private Date sendTime;
	
	
	
	public String getUserUid() {
		return userUid;
	}

	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}

	public String getEmitterId() {
		return emitterId;
	}

	public void setEmitterId(String emitterId) {
		this.emitterId = emitterId;
	}

	public String getSensorId() {
		return sensorId;
	}

	public void setSensorId(String sensorId) {
		this.sensorId = sensorId;
	}

	public Date getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(Date collectTime) {
		this.collectTime = collectTime;
	}

	public double getElectricValue() {
		return electricValue;
	}

	public void setElectricValue(double electricValue) {
		this.electricValue = electricValue;
	}

	public double getGlucoseValue() {
		return glucoseValue;
	}

	public void setGlucoseValue(double glucoseValue) {
		this.glucoseValue = glucoseValue;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
	
}
