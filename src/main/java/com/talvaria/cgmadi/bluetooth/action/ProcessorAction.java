/*
 * Runs queued chain steps one at a time: process takes the next filter and starts it on its own
 * thread, and each filter calls process again when it finishes. When the queue is empty, it starts
 * the disconnect step if asked to. End-monitor and disconnect are kept outside the queue so that
 * any step can reach them.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;

import java.util.LinkedList;
import java.util.Queue;

public class ProcessorAction {

	Queue<ActionFilter> queue = new LinkedList<ActionFilter>();
	private AbstractActionFilter endMonitorFilter;
	private AbstractActionFilter disconnectLinkFilter;
	boolean isDisconnectLink = false;

	public <T extends Context & DisposeBTCallback> ProcessorAction(T callback,
			BluetoothDevice bluetoothDevice, boolean isDisconnectLink) {
		endMonitorFilter = new EndMonitorAction(callback, bluetoothDevice);
		disconnectLinkFilter = new DisconnectLinkAction(callback,
				bluetoothDevice);
		this.isDisconnectLink = isDisconnectLink;
	}

	public void process() {
		ActionFilter filter = queue.poll();
		if (null != filter) {
			filter.syncExecute();
		} else {
			if (isDisconnectLink) {
				disconnectLink();
			}
		}
	}

	public void addAbstractActionFilter(AbstractActionFilter filter) {
		// setAction comes before queuing so that the filter can call back into this processor.
		filter.setAction(this);
		queue.offer(filter);
	}

	public void disconnectLink() {
		disconnectLinkFilter.syncExecute();
	}

	public void endMonitor() {
		endMonitorFilter.syncExecute();
	}
}
