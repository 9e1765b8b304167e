/*
 * Runs a glucose data pipeline as two tasks on one thread pool: a MonitorAction and a
 * CalculateAction built around the same bounded queue of SampleInfo. startGenerator creates the
 * queue, the pool and both actions, then submits them. stopGenerator flags both actions to stop
 * and then shuts the pool down.
 */
package com.talvaria.cgmadi.bluetooth.generator;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.action.CalculateAction;
import com.talvaria.cgmadi.bluetooth.action.MonitorAction;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/***
 * 血糖数据生成器
 * */
public class GlucoseGenerator {
	private MonitorAction monitorAction;
	private CalculateAction calculateAction;
	private ExecutorService service;
	private BlockingQueue<SampleInfo> infoQueue;//主要用于monitor线程向calculator线程发送SampleInfo
	
	public GlucoseGenerator() {}
	
	/**
	 * 提交monitor和calculate两个任务到线程池
	 * **/
	public void startGenerator(Context context, BluetoothDevice device){
		// Capacity 128: once the queue is full, put calls on it block until the other side takes
		// an element.
		infoQueue = new LinkedBlockingQueue<SampleInfo>(128);
		service = Executors.newCachedThreadPool();
		
		monitorAction = new MonitorAction(infoQueue, context, device);
		calculateAction = new CalculateAction(infoQueue, context);
		service.submit(monitorAction);
		service.submit(calculateAction);
	}
	
	public void stopGenerator(){
		// Each null check lets stopGenerator run before any startGenerator call.
		if(monitorAction != null){
			monitorAction.setStop(true);
		}
		
		if(calculateAction != null){
			calculateAction.setStop(true);
		}
		
		if(service != null){
			service.shutdownNow();
		}
		
		monitorAction = null;
		calculateAction = null;
	}
}
