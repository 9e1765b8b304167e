/*
 * Pulls monitoring samples from the tc device in batches, starting at a given data id, and feeds
 * them into the shared SampleInfo queue. execute repeats the request, advancing dataId by each
 * batch's count. It then sets EndMonitor or DisconnectLink as the action's next request.
 */
package com.talvaria.cgmadi.bluetooth.request;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.BluetoothCommandId;
import com.talvaria.cgmadi.bluetooth.action.AbsAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.DataTransferResponse;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * 实时监测数据交互
 * */
public class DataTransferRequest extends BTRequest{
	private int dataId = 0;

	public DataTransferRequest(Context context, int dataId) {
		super(context);
		this.dataId = dataId;
	}

	/**
	 * 拼接信息帧消息体。byte[]的构成：msgType(1)+patientId(4)+dataId(4)
	 * */
	@Override
	protected byte[] getBodyByteArray() throws Exception {
		// Nine bytes: command byte at 0, patient id at 1..4, data id at 5..8.
		byte[] result = new byte[9];
		result[0] = BluetoothCommandId.BTReqMsgType.DataTransfer.getBTReqMsgCmd();
		
		//患者ID(4字节)
		int patientId = 1;
		byte[] patientIdBytes = BTRequestUtil.int2Byte(patientId, 4);
		
		//数据序列号(4字节)。用于请求从登记的数据序列号开始获取实时监测数据。
		byte[] dataIdBytes = BTRequestUtil.int2Byte(this.dataId, 4);
		
		System.arraycopy(patientIdBytes, 0, result, 1, patientIdBytes.length);
		System.arraycopy(dataIdBytes, 0, result, 1 + patientIdBytes.length, dataIdBytes.length);
		return result;
	}
	
	/**
	 * 循环请求数据帧并将数据放入队列，
	 * 直到返回异常状态或没有数据时结束交互。
	 * */
	@Override
	public void execute(AbsAction action, BlockingQueue<SampleInfo> infoQueue) {

		try {
			BTResponse response = null;
			while(true){
				response = BlueToothConnection.getInstance().request(this);
				// A batch counts only if the status is Normal and its data count is non-zero;
				// either failing ends the loop. Example: with dataId 100 and a count of 5, the
				// next request asks from 105.
				if(BTResponse.TcErrorStatus.Normal == response.getTcErrorStatus() && ((DataTransferResponse)response).getDataCount() != 0){
					List<SampleInfo> sampleList = ((DataTransferResponse)response).getDataValues();
					//将获得的数据放入队列，供计算线程消费
					for(SampleInfo si : sampleList){
						// put blocks while the queue is full and throws InterruptedException if
						// the thread is interrupted, which lands in the catch below.
						infoQueue.put(si);
					}
					//下一次从本批之后的数据序列号开始请求
					dataId += ((DataTransferResponse)response).getDataCount();
				}else
					break;
			}
			
			//返回异常状态时发送EndMonitor
			if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
				action.setRequest(new EndMonitorRequest(context));
			}else{
				//数据传输正常结束，请求关闭数据链路
				action.setRequest(new DisconnectLinkRequest(context));
			}
		} catch (Exception e) {
			action.setRequest(null);
		}
	}

}
