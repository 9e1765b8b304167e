/*
 * Checks the TcFacade singleton, which reports each step to the AppContext on the main thread.
 * execute runs a list of steps, and dataTransfer fills a caller's queue. An error status stops a
 * step with one failed callback and no resend.
 */
package com.talvaria.cgmadi.bluetooth.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvaria.cgmadi.DeviceTestBase;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.generator.TcFacade.BTMsgType;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcErrorStatus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.DataTransfer;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.DisconnectLink;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.EndMonitor;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.GetTcParams;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.GetTcUserInfo;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.SetTcUserInfo;

public class TcFacadeImplTest extends DeviceTestBase {

	@Test
	public void executeRunsEachStepAndDropsTheLink() throws Exception {
		AppContext app = new AppContext(context);
		// Request codes are stored on the enum constants, so they stay set for later tests in the
		// same run; each success event carries its step's code.
		BTMsgType.GetTcParams.setRequestCode(11);
		BTMsgType.GetTcUser.setRequestCode(12);
		BTMsgType.SetTcUser.setRequestCode(13);
		TcFacadeSingleton.getInstace().execute(app, device,
				Arrays.asList(BTMsgType.GetTcParams, BTMsgType.GetTcUser, BTMsgType.SetTcUser), true);
		// Both counts are awaited because the true argument adds a DisconnectLink after the three
		// steps, as the last assertion shows.
		await(() -> app.events.size() == 3 && tc.received.size() == 4);

		assertEquals(Arrays.asList("success Measuring 11", "success Measuring 12", "success Measuring 13"), app.events);
		assertEquals("TC000001", ((TcParamBean) app.results.get(0)).getDeviceSn());
		assertEquals(40, ((TcUserBean) app.results.get(1)).getMeasureDataId());
		assertNull(app.results.get(2));
		assertEquals(Arrays.asList(GetTcParams, GetTcUserInfo, SetTcUserInfo, DisconnectLink), tc.received);
	}

	@Test
	public void dataTransferFillsTheQueueInOrder() throws Exception {
		AppContext app = new AppContext(context);
		LinkedBlockingQueue<SampleInfo> queue = new LinkedBlockingQueue<>();
		// Uses request code 21 and starts from record 1; the success result is the caller's queue
		// itself.
		TcFacadeSingleton.getInstace().dataTransfer(app, device, 21, 1, queue, false);
		await(() -> app.events.size() == 1);

		assertEquals(Arrays.asList("success Measuring 21"), app.events);
		assertSame(queue, app.results.get(0));
		assertEquals(40, queue.size());
		assertSamples(1, new ArrayList<>(queue));
	}

	@Test
	public void stepsStopOnAnErrorStatus() throws Exception {
		AppContext app = new AppContext(context);
		tc.errorStatus = TcErrorStatus.LowBattery;
		TcFacadeSingleton.getInstace().dataTransfer(app, device, 21, 1, new LinkedBlockingQueue<SampleInfo>(), false);
		await(() -> app.events.size() == 1);
		TcFacadeSingleton.getInstace().getTcUser(app, device, 12, false);
		await(() -> app.events.size() == 2 && tc.received.size() == 3);
		// 失败后不再重发
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("failed Normal LowBattery", "failed Normal LowBattery"), app.events);
		assertEquals(Arrays.asList(DataTransfer, GetTcUserInfo, EndMonitor), tc.received);
	}
}
