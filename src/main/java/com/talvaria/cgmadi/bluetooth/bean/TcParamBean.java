/*
 * Holds a device serial, a patient count and patient ids, all set only by the constructor. The
 * list is kept and returned by reference, and patientCount is stored apart from its size.
 */
package com.talvaria.cgmadi.bluetooth.bean;

import java.util.List;

public class TcParamBean {

    private String deviceSn;
    private int patientCount;
    private List<Integer> patientIds;

    public TcParamBean(String deviceSn, int patientCount, List<Integer> patientIds) {
        this.deviceSn = deviceSn;
        this.patientCount = patientCount;
        this.patientIds = patientIds;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public List<Integer> getPatientIds() {
        return patientIds;
    }

}
