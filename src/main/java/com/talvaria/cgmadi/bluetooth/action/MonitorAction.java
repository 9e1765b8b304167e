/*
 * Loops on a background thread, executing whatever request the AbsAction holds and passing the
 * sample queue along. It stops when stopped or when the holder is left with a null request. Any
 * exception ends the loop and closes and exits the shared connection.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.request.GetTcParamRequest;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;

/**
 * Runs the request chain from a parameter request outside the filter chain, holding the context
 * weakly; each request's execute sets the next one.
 */
public class MonitorAction implements Runnable {

	/**
	 * Volatile, so a stop set from another thread is seen at the next loop check; a request that
	 * is already running finishes first.
	 */
	private volatile boolean isStop = false;
	private BlockingQueue<SampleInfo> infoQueue;
	private WeakReference<Context> weakRef;

	public MonitorAction(BlockingQueue<SampleInfo> infoQueue, Context callback,
			BluetoothDevice bluetoothDevice) {
		this.infoQueue = infoQueue;
		weakRef = new WeakReference<Context>(callback);
		BlueToothConnection.getInstance().setBlueToothDevice(bluetoothDevice);
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	private void execute() {
		// The context is read once here; if it has already been cleared, the first request is
		// built with null.
		AbsAction action = new AbsAction(new GetTcParamRequest(weakRef.get()));
		try {
			// If a request's execute leaves the held request unchanged, the same request runs
			// again on the next pass.
			while (!isStop && action.getRequest() != null) {
				action.execute(infoQueue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isStop = true;
			BlueToothConnection.getInstance().close();
			BlueToothConnection.getInstance().exit();
		}
	}

	@Override
	public void run() {
		execute();
	}

	public void syncExecute() {
		new Thread(this).start();
	}
}
