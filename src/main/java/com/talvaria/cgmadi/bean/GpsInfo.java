/*
 * Serializable record of one position fix for a user: a time, longitude and latitude each split
 * into a type string and a numeric value, plus speed and a direction angle. The accessors store
 * and return fields with no range checks, so any limits on coordinates or direction are left to
 * callers.
 */
package com.talvaria.cgmadi.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 类名称：GpsInfo<br>
 */
public class GpsInfo implements Serializable {

	/**
	 * Fixed serial version for compatible serialization of stored fixes.
	 */
	private static final long serialVersionUID = -5256170708226297181L;
	
	//用户id
		private String userUid;
	/**
	 * 定位时间
	 */
	private Date gpsTime;

	/**
	 * 经度类型
	 */
	private String longitudeType;

	/**
	 * 经度数值
	 */
	private double longitudeValue;

	/**
	 * 纬度类型
	 */
	private String latitudeType;

	/**
	 * 纬度数值
	 */
	private double latitudeValue;

	/**
	 * 行驶的速度
	 */
	private double speed;

	/**
	 * 方向角度
	 */
	private int direction;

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
	 * @return the gpsTime
	 */
	public Date getGpsTime() {
		return gpsTime;
	}

	/**
	 * @param gpsTime
	 *            the gpsTime to set
	 */
	public void setGpsTime(Date gpsTime) {
		this.gpsTime = gpsTime;
	}

	/**
	 * @return the longitudeType
	 */
	public String getLongitudeType() {
		// The type is a separate string from longitudeValue, so both fields must be read together
		// to interpret a longitude.
		return longitudeType;
	}

	/**
	 * @param longitudeType
	 *            the longitudeType to set
	 */
	public void setLongitudeType(String longitudeType) {
		this.longitudeType = longitudeType;
	}

	/**
	 * @return the longitudeValue
	 */
	public double getLongitudeValue() {
		return longitudeValue;
	}

	/**
	 * @param longitudeValue
	 *            the longitudeValue to set
	 */
	public void setLongitudeValue(double longitudeValue) {
		// No range check: any double, including NaN, is accepted and stored as given.
		this.longitudeValue = longitudeValue;
	}

	/**
	 * @return the latitudeType
	 */
	public String getLatitudeType() {
		return latitudeType;
	}

	/**
	 * @param latitudeType
	 *            the latitudeType to set
	 */
	public void setLatitudeType(String latitudeType) {
		this.latitudeType = latitudeType;
	}

	/**
	 * @return the latitudeValue
	 */
	public double getLatitudeValue() {
		return latitudeValue;
	}

	/**
	 * @param latitudeValue
	 *            the latitudeValue to set
	 */
	public void setLatitudeValue(double latitudeValue) {
		this.latitudeValue = latitudeValue;
	}

	/**
	 * @return the speed
	 */
	public double getSpeed() {
		// Speed defaults to 0.0 when never set.
		return speed;
	}

	/**
	 * @param speed
	 *            the speed to set
	 */
	public void setSpeed(double speed) {
		this.speed = speed;
	}

	/**
	 * @return the direction
	 */
	public int getDirection() {
		// Whole-number angle stored exactly as given; nothing wraps it into a 0 to 359 range, so
		// 370 stays 370.
		return direction;
	}

	/**
	 * @param direction
	 *            the direction to set
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

}
