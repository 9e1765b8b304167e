/*
 * Requests the current user on the tc device with a body of the command byte plus a four-byte
 * patient id fixed at 1. A Normal reply starts data transfer from the id the device reports. Any
 * other status leads to EndMonitor, and an exception clears the next request.
 */
package com.talvaria.cgmadi.bluetooth.request;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.BluetoothCommandId;
import com.talvaria.cgmadi.bluetooth.action.AbsAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcUserResponse;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;

import java.util.concurrent.BlockingQueue;

/**
 * 获取tc端当前用户信息的请求指令
 * */
public class GetTcUserRequest extends BTRequest{

	public GetTcUserRequest(Context context) {
		super(context);
	}

	@Override
	protected byte[] getBodyByteArray() throws Exception {
		byte[] result = new byte[5];
		result[0] = BluetoothCommandId.BTReqMsgType.GetTcUserInfo.getBTReqMsgCmd();
		//患者ID(4字节)
		int patientId = 1;
		byte[] idBytes = BTRequestUtil.int2Byte(patientId, 4);
		System.arraycopy(idBytes, 0, result, 1, idBytes.length);
		return result;
	}

	/*返回异常状态时下一步发送EndMonitor，否则下一步从transferDataId开始DataTransfer*/
	@Override
	public void execute(AbsAction action, BlockingQueue<SampleInfo> infoQueue) {
		try {
			BTResponse response = BlueToothConnection.getInstance().request(this);
			if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
				action.setRequest(new EndMonitorRequest(context));
			}else{
				// The reply is cast to GetTcUserResponse, so any other response type throws and
				// lands in the catch. Its transfer data id becomes where DataTransferRequest
				// starts fetching.
				action.setRequest(new DataTransferRequest(context, ((GetTcUserResponse)response).getTransferDataId()));
			}
		} catch (Exception e) {
			action.setRequest(null);
		}
	}

}
