/*
 * Serializable record of one binding between a user, an emitter, a sensor and the emitter's
 * Bluetooth address, with the binding time and a completion flag; the accessors store and return
 * fields with no checks.
 */
package com.talvaria.cgmadi.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 功  能: 绑定信息<br> 
 * 类名称：DeviceInfo<br>
 */
public class DeviceInfo implements Serializable {

	/**
	 * Fixed serial version, so stored instances stay readable only while the field layout remains
	 * compatible.
	 */
	private static final long serialVersionUID = 206733972240893167L;
	
    /**
     * 绑定流水号(必须)
     */
    private int bindingId;
    //用户id
    private String uid;
    
    /**
     * 血糖仪ID (必填项)
     */
    private String emitterId;

    /**
     * 血糖探头ID(必填项)
     */
    private String sensorId;

    /**
     * 血糖仪蓝牙MAC地址 (必填项)
     */
    private String mac;

    /**
     * 开始绑定的时间(必填项)
     */
    private Date bindingTime;

    /**
     * 探头的使用是否已经结束，0:未结束;非0:已经结束
     */
     private int CompletedFlag;

	/**
	 * Returns 0 until set, because the int field defaults to zero.
	 */
	public int getBindingId() {
		return bindingId;
	}

	public void setBindingId(int bindingId) {
		this.bindingId = bindingId;
	}
     
	 /**
	  * Null until setUid is called.
	  */
	 public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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
	 * @return the mac
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * @param mac
	 *            the mac to set
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * @return the bindingTime
	 */
	public Date getBindingTime() {
		// Returns the stored Date reference itself, so a caller that changes it also changes this
		// object.
		return bindingTime;
	}

	/**
	 * @param bindingTime
	 *            the bindingTime to set
	 */
	public void setBindingTime(Date bindingTime) {
		this.bindingTime = bindingTime;
	}

	/**
	 * @return the completedFlag
	 */
	public int getCompletedFlag() {
		// Any nonzero value means the sensor's use has ended; the default 0 means it has not.
		return CompletedFlag;
	}

	/**
	 * @param completedFlag
	 *            the completedFlag to set
	 */
	public void setCompletedFlag(int completedFlag) {
		// The field name is capitalized and differs from the parameter in case, so no this
		// qualifier is needed here.
		CompletedFlag = completedFlag;
	}
     
}
