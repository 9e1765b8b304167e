/*
 * Chain step that writes user settings to the device once on a background thread; the context is
 * typed as both a Context and a DisposeBTCallback. A normal status reports success with no result
 * and advances the chain. An error status reports failure and starts end-monitor instead. Any
 * exception closes and exits the shared connection.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.request.SetTcUserRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;

public class SetTcAction<T extends Context & DisposeBTCallback> extends
		AbstractActionFilter implements Runnable {

	private final T context;

	private int requestCode;
	private boolean isStop = false;

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public SetTcAction(T context, BluetoothDevice bluetoothDevice,
			int requestCode) {
		this.context = context;
		this.requestCode = requestCode;
		BlueToothConnection.getInstance().setBlueToothDevice(bluetoothDevice);
	}

	@Override
	public void run() {
		execute();
	}

	private void execute() {
		try {
			// At most one pass runs: success sets isStop and an error breaks, so the write is sent
			// only once per start.
			while (!isStop) {
				SetTcUserRequest setTcUserRequest = new SetTcUserRequest(context);
				BTResponse response = BlueToothConnection.getInstance().request(
						setTcUserRequest);
				// An error status reports failure, starts end-monitor and ends the step.
				if (BTResponse.TcErrorStatus.Normal != response
						.getTcErrorStatus()) {
					setTcUserRequest.failed(response.getBtResultType(),
							response.getTcErrorStatus());
					endMonitor();
					break;
				}
				// No result bean is passed, only the status and the requestCode.
				setTcUserRequest.success(response.getTcStatus(), null,
						requestCode);
				doNextFilter();
				isStop = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isStop = true;
			BlueToothConnection.getInstance().close();
			BlueToothConnection.getInstance().exit();
		}
	}

	public void executeOld() {
		try {
			// Runs the step on the caller's thread, unlike syncExecute.
			execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void syncExecute() {
		new Thread(this).start();
	}
}
