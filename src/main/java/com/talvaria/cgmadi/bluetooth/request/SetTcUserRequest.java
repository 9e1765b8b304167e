/*
 * Sends the command that sets the device's current user and then picks the caller's next request
 * from the reply. getBodyByteArray builds the 9-byte body that gets sent when execute passes this
 * request to the shared BlueToothConnection instance. From the reply, execute then sets the
 * action's next request to an end-monitor request, a get-user request, or null.
 */
package com.talvaria.cgmadi.bluetooth.request;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.BluetoothCommandId;
import com.talvaria.cgmadi.bluetooth.action.AbsAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;

import java.util.concurrent.BlockingQueue;

/**
 * 设置设备端当前用户
 */
public class SetTcUserRequest extends BTRequest {

    public SetTcUserRequest(Context context) {
        super(context);
    }

    @Override
    protected byte[] getBodyByteArray() throws Exception {
        // 消息体
        byte[] btBodyByteArray = new byte[9];
        // Body layout: byte 0 is the command code, bytes 1–4 are the user id from int2Byte(…, 4),
        // and the bytes from date2IntByteArray follow. The array is fixed at 9 bytes, so the time
        // part must be at most 4 bytes or the second arraycopy throws.
        btBodyByteArray[0] = BluetoothCommandId.BTReqMsgType.SetTcUserInfo.getBTReqMsgCmd();
        // 当前用户 id 固定为 1
        int currentUserid = 1;
        byte[] userId = BTRequestUtil.int2Byte(currentUserid, 4);
        byte[] time = BTRequestUtil.date2IntByteArray();
        System.arraycopy(userId, 0, btBodyByteArray, 1, userId.length);
        System.arraycopy(time, 0, btBodyByteArray, 1 + userId.length,
                time.length);
        return btBodyByteArray;
    }

    @Override
    public void execute(AbsAction action, BlockingQueue<SampleInfo> infoQueue) {
        try {
            BTResponse btResponse = BlueToothConnection.getInstance().request(
                    this);
            // Any error status other than Normal ends the measurement, including null when the
            // status byte matched no TcErrorStatus. An exception from the request, or from reading
            // a null reply, clears the action's request instead.
            if (BTResponse.TcErrorStatus.Normal != btResponse.getTcErrorStatus()) {
                // 设置当前动作，结束测量
                action.setRequest(new EndMonitorRequest(context));
            } else {
                // 设置当前动作，获取设备端当前用户
                action.setRequest(new GetTcUserRequest(context));
            }
        } catch (Exception e) {
            // 请求失败
            action.setRequest(null);
        }

    }

}
