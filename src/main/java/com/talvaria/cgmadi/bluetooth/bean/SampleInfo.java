/*
 * Holds one raw sample as delivered in lists by DataTransferResponse to the transfer loops: an
 * integer reading, a current, a temperature, a time and a data id. The three readings start at -1
 * and dataid starts at 1 until their setters run.
 */
package com.talvaria.cgmadi.bluetooth.bean;

import java.io.Serializable;
import java.util.Date;

public class SampleInfo implements Serializable {
    private static final long serialVersionUID = -4219619028042138100L;

    /**
     * * 采样值 *
     */
    private int sampleValue = -1;

    /**
     * * 电流值 *
     */
    private double sampleElectric = -1;

    /**
     * * 温度值 *
     */
    private int sampleTemperature = -1;

    /**
     * * 采集时间 *
     */
    private Date sampleTime;

    /**
     * The transfer loops in TcCommunicationImpl never set this; they track ids themselves and pass
     * the next id to transferSample separately.
     */
    private int dataid = 1;

    public int getDataid() {
        return dataid;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public int getSampleValue() {
        return sampleValue;
    }

    public void setSampleValue(int sampleValue) {
        this.sampleValue = sampleValue;
    }

    public double getSampleElectric() {
        return sampleElectric;
    }

    public void setSampleElectric(double sampleElectric) {
        this.sampleElectric = sampleElectric;
    }

    public int getSampleTemperature() {
        return sampleTemperature;
    }

    public void setSampleTemperature(int sampleTemperature) {
        this.sampleTemperature = sampleTemperature;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

}
