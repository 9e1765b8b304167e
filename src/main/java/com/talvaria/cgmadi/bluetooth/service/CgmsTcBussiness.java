package com.talvaria.cgmadi.bluetooth.service;

import com.talvaria.cgmadi.bluetooth.response.BTResponse;

/**
 * 连续测血糖（cgmsTc）接口，绑定，取数据，停止取数据。
 *
 */
public interface CgmsTcBussiness {
    /**
     * 创建连接。
     */
	boolean createConnection();
	/**
     * 执行绑定，需要发送GetTcParam、GetTcUser、SetTcUser三条命令。
     */
	boolean doBingding(BinddingCallback binddingCallback);
    /**
     *绑定完成之后启动取数据，连续向设备发出传输历史数据的命令。
     */
	boolean doTransferDataAfterBind(int currentDataId, DataAfterBindCallback dataAfterBindCallback);
    /**
     *绑定存在时启动取数据，取数据时需要询问用户信息。
     */
	boolean doMonitoring(BTResponse.TcStatus pastTcStatus, MonitorCallback monitorCallback, int currentDataId);
    /**
     *停止实时监测命令。
     */
	boolean doEndMonitor();
}
