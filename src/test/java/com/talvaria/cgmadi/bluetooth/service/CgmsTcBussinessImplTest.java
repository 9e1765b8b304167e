package com.talvaria.cgmadi.bluetooth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvaria.cgmadi.DeviceTestBase;
import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.comm.TcCommunicationSingleton;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcErrorStatus;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcStatus;
import com.talvaria.cgmadi.standin.ShadowTcSocket;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.DataTransfer;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.DisconnectLink;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.EndMonitor;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.GetTcParams;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.GetTcUserInfo;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.SetTcUserInfo;

public class CgmsTcBussinessImplTest extends DeviceTestBase {

	private final Recorder recorder = new Recorder();

	/** 与程序一样，先建立连接再调用业务方法 */
	private CgmsTcBussinessImpl bussiness() {
		CgmsTcBussinessImpl bussiness = new CgmsTcBussinessImpl(device, context);
		assertTrue(bussiness.createConnection());
		return bussiness;
	}

	@Test
	public void createConnectionNeedsATransmitterInRange() {
		assertTrue(new CgmsTcBussinessImpl(device, context).createConnection());
		BlueToothConnection.getInstance().close();
		assertTrue(TcCommunicationSingleton.getInstace(device, context).createConnection());

		BlueToothConnection.getInstance().close();
		ShadowTcSocket.transmitter = null;
		assertFalse(new CgmsTcBussinessImpl(device, context).createConnection());
		assertFalse(TcCommunicationSingleton.getInstace(device, context).createConnection());
	}

	@Test
	public void bindingReportsParamsUserAndSetUser() {
		assertTrue(bussiness().doBingding(recorder));
		// The user entry reads version 1, device time 0 s, measure data id 40 (the last record)
		// and transfer data id 1.
		assertEquals(Arrays.asList("param Measuring TC000001 [1, 7]", "user Measuring 1 0 40 1", "set Measuring"),
				recorder.events);
		assertEquals(Arrays.asList(GetTcParams, GetTcUserInfo, SetTcUserInfo), tc.received);
	}

	@Test
	public void bindingStopsOnAnErrorStatus() {
		tc.errorStatus = TcErrorStatus.LowBattery;
		assertFalse(bussiness().doBingding(recorder));
		assertEquals(Arrays.asList("failed Normal LowBattery"), recorder.events);
		// The error shows on the first reply, so only GetTcParams is sent before EndMonitor.
		assertEquals(Arrays.asList(GetTcParams, EndMonitor), tc.received);
	}

	@Test
	public void manualDriverConnectsAndBinds() {
		new CgmsTcBussinessTest(device, context).run();
		assertEquals(Arrays.asList(GetTcParams, GetTcUserInfo, SetTcUserInfo), tc.received);
	}

	@Test
	public void transferAfterBindingDeliversEveryBatch() {
		assertTrue(bussiness().doTransferDataAfterBind(1, recorder));
		// The records come in batches of 35 and 5, and 36 and 41 are the ids after each batch.
		assertEquals(Arrays.asList("transfer Measuring 36 35", "transfer Measuring 41 5"), recorder.events);
		assertEquals(40, recorder.samples.size());
		assertSamples(1, recorder.samples);
		assertEquals(DisconnectLink, tc.received.get(tc.received.size() - 1));
	}

	@Test
	public void monitoringDeliversTheNewSamples() {
		// Starting at 31, the ten records 31..40 arrive as one batch; the status argument is the
		// status seen before this call.
		assertTrue(bussiness().doMonitoring(TcStatus.Measuring, recorder, 31));
		assertEquals(Arrays.asList("transfer Measuring 41 10"), recorder.events);
		assertSamples(31, recorder.samples);
	}

	@Test
	public void monitoringStopsWhileThePolarizationIsPrepared() {
		tc.tcStatus = TcStatus.PolarizePreparing;
		assertTrue(bussiness().doMonitoring(TcStatus.Idle, recorder, 1));
		// 之前在测量，现在又在极化准备：丢失
		assertFalse(bussiness().doMonitoring(TcStatus.Measuring, recorder, 1));
		assertEquals(Arrays.asList("polarizePreparing PolarizePreparing", "loose PolarizePreparing"), recorder.events);
		// Neither call requests records: each sends only GetTcUserInfo and DisconnectLink.
		assertEquals(Arrays.asList(GetTcUserInfo, DisconnectLink, GetTcUserInfo, DisconnectLink), tc.received);
	}

	@Test
	public void transfersStopOnAnErrorStatus() {
		// 第一批之后发射器报告电量低
		Recorder recorder = new Recorder() {
			@Override
			public void successDataTransfer(TcStatus tcStatus, int currentDataId, List<SampleInfo> list) {
				super.successDataTransfer(tcStatus, currentDataId, list);
				tc.errorStatus = TcErrorStatus.LowBattery;
			}
		};
		// doMonitoring receives batch 1..35; its next DataTransfer meets the error and is followed
		// by EndMonitor. doTransferDataAfterBind from 36 fails on its first DataTransfer without
		// sending GetTcUserInfo.
		assertFalse(bussiness().doMonitoring(TcStatus.Measuring, recorder, 1));
		assertFalse(bussiness().doTransferDataAfterBind(36, recorder));
		assertEquals(Arrays.asList("transfer Measuring 36 35", "failed Normal LowBattery", "failed Normal LowBattery"),
				recorder.events);
		assertEquals(Arrays.asList(GetTcUserInfo, DataTransfer, DataTransfer, EndMonitor, DataTransfer, EndMonitor),
				tc.received);
	}

	@Test
	public void endMonitor() {
		assertTrue(bussiness().doEndMonitor());
		assertEquals(Arrays.asList(EndMonitor), tc.received);
		assertEquals(TcStatus.Idle, tc.tcStatus);
	}
}
