/*
 * Common failure report called by doBindEnd, so every callback type here extends it.
 */
package com.talvaria.cgmadi.bluetooth.service;

import com.talvaria.cgmadi.bluetooth.response.BTResponse;

public interface FailedCallback {
	/**
	 * 失败时回调函数。BTResultType为结果类型。TcErrorStatus为TC应答状态值。
	 */
	void failed(BTResponse.BTResultType btResultType, BTResponse.TcErrorStatus tcErrorStatus);
}
