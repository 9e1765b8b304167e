/*
 * Serializable record of one insulin entry: the user, entry time, insulin type name, dose in whole
 * units and duration in minutes; accessors pass values through unchanged.
 */
package com.talvaria.cgmadi.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 类名称：InsulinInfo<br>
 */
public class InsulinInfo implements Serializable {

	/**
	 * Fixed serial version for compatible serialization of stored entries.
	 */
	private static final long serialVersionUID = 5245531250476190555L;
	
	//用户id
	private String userUid;
    /**
     * 输入时间
     */
    private Date time;

    /**
     * 胰岛素类型
     */
    private String insulinName;

    /**
     * 用量(单位)(单位IU)
     */
    private int insulinUnit;

    /**
     * 运行时间(分钟)
     */
    private int insulinDuration;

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
	 * @return the time
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * @return the insulinName
	 */
	public String getInsulinName() {
		return insulinName;
	}

	/**
	 * @param insulinName
	 *            the insulinName to set
	 */
	public void setInsulinName(String insulinName) {
		this.insulinName = insulinName;
	}

	/**
	 * @return the insulinUnit
	 */
	public int getInsulinUnit() {
		// Dose is an int, so fractional units cannot be represented; it is 0 until set.
		return insulinUnit;
	}

	/**
	 * @param insulinUnit
	 *            the insulinUnit to set
	 */
	public void setInsulinUnit(int insulinUnit) {
		this.insulinUnit = insulinUnit;
	}

	/**
	 * @return the insulinDuration
	 */
	public int getInsulinDuration() {
		// Duration is in minutes, so four hours is stored as 240.
		return insulinDuration;
	}

	/**
	 * @param insulinDuration
	 *            the insulinDuration to set
	 */
	public void setInsulinDuration(int insulinDuration) {
		this.insulinDuration = insulinDuration;
	}

}
