package com.talvaria.cgmadi.bluetooth.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvaria.cgmadi.DeviceTestBase;
import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcErrorStatus;
import com.talvaria.cgmadi.standin.ShadowTcSocket;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.DataTransfer;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.EndMonitor;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.GetTcParams;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.GetTcUserInfo;
import static com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType.SetTcUserInfo;

public class TcCommunicationImplTest extends DeviceTestBase {

	private final Recorder recorder = new Recorder();
	private TcCommunication communication;

	@Before
	public void setUpCommunication() {
		communication = TcCommunicationSingleton.getInstace(device, context);
		// Every test starts connected, as the program does before any command.
		assertTrue(communication.createConnection());
	}

	@Test
	public void startMonitorReportsTheTcStatusOrFails() {
		assertTrue(communication.startMonitor(recorder));
		assertEquals(Arrays.asList("success NormalMeasuring startMonitor"), recorder.events);
		assertEquals(Arrays.asList(GetTcParams, GetTcUserInfo, SetTcUserInfo), tc.received);

		tc.errorStatus = TcErrorStatus.AbnormalSensor;
		// With a sensor error the call reports one failure, and the last command sent is
		// EndMonitor.
		assertFalse(communication.startMonitor(recorder));
		assertEquals("fail ErrorAbnormalSensor startMonitor", recorder.events.get(1));
		assertEquals(EndMonitor, tc.received.get(tc.received.size() - 1));

		// 连接断开且发射器不在范围内：失败而不是一直重连
		BlueToothConnection.getInstance().close();
		ShadowTcSocket.transmitter = null;
		assertFalse(communication.startMonitor(recorder));
		// Reconnecting to an absent transmitter adds no event, so the list keeps its two entries.
		assertEquals(2, recorder.events.size());
	}

	@Test
	public void continueAndDoMonitorDeliverEveryRecord() {
		// From id 1 the records arrive as 1..35 and then 36..40, each event naming the next id
		// (36, then 41), followed by the success and disConnect events.
		assertTrue(communication.continueMomintor(recorder, 1));
		// From id 38 only records 38..40 remain, so a single batch of 3 follows.
		assertTrue(communication.doMonitor(recorder, 38));
		assertEquals(Arrays.asList("sample 36 35", "sample 41 5", "success NormalMeasuring continueMomintor",
				"success NormalMeasuring disConnect", "sample 41 3", "success NormalMeasuring doMonitor",
				"success NormalMeasuring disConnect"), recorder.events);
		assertSamples(1, recorder.samples.subList(0, 40));
		assertSamples(38, recorder.samples.subList(40, 43));
	}

	@Test
	public void transfersStopOnAnErrorStatus() {
		tc.errorStatus = TcErrorStatus.LowBattery;
		assertFalse(communication.continueMomintor(recorder, 1));
		assertFalse(communication.doMonitor(recorder, 1));
		// The by-count call reports its failure under the continueMomintor name.
		assertFalse(communication.continueMomintorByCount(recorder, 1, 35));
		assertEquals(Arrays.asList("fail ErrorLowBattery continueMomintor", "fail ErrorLowBattery doMonitor",
				"fail ErrorLowBattery continueMomintor"), recorder.events);
		// Each failing call sends one DataTransfer, then EndMonitor.
		assertEquals(Arrays.asList(DataTransfer, EndMonitor, DataTransfer, EndMonitor, DataTransfer, EndMonitor),
				tc.received);
	}

	@Test
	public void continueByCountStopsAtItsCount() {
		// A count of 35 stops after the first batch of ids 1..35, so no second batch is delivered.
		assertTrue(communication.continueMomintorByCount(recorder, 1, 35));
		assertEquals(Arrays.asList("sample 36 35", "success NormalMeasuring continueMomintor",
				"success NormalMeasuring disConnect"), recorder.events);
		assertSamples(1, recorder.samples);
	}

	@Test
	public void endMonitor() {
		assertTrue(communication.endMonitor(recorder));
		assertEquals(Arrays.asList("success NormalIdle endMonitor"), recorder.events);
		assertEquals(Arrays.asList(EndMonitor), tc.received);
	}
}
