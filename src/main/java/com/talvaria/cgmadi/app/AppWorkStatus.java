package com.talvaria.cgmadi.app;

/**
 * Title: AppWorkStatus<br>
 * Description: AppWorkStatus<br>
 */
public enum AppWorkStatus {
    
    /**空闲*/
    Idle,
    
    /**开始监测*/
    StartMonitor,
    
    /**继续监测*/
    ContinueMonitor,
    
    /**正在监测*/
    Monitoring,
    
    /**结束监测*/
    EndMonitor,
    
    /**断开连接*/
    Disconnect, // 即将或者已经断开连接
    
    /**关机*/
    PhoneShutdown, // 手机关机
}
