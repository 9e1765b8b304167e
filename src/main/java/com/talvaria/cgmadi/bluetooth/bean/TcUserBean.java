/*
 * Holds a version, a time and two data ids, all set only by the constructor. The Calendar is kept
 * and returned as the same mutable object, so a caller that changes it also changes this bean's
 * time.
 */
package com.talvaria.cgmadi.bluetooth.bean;

import java.util.Calendar;

public class TcUserBean {

    private int version;
    private Calendar time;
    private int measureDataId;
    private int transferDataId;

    public TcUserBean(int version, Calendar time, int measureDataId, int transferDataId) {
        this.version = version;
        this.time = time;
        this.measureDataId = measureDataId;
        this.transferDataId = transferDataId;
    }

    public int getVersion() {
        return version;
    }

    public Calendar getTime() {
        return time;
    }

    public int getMeasureDataId() {
        return measureDataId;
    }

    public int getTransferDataId() {
        return transferDataId;
    }

}
