package com.talvaria.cgmadi.bluetooth.comm;

/**
 * Monitoring session operations on a single device. Every call reports its outcome through the
 * callback it is given, and the enum names which command the outcome belongs to.
 */
public interface TcCommunication {

    public enum TcCommunicationCommand {

        startMonitor, continueMomintor, doMonitor, disConnect, endMonitor
    }


    /**
     * TC连接
     *
     * @return 连接成功为true，失败为false
     */
    boolean createConnection();

    /**
     * 初始化数据监测命令
     *
     * @param callback 通信回调接口
     * @return 成功返回true 失败返回false
     */
    boolean startMonitor(TcCommunicationCallback callback);

    /**
     * 开始连续传输数据
     *
     * @param callback 通信回调接口
     * @param dataId   开始的数据id
     * @return 成功返回true 失败返回false
     */
    boolean continueMomintor(TcCommunicationCallback callback, int dataId);




    /**
     * 开始连续传输数据，只传dataId之后不超过count个数据
     * @param callback 通信回调接口
     * @param dataId   开始的数据id
     * @param count    最多传输的数据个数
     * @return 成功返回true 失败返回false
     */
    boolean continueMomintorByCount(TcCommunicationCallback callback, int dataId,int count);


    /**
     * 开始连续传输数据
     *
     * @param callback 通信回调接口
     * @param dataId   开始的数据id
     * @return 成功返回true 失败返回false
     */
    boolean doMonitor(TcCommunicationCallback callback, int dataId);

    /**
     * 断开连接
     *
     * @param callback 通信回调接口
     */
    void disConnect(TcCommunicationCallback callback);

    /**
     * 结束本次数据监测
     *
     * @param callback 通信回调接口
     * @return 成功返回true 失败返回false
     */
    boolean endMonitor(TcCommunicationCallback callback);

}
