/*
 * Implements the facade by wrapping actions in a ProcessorAction. Each single-command method
 * builds one action, adds it and calls process. The execute overloads turn a list of BTMsgType
 * values into actions in list order, then make a single process call. The context doubles as the
 * callback, and disconnectLink is only handed on to the ProcessorAction.
 */
package com.talvaria.cgmadi.bluetooth.generator;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.action.AbstractActionFilter;
import com.talvaria.cgmadi.bluetooth.action.DataTransferAction;
import com.talvaria.cgmadi.bluetooth.action.GetTcAction;
import com.talvaria.cgmadi.bluetooth.action.GetTcParamAtion;
import com.talvaria.cgmadi.bluetooth.action.ProcessorAction;
import com.talvaria.cgmadi.bluetooth.action.SetTcAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/***
 * 实现具体的组装功能
 * */
public class TcFacadeImpl implements TcFacade{


	@Override
	public <T extends Context & DisposeBTCallback> void setTcUser(T context, BluetoothDevice mBtDevice, int requestCode, boolean disconnectLink) {
		// The caller's requestCode goes straight to the action here, unlike execute, which uses
		// the code stored on the enum constant.
		AbstractActionFilter action = new SetTcAction<T>(context, mBtDevice, requestCode);
		//创建处理过程；一个过程中有多个action要处理时，可以依次add后再执行process
		ProcessorAction procAction = new ProcessorAction(context, mBtDevice, disconnectLink);
		procAction.addAbstractActionFilter(action);
		procAction.process();
	}

	@Override
	public <T extends Context & DisposeBTCallback> void getTcUser(T context, BluetoothDevice mBtDevice, int requestCode, boolean disconnectLink) {
		AbstractActionFilter action = new GetTcAction(context, mBtDevice, requestCode);
		//创建处理过程；一个过程中有多个action要处理时，可以依次add后再执行process
		ProcessorAction procAction = new ProcessorAction(context, mBtDevice, disconnectLink);
		procAction.addAbstractActionFilter(action);
		procAction.process();
	}

	@Override
	public <T extends Context & DisposeBTCallback> void getTcParam(T context, BluetoothDevice mBtDevice, int requestCode, boolean disconnectLink) {
		AbstractActionFilter action = new GetTcParamAtion(context, mBtDevice, requestCode);
		//创建处理过程；一个过程中有多个action要处理时，可以依次add后再执行process
		ProcessorAction procAction = new ProcessorAction(context, mBtDevice, disconnectLink);
		procAction.addAbstractActionFilter(action);
		procAction.process();
	}

	@Override
	public	<T extends Context & DisposeBTCallback> void execute(T context, BluetoothDevice mBtDevice, List<BTMsgType> msgList, boolean disconnectLink) {
		// One ProcessorAction collects every action from the list, so they all run under one
		// process call with the same disconnectLink setting.
		ProcessorAction procAction = new ProcessorAction(context, mBtDevice, disconnectLink);
		for(BTMsgType type : msgList){
			AbstractActionFilter action = null;
			// Only GetTcParams, GetTcUser and SetTcUser add an action here; EndMonitor,
			// DataTransfer and DisconnectLink entries add nothing, so the list [GetTcUser,
			// DataTransfer] runs just GetTcUser. Duplicate entries each add their own action.
			switch (type) {
			case GetTcParams:
				action = new GetTcParamAtion(context, mBtDevice, type.getResquestCode());
				procAction.addAbstractActionFilter(action);
				break;
			case GetTcUser:
				action = new GetTcAction(context, mBtDevice, type.getResquestCode());
				procAction.addAbstractActionFilter(action);
				break;
			case SetTcUser:
				action = new SetTcAction<T>(context, mBtDevice, type.getResquestCode());
				procAction.addAbstractActionFilter(action);
				break;
			}
		}
		// Runs even when no action was added, for example for an empty list.
		procAction.process();
	}

	@Override
	public <T extends Context & DisposeBTCallback> void execute(T context, BluetoothDevice mBtDevice, List<BTMsgType> msgList, int dataId, BlockingQueue<SampleInfo> infoQueue, boolean disconnectLink) {
		ProcessorAction procAction = new ProcessorAction(context, mBtDevice, disconnectLink);
		for(BTMsgType type : msgList){
			AbstractActionFilter action = null;
			// EndMonitor and DisconnectLink entries still add nothing in this overload.
			switch (type) {
			case GetTcParams:
				action = new GetTcParamAtion(context, mBtDevice, type.getResquestCode());
				procAction.addAbstractActionFilter(action);
				break;
			case GetTcUser:
				action = new GetTcAction(context, mBtDevice, type.getResquestCode());
				procAction.addAbstractActionFilter(action);
				break;
			case SetTcUser:
				action = new SetTcAction<T>(context, mBtDevice, type.getResquestCode());
				procAction.addAbstractActionFilter(action);
				break;
			// Every DataTransfer entry gets the same dataId and infoQueue, so two such entries
			// would both start from that dataId.
			case DataTransfer:
				action = new DataTransferAction(context, mBtDevice, type.getResquestCode(), dataId, infoQueue);
				procAction.addAbstractActionFilter(action);
				break;
			}
		}
		procAction.process();
	}
	
	@Override
	public <T extends Context & DisposeBTCallback> void dataTransfer(T context, BluetoothDevice mBtDevice, int requestCode, int dataId, BlockingQueue<SampleInfo> infoQueue, boolean disconnectLink) {
		// Builds the data-transfer action from the caller's requestCode rather than the enum's,
		// then runs it as the only step of a new ProcessorAction.
		AbstractActionFilter action = new DataTransferAction(context, mBtDevice, requestCode, dataId, infoQueue);
		ProcessorAction procAction = new ProcessorAction(context, mBtDevice, disconnectLink);
		procAction.addAbstractActionFilter(action);
		procAction.process();
	}

}
