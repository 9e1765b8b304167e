/*
 * Runnable harness for binding. syncExecute starts run on a new thread, which retries
 * createConnection once a second until it succeeds and then runs doBingding with this object as
 * the callback. All of its callback methods do nothing.
 */
package com.talvaria.cgmadi.bluetooth.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;

public class CgmsTcBussinessTest implements Runnable,BinddingCallback{
    private BluetoothDevice bluetoothDevice;
    private Context context;
	public CgmsTcBussinessTest(BluetoothDevice bluetoothDevice, Context context){
	    this.bluetoothDevice = bluetoothDevice;
	    this.context = context;
	    cgmsTc = new CgmsTcBussinessImpl(bluetoothDevice, context);
	}

	
	/**
	 * Declared below the constructor but still set by it, because field initializers run before
	 * the constructor body.
	 */
	CgmsTcBussiness cgmsTc = null;
	
	public void run() {
	    boolean isHasConnection = false;
	    while(!isHasConnection){
	        isHasConnection = cgmsTc.createConnection();
	        try {
                // The one-second pause also runs after the successful attempt, and an interrupt is
                // printed without leaving the loop.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
	    }
	    cgmsTc.doBingding(this);
	}

	public void failed(BTResponse.BTResultType btResultType, BTResponse.TcErrorStatus tcErrorStatus) {
	}

	public void successGetTcParam(
			BTResponse.TcStatus tcStatus, TcParamBean bean) {
	}

	public void successGetTcUser(
			BTResponse.TcStatus tcStatus, TcUserBean bean) {
	}

	public void successSetTcUser(BTResponse.TcStatus tcStatus) {
	}

	public void syncExecute(){ //在新线程中运行
        new Thread(this).start();
    }
}
