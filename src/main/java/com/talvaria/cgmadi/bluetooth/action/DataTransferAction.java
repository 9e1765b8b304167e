/*
 * Chain step that pulls stored samples from the device batch by batch and feeds them into a shared
 * blocking queue. Starting at dataId, each request returns a batch, and the id advances by the
 * batch size until the device returns zero items; then success is reported and the next chain step
 * runs. An error status reports failure and stops without advancing the chain. Any exception
 * closes and exits the shared connection.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.request.DataTransferRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.DataTransferResponse;

import java.util.concurrent.BlockingQueue;

public class DataTransferAction extends AbstractActionFilter implements
		Runnable {

	private int requestCode;

	private Context context;
	private int dataId;
	private BlockingQueue<SampleInfo> infoQueue;
	private boolean isStop = false;

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public <T extends Context & DisposeBTCallback> DataTransferAction(
			T context, BluetoothDevice bluetoothDevice, int requestCode,
			int dataId, BlockingQueue<SampleInfo> infoQueue) {
		this.context = context;
		this.requestCode = requestCode;
		this.dataId = dataId;
		this.infoQueue = infoQueue;
		// The device is set on the shared connection singleton when the step is built, not when it
		// runs.
		BlueToothConnection.getInstance().setBlueToothDevice(bluetoothDevice);
	}

	@Override
	public void run() {
		execute();
	}

	private void execute() {
		try {
			while (true) {
				DataTransferRequest dataTransferRequest = new DataTransferRequest(
						context, dataId);
				//在蓝牙连接中调用request方法
				DataTransferResponse response = (DataTransferResponse) BlueToothConnection
						.getInstance().request(dataTransferRequest);
				// An error status reports failure and ends the transfer.
				if (BTResponse.TcErrorStatus.Normal != response
						.getTcErrorStatus()) {
					dataTransferRequest.failed(response.getBtResultType(),
							response.getTcErrorStatus());
					break;
				}
				if (response.getDataCount() == 0) {
					dataTransferRequest.success(response.getTcStatus(),
							infoQueue, requestCode);
					// The next step starts only after the empty batch that marks the end of the
					// data.
					doNextFilter();
					break;
				}
				//将获得的数据放入队列
				for (SampleInfo si : response.getDataValues()) {
					// put blocks while the queue is full, holding this thread until a consumer
					// takes samples.
					infoQueue.put(si);
				}
				// Example: starting at 100, a batch of 20 makes the next request ask from 120.
				dataId += response.getDataCount();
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
