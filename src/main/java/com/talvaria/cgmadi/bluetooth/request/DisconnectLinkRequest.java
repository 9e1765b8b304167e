/*
 * Asks the tc device to close the data link with a one-byte body. On a Normal reply it queues
 * GetTcUserRequest as the next step and closes the Bluetooth connection. On any other status
 * EndMonitorRequest is next, and any exception clears the next request.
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
 * 请求关闭数据链路。当前步：请求关闭数据链路指令msgType = DisconnectLink
 * */
public class DisconnectLinkRequest extends BTRequest{

	public DisconnectLinkRequest(Context context) {
		super(context);
	}
	
	/*请求关闭数据链路指令msgType（1字节）*/
	@Override
	protected byte[] getBodyByteArray() throws Exception {
		byte[] msgType = new byte[1];
		msgType[0] = BluetoothCommandId.BTReqMsgType.DisconnectLink.getBTReqMsgCmd();
		return msgType;
	}

	/*返回异常状态时下一步发送EndMonitor；成功则下一步为GetTcUser并关闭蓝牙连接*/
	@Override
	public void execute(AbsAction action, BlockingQueue<SampleInfo> infoQueue) {
		try {
			BTResponse response = BlueToothConnection.getInstance().request(this);
			if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
				action.setRequest(new EndMonitorRequest(context));
			}else{
				// The next request is set before close; if close throws, the catch resets it to
				// null.
				action.setRequest(new GetTcUserRequest(context));
				BlueToothConnection.getInstance().close();
			}
		} catch (Exception e) {
			action.setRequest(null);
		}
	}

}
