/*
 * Maps a reply type from the device to a new response object that parses that reply's bytes;
 * BlueToothConnection.request calls it with the type read from the reply frame and then calls
 * parseByte on the result.
 */
package com.talvaria.cgmadi.bluetooth;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.DataTransferResponse;
import com.talvaria.cgmadi.bluetooth.response.DisconnectLinkResponse;
import com.talvaria.cgmadi.bluetooth.response.EndMonitorResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcParamResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcUserResponse;
import com.talvaria.cgmadi.bluetooth.response.SetTcUserResponse;

/**
 * Title: BTResponseFactory<br>
 * Description: BTResponseFactory<br>
 */
public class BTResponseFactory {
	
	/**
	 * 应答消息工厂
	 */
	public static BTResponse createResponse(Context context, BluetoothCommandId.BTRespMsgType msgType){
		// Stays null for reply types that have no parser class.
		BTResponse response = null;
		switch(msgType){
		case GetTcParamsAnswer:
			response = new GetTcParamResponse(context);
			break;
		case GetTcUserInfoAnswer:
			response = new GetTcUserResponse(context);
			break;
		case SetTcUserInfoAnswer:
			response = new SetTcUserResponse(context);
			break;
		case EndMonitorAnswer:
			response = new EndMonitorResponse(context);
			break;
		case DataTransferAnswer:
			response = new DataTransferResponse(context);
			break;
		case DisconnectLinkAnswer:
			response = new DisconnectLinkResponse(context);
			break;
		// ClearTcUserInfoAnswer and PhoneShutdownAnswer fall here and yield null; a null msgType
		// throws NullPointerException at the switch, as switching on a null enum does.
		default:
			break;
		}
		// A fresh object on each call, or null as described above.
		return response;
	}
}
