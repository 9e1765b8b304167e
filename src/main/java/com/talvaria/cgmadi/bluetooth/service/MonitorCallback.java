/*
 * Callback for doMonitoring; it adds lost-session and waiting-for-sensor notices to failure and
 * batch reporting.
 */
package com.talvaria.cgmadi.bluetooth.service;

import com.talvaria.cgmadi.bluetooth.response.BTResponse;

public interface MonitorCallback extends FailedCallback,
        DataTransferCallback {
    /**
     * 丢包时回调。
     */
    void loose(BTResponse.TcStatus tcStatus);

    /**
     * 传感器帖上皮肤，等待数据采集。
     */
    void polarizePreparing(BTResponse.TcStatus tcStatus);
}
