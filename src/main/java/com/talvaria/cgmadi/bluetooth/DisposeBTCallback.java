/*
 * Outcome callback for a Bluetooth exchange, reporting device status and payload on success or
 * result and error types on failure.
 */
package com.talvaria.cgmadi.bluetooth;

import com.talvaria.cgmadi.bluetooth.response.BTResponse;

/**
 * 蓝牙回调
 */
public interface DisposeBTCallback {

	void success(BTResponse.TcStatus status, Object object, int flag);

	void failed(BTResponse.BTResultType btResultType, BTResponse.TcErrorStatus tcErrorStatus);

}
