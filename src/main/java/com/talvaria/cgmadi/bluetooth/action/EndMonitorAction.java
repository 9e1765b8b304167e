/*
 * Chain step that sends a single end-monitor request on a background thread. It never calls the
 * next step, so the chain ends here. Any exception closes and exits the shared connection.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.request.EndMonitorRequest;

public class EndMonitorAction extends AbstractActionFilter implements Runnable {

	private Context context;

	public <T extends Context & DisposeBTCallback> EndMonitorAction(T context,
			BluetoothDevice bluetoothDevice) {
		this.context = context;
		BlueToothConnection.getInstance().setBlueToothDevice(bluetoothDevice);
	}

	@Override
	public void run() {
		execute();
	}

	private void execute() {
		try {
			EndMonitorRequest endMonitorRequest = new EndMonitorRequest(context);
			// The response status is not checked here.
			BlueToothConnection.getInstance().request(endMonitorRequest);
		} catch (Exception e) {
			e.printStackTrace();
			BlueToothConnection.getInstance().close();
			BlueToothConnection.getInstance().exit();
		}
	}

	@Override
	public void syncExecute() {
		new Thread(this).start();
	}
}
