/*
 * Chain step that reads device parameters once on a background thread. A normal response reports
 * its result bean through success and then advances the chain. An error status reports failure and
 * starts end-monitor instead. Any exception closes and exits the shared connection.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.request.GetTcParamRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;

public class GetTcParamAtion extends AbstractActionFilter implements Runnable {

	private int requestCode;

	private Context context;
	private boolean isStop = false;

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public <T extends Context & DisposeBTCallback> GetTcParamAtion(T context,
			BluetoothDevice bluetoothDevice, int requestCode) {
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
			// At most one pass runs: success sets isStop and an error breaks. A stop set
			// beforehand skips the request and leaves the chain stalled.
			while (!isStop) {
				GetTcParamRequest getTcParamRequest = new GetTcParamRequest(
						context);
				BTResponse response = BlueToothConnection.getInstance()
						.request(getTcParamRequest);
				// An error status reports failure, starts end-monitor and ends the step.
				if (BTResponse.TcErrorStatus.Normal != response
						.getTcErrorStatus()) {
					getTcParamRequest.failed(response.getBtResultType(),
							response.getTcErrorStatus());
					endMonitor();
					break;
				}
				// The result bean is passed on exactly as the response gives it, with no
				// repacking.
				getTcParamRequest.success(response.getTcStatus(),
						response.getResultBean(), requestCode);
				// The next step starts on its own thread, so this one finishes right after.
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

	@Override
	public void syncExecute() {
		new Thread(this).start();
	}
}
