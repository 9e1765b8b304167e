/*
 * Chain step that reads device user info once on a background thread. A normal response is packed
 * into a TcUserBean and reported through success, then the chain advances. An error status reports
 * failure and starts end-monitor instead. Any exception closes and exits the shared connection.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.request.GetTcUserRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcUserResponse;

public class GetTcAction extends AbstractActionFilter implements Runnable {

	private int requestCode;

	private Context context;
	private boolean isStop = false;

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public <T extends Context & DisposeBTCallback> GetTcAction(T context,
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
			// At most one pass runs: success sets isStop and an error breaks. A stop set before
			// the thread starts skips the request, and no later step follows.
			while (!isStop) {
				GetTcUserRequest getTcUserRequest = new GetTcUserRequest(
						context);
				GetTcUserResponse response = (GetTcUserResponse) BlueToothConnection
						.getInstance().request(getTcUserRequest);
				// An error status reports failure, starts end-monitor and ends the step.
				if (BTResponse.TcErrorStatus.Normal != response
						.getTcErrorStatus()) {
					getTcUserRequest.failed(response.getBtResultType(),
							response.getTcErrorStatus());
					endMonitor();
					break;
				}
				TcUserBean bean = new TcUserBean(response.getVersion(),
						response.getTime(), response.getMeasureDataId(),
						response.getTransferDataId());
				// The requestCode from the constructor is passed through unchanged.
				getTcUserRequest.success(response.getTcStatus(), bean,
						requestCode);
				// The next step starts on its own thread, so calling it before setting isStop does
				// not block this one.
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
