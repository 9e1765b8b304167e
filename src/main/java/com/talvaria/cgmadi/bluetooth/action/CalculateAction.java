/*
 * Consumes raw samples from a blocking queue on a background thread and averages each block of 16
 * into a GlucoseInfo appended to a growing list. A polling loop that wakes once a second chooses
 * by queue size whether to average or to hand the list to the callback. Callbacks are posted to
 * the main thread and reach the context only while the weak reference still holds it, casting it
 * to BtDataCallback.
 */
package com.talvaria.cgmadi.bluetooth.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.itv.framework.base.text.StringUtil;

import com.talvaria.cgmadi.bluetooth.BtDataCallback;
import com.talvaria.cgmadi.bluetooth.bean.GlucoseInfo;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class CalculateAction implements Runnable {

	private BlockingQueue<SampleInfo> infoQueue;
	private WeakReference<Context> weakRef;
	private List<GlucoseInfo> glucoseInfoList;
	/**
	 * Bound to the main looper, so callbacks posted from the worker thread run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile, so a stop set from another thread, or by calculate once the context is cleared,
	 * ends the loop at its next check.
	 */
	private volatile boolean isStop = false;

	public CalculateAction(BlockingQueue<SampleInfo> infoQueue, Context callback) {
		this.infoQueue = infoQueue;
		weakRef = new WeakReference<Context>(callback);
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	@Override
	public void run() {
		dispatchCalculate();
	}

	private void dispatchCalculate() {
		while (!isStop) {
			// With 16 to 32 samples waiting, one block is averaged; above 32, only averaging
			// happens; below 16, the list is sent when StringUtil.isEmpty reports it as not empty.
			// Example: with 40 queued, the first pass averages and leaves 24, the second averages
			// and leaves 8, and the third sends the list.
			if (16 <= infoQueue.size() && 32 >= infoQueue.size()) {
				calculate();
				compareHighLow();
			} else if (32 < infoQueue.size()) {
				calculate();
			} else if (!StringUtil.isEmpty(glucoseInfoList)) {
				compareHighLow();
				callbackData();
			}
			try {
				// One pass per second, so at most one block of 16 is averaged each second; an
				// interrupt is swallowed and the loop goes on.
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}

	private void calculate() {
		if (glucoseInfoList == null) {
			glucoseInfoList = new ArrayList<GlucoseInfo>();
		}
		double sum = 0f;
		Date lastSampleTime = null;
		int errorSampleElectricCount = 0;
		// Any earlier warning is cancelled at the start of each block, before its samples are
		// read.
		cancelWarnNotify();
		// Takes exactly 16 samples and blocks until each one arrives; a failed take adds 0, but
		// the divisor stays 16.
		for (int i = 0; i < 16; i++) {
			try {
				SampleInfo sampleInfo = infoQueue.take();
				double sampleElectric = sampleInfo.getSampleElectric();
				// samples outside 30..650 count as errors; 8 in a row raise a warning
				if (30f > sampleElectric || 650f < sampleElectric) {
					errorSampleElectricCount++;
					if (8 <= errorSampleElectricCount) {
						// The count resets after a warning, so a run of 16 out-of-range samples
						// warns twice, at the 8th and the 16th.
						errorSampleElectricCount = 0;
						warnNotify();
					}
				} else {
					errorSampleElectricCount = 0;
				}
				// Out-of-range samples are still added to the sum.
				sum += sampleElectric;
				if (15 == i) {
					// The block is stamped with the 16th sample's time; it stays null if that take
					// failed.
					lastSampleTime = sampleInfo.getSampleTime();
				}
			} catch (Exception e) {
				sum += 0.f;
			}
		}
		// Example: 16 samples summing to 3200 give an average of 200.
		double avgElec = sum / 16f;
		GlucoseInfo glucoseInfo = new GlucoseInfo();
		glucoseInfo.setElectricValue(avgElec);
		glucoseInfo.setCollectTime(lastSampleTime);
		glucoseInfoList.add(glucoseInfo);
		// A cleared context stops the loop, but the block just built stays in the list.
		if (weakRef.get() == null) {
			isStop = true;
			return;
		}
	}

	private void compareHighLow() {
		GlucoseInfo glucoseInfo = glucoseInfoList.get(glucoseInfoList.size() - 1);
		double gluValue = glucoseInfo.getGlucoseValue();
		if (0f >= gluValue) {
			return;
		}
		double highAlert = -1;
		double lowAlert = -1;
	}

	public void syncExecute() {
		new Thread(this).start();
	}

	/**
	 * 将解析结果回调给调用者
	 */
	private void callbackData() {
		// Posts the whole accumulated list, not just the newest block; the reference is checked
		// again on the main thread because it may be cleared before the post runs.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (weakRef != null && weakRef.get() != null) {
					((BtDataCallback) weakRef.get()).callbackData(glucoseInfoList);
				}
			}
		});
	}

	private void warnNotify() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (weakRef != null && weakRef.get() != null) {
					((BtDataCallback) weakRef.get()).warnNotify();
				}
			}
		});
	}

	private void cancelWarnNotify() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (weakRef != null && weakRef.get() != null) {
					((BtDataCallback) weakRef.get()).cancelWarnNotify();
				}
			}
		});
	}
}
