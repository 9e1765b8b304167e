package com.talvaria.cgmadi.app;

/**
 * Title: AlgorithmTcStatus<br>
 * Description: AlgorithmTcStatus<br>
 */
public enum AlgorithmTcStatus {
	/** 空闲 */
	Idle,
	/** 绑定 */
    Binding,
    /** 设备极化 */
    DevicePolarizing,
    /** 开启血糖极化 */
    Polarizing,
    /** 血糖极化结束 */
    PolarizeFinished,
    /** 开启血糖测量 */
    Measuring,
    /** 血糖测量结束 */
    MeasureFinished,
    /** 断开连接 */
    Disconnect,
    /** 长时间断开连接 */
    DisconnectTooLong,
    /** 尝试停止监测 */
    TryToStopMonitor,
    /** 监测已经结束 */
    MonitorStop
}
