package com.talvaria.cgmadi.bluetooth.comm;

import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;

import java.util.List;

/**
 * Receiver for the results of a session. transferSample can run many times during one transfer;
 * success and fail tell which command produced the outcome.
 */
public interface TcCommunicationCallback {

    /**
     * 采样数据传输回调方法
     *
     * @param dataId         下一个数据id
     * @param sampleInfoList 本次传输的采样数据
     */
    void transferSample(int dataId, List<SampleInfo> sampleInfoList);

    /**
     * 通信成功回调方法
     *
     * @param status  Tc状态
     * @param command 当前通信命令
     */
    void success(TcCommunicationStatus status, TcCommunication.TcCommunicationCommand command);

    /**
     * 通信失败回调方法
     *
     * @param status  Tc状态
     * @param command 当前通信命令
     */
    void fail(TcCommunicationStatus status, TcCommunication.TcCommunicationCommand command);

}
