/*
 * Wraps one Bluetooth request and, on execute, hands itself and an optional sample queue to that
 * request, which can then swap in the next request through setRequest.
 */
package com.talvaria.cgmadi.bluetooth.action;

import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.request.BTRequest;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;

public class AbsAction {

    private BTRequest request;
    /**
     * FIFO of requests; addBTRequest appends with offer, which on a LinkedList always succeeds.
     */
    Queue<BTRequest> queue = new LinkedList<BTRequest>();

    public void addBTRequest(BTRequest request) {
        queue.offer(request);
    }
	
	public AbsAction(BTRequest request) {
		this.request = request;
	}

	public BTRequest getRequest() {
		return request;
	}
	
	public void setRequest(BTRequest request) {
		this.request = request;
	}
	
	/**
	 * infoQueue may be null; the request decides how to treat it.
	 */
	public void execute(BlockingQueue<SampleInfo> infoQueue) {
		// Passes this holder as the first argument so the request can see and replace it.
		request.execute(this, infoQueue);
	}
}
