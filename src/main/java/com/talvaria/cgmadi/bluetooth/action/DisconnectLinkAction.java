/*
 * Chain step that asks the device to drop the link on a background thread. On a normal status it
 * closes the shared connection; on an error status it calls endMonitor instead and does not close
 * the connection. Any exception closes and exits the connection.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.request.DisconnectLinkRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;

public class DisconnectLinkAction extends AbstractActionFilter implements
		Runnable {

	private Context context;

	public <T extends Context & DisposeBTCallback> DisconnectLinkAction(
			T context, BluetoothDevice bluetoothDevice) {
		this.context = context;
		BlueToothConnection.getInstance().setBlueToothDevice(bluetoothDevice);
	}

	@Override
	public void run() {
		execute();
	}

	private void execute() {
		try {
			DisconnectLinkRequest disconnectLinkRequest = new DisconnectLinkRequest(
					context);
			BTResponse response = BlueToothConnection.getInstance().request(
					disconnectLinkRequest);
			// Unlike the other steps, no failed callback is made on an error status.
			if (BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()) {
				endMonitor();
			} else {
				BlueToothConnection.getInstance().close();
			}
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
