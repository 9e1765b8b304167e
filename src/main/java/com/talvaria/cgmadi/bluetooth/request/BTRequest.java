/*
 * Builds request frames for the tc device and reports results back on the main thread.
 * getSocketReqMsg asks the subclass for the body, puts a four-byte header in front and appends a
 * one-byte check code. Subclasses also implement execute, which sends the request and picks the
 * action's next request. success and failed post to a main-looper Handler and cast the stored
 * context to DisposeBTCallback.
 */
package com.talvaria.cgmadi.bluetooth.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.action.AbsAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;
import com.talvaria.cgmadi.util.DataFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * 定义蓝牙请求消息的公共类。由其子类提供特定的信息体byte[]；蓝牙请求消息均由帧头、
 * 信息体、校验码等三部分组成，本类只负责提供公共部分拼接组合。
 * */
public abstract class BTRequest {
	protected Context context;
	protected Handler handler = new Handler(Looper.getMainLooper());
	private byte tcFrameId = 1;//硬件的帧id
	private int msgBodyLength;//信息体的长度

	public BTRequest(Context context){
		this.context = context;
	}
	
	public Context getContext(){
		return context.getApplicationContext();
	}
	
	/** 
	 * 拼接返回信息帧头的公共部分byte[]
	 * */
	private byte[] getHeadByteArray(){
		byte[] phoneFrameId = new byte[1];
		phoneFrameId[0] = 1;
		
		byte[] tcFrameId = new byte[1];
		tcFrameId[0] = this.tcFrameId;

		//数据链路ID(1字节)
		byte[] linkId = new byte[1];
		linkId[0] = 1;
		
		//信息体长度(1字节)
		byte[] msgBodyLength = new byte[1];
		// Only the low eight bits of the body length are kept; a 9-byte body gives the byte 9.
		msgBodyLength[0] = (byte)this.msgBodyLength;
		
		// Header layout: phone frame id, tc frame id, link id and body length, one byte each, in
		// that order.
		byte[] result = new byte[4];
		System.arraycopy(phoneFrameId, 0, result, 0, phoneFrameId.length);
		System.arraycopy(tcFrameId, 0, result, phoneFrameId.length, tcFrameId.length);
		System.arraycopy(linkId, 0, result, phoneFrameId.length + tcFrameId.length, linkId.length);
		System.arraycopy(msgBodyLength, 0, result, phoneFrameId.length + tcFrameId.length + linkId.length, msgBodyLength.length);
		return result;
	}
	
	/**
	 * 拼接返回信息体全部内容byte[]。由于各个子类的实现均不一致，
	 * 因此这里只是声明，由子类自行实现。
	 * */
	protected abstract byte[] getBodyByteArray() throws Exception;
	
	
	/**
	 * 生成发送给蓝牙设备的请求信息；信息体由子类提供；
	 * */
	public byte[] getSocketReqMsg() throws Exception{
		List<byte[]> reqMsg = new ArrayList<>();
		
		// The body must be built before the header, because the header's last byte is the body
		// length.
		byte[] bodyArray = getBodyByteArray();
		msgBodyLength = bodyArray.length;
		
		byte[] headArray = getHeadByteArray();
		reqMsg.add(headArray);
		reqMsg.add(bodyArray);
		
		byte[] check = new byte[1];
		//校验码覆盖除校验位以外的帧头和信息体
		check[0] = BTRequestUtil.getCkeckCode(DataFormatUtil.assemblyByteArrays(reqMsg));
		// For a one-byte body, the finished frame is 4 header bytes, 1 body byte and 1 check byte,
		// 6 bytes in all.
		reqMsg.add(check);
		
		
		byte[] reqMsgArray = DataFormatUtil.assemblyByteArrays(reqMsg);
		// Callers receive null instead of the frame when BTRequestUtil.checkValid rejects the
		// assembled bytes.
		if(BTRequestUtil.checkValid(reqMsgArray))
			return reqMsgArray;
		else
			return null;
	}
	
	public abstract void execute(AbsAction action, BlockingQueue<SampleInfo> infoQueue);

	/*在主线程中回调成功结果*/
	public void success(final BTResponse.TcStatus tcStatus, final Object data, final int requestCode) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// The null check runs inside the posted Runnable, so it sees the context as it is
				// when the main thread runs it.
				if(null != context){
					((DisposeBTCallback)context).success(tcStatus, data, requestCode);
				}
			}
		});
	}
	
	/*在主线程中回调失败结果*/
	public void failed(final BTResponse.BTResultType btResultType, final BTResponse.TcErrorStatus tcErrorStatus) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				DisposeBTCallback tmpctx = ((DisposeBTCallback)context);
				if(null != tmpctx){
					tmpctx.failed(btResultType, tcErrorStatus);
				}
			}
		});
	}
}
