/*
 * Sends the end-monitoring command with a five-byte body: the command byte, then a four-byte
 * patient id fixed at 1.
 */
package com.talvaria.cgmadi.bluetooth.request;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.BluetoothCommandId;
import com.talvaria.cgmadi.bluetooth.action.AbsAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;

import java.util.concurrent.BlockingQueue;

/**
 * 请求结束实时监测数据交互。
 * 
 * */
public class EndMonitorRequest extends BTRequest {

	public EndMonitorRequest(Context context) {
		super(context);
	}

	@Override
	protected byte[] getBodyByteArray() throws Exception {
		byte[] result = new byte[5];
		result[0] = BluetoothCommandId.BTReqMsgType.EndMonitor.getBTReqMsgCmd();
		//患者ID(4字节)
		int patientId = 1;
		byte[] patientIdBytes = BTRequestUtil.int2Byte(patientId, 4);
		System.arraycopy(patientIdBytes, 0, result, 1, patientIdBytes.length);
		return result;
	}

	@Override
	public void execute(AbsAction action, BlockingQueue<SampleInfo> infoQueue) {
		try {
			// The reply is not inspected: success and exception both end with no next request, so
			// EndMonitor is always the last step of a chain.
			BlueToothConnection.getInstance().request(this);
			action.setRequest(null);
		} catch (Exception e) {
			action.setRequest(null);
		}
	}

}
