/*
 * Requests the tc device's parameters with a one-byte body and picks the next step from the reply
 * status. SetTcUserRequest follows when the status is Normal and EndMonitorRequest otherwise; any
 * exception leaves no next request.
 */
package com.talvaria.cgmadi.bluetooth.request;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.BluetoothCommandId;
import com.talvaria.cgmadi.bluetooth.action.AbsAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;

import java.util.concurrent.BlockingQueue;

/**
 * 获取tc端参数的请求指令。
 * 当前步，msgType = GetTcParams
 * */
public class GetTcParamRequest extends BTRequest{

	public GetTcParamRequest(Context context) {
		super(context);
	}

	/*msgType（1字节）获取tc端参数的请求指令*/
	@Override
	protected byte[] getBodyByteArray() throws Exception {
		byte[] msgType = new byte[1];
		msgType[0] = BluetoothCommandId.BTReqMsgType.GetTcParams.getBTReqMsgCmd();
		return msgType;
	}

	/*返回异常状态时下一步发送EndMonitor，否则下一步为SetTcUser*/
	@Override
	public void execute(AbsAction action, BlockingQueue<SampleInfo> infoQueue) {
		try {
			//GetTcParam得到的不是SampleInfo，所以它的infoQueue用不到
			BTResponse response = BlueToothConnection.getInstance().request(this);
			// Only the status is read here; this method does not pass the parameter data in the
			// reply to the action or the callback.
			if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
				action.setRequest(new EndMonitorRequest(context));
			}else{
				action.setRequest(new SetTcUserRequest(context));
			}
		} catch (Exception e) {
			action.setRequest(null);
		}
	}

}
