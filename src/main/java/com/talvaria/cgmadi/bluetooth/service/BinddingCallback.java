/*
 * Callback contract for the three-step binding sequence: one success method per reply, called in
 * request order, plus the failure report inherited from FailedCallback.
 */
package com.talvaria.cgmadi.bluetooth.service;

import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;

public interface BinddingCallback extends FailedCallback{
    /**
     * 发送GetTcParam命令成功时回调。
     */
	void successGetTcParam(BTResponse.TcStatus tcStatus, TcParamBean tcParam);
    /**
     * 发送GetTcUser命令成功时回调。
     */
	void successGetTcUser(BTResponse.TcStatus tcStatus, TcUserBean tcUser);
    /**
     * 发送SetTcUser命令成功时回调。
     */
	void successSetTcUser(BTResponse.TcStatus tcStatus);
}
