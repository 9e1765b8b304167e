/*
 * Declares the single entry point for commands sent to the tc device. Each method takes a context
 * that is also a DisposeBTCallback, the target device, and a flag that is passed on to the
 * processing step. The enum names the command kinds that a list-driven execute can run in order.
 */
package com.talvaria.cgmadi.bluetooth.generator;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/***
 * 一个外观模式接口，负责所有的tc指令交互
 * 
 * */
public interface TcFacade {
	//设置tc端用户信息
	<T extends Context & DisposeBTCallback> void setTcUser(T context, BluetoothDevice mBtDevice, int requestCode, boolean disconnectLink);
	//获取tc端用户信息
	<T extends Context & DisposeBTCallback> void getTcUser(T context, BluetoothDevice mBtDevice, int requestCode, boolean disconnectLink);
	//获取tc端参数信息
	<T extends Context & DisposeBTCallback> void getTcParam(T context, BluetoothDevice mBtDevice, int requestCode, boolean disconnectLink);
	//按指令列表依次执行
	<T extends Context & DisposeBTCallback> void execute(T context, BluetoothDevice mBtDevice, List<BTMsgType> msgList, boolean disconnectLink);
	//按指令列表依次执行，包含dataTransfer过程，dataId和infoQueue传给数据传输指令
	<T extends Context & DisposeBTCallback> void execute(T context, BluetoothDevice mBtDevice, List<BTMsgType> msgList, int dataId, BlockingQueue<SampleInfo> infoQueue, boolean disconnectLink);
	//执行dataTransfer过程，获取的数据放入infoQueue
	<T extends Context & DisposeBTCallback> void dataTransfer(T context, BluetoothDevice mBtDevice, int requestCode, int dataId, BlockingQueue<SampleInfo> infoQueue, boolean disconnectLink);
	
	
	
	/**
	 * 指令枚举;定义了什么指令才算是操作tc的指令
	 * */
	public static enum BTMsgType{
		/**
		 * Every constant is built with request code 1, so the code alone does not tell which
		 * command a result came from.
		 */
		GetTcParams(1),
		GetTcUser(1),
		SetTcUser(1),
		EndMonitor(1),
		DataTransfer(1),
		DisconnectLink(1)
		;
		
		/**
		 * The code is held per constant and passed on as requestCode when the facade builds an action
		 * from a list entry.
		 */
		BTMsgType(int requestCode) {
			this.requestCode = requestCode;
		}
		
		private int requestCode;
		
		
		public int getResquestCode() {
			return requestCode;
		}
		/**
		 * The code lives on a shared enum constant, so setting it here changes what every later
		 * caller reads for that constant.
		 */
		public void setRequestCode(int requestCode) {
			this.requestCode = requestCode;
		}
	}

}
