package com.talvaria.cgmadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.BtDataCallback;
import com.talvaria.cgmadi.bluetooth.DisposeBTCallback;
import com.talvaria.cgmadi.bluetooth.bean.GlucoseInfo;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.comm.TcCommunication;
import com.talvaria.cgmadi.bluetooth.comm.TcCommunicationCallback;
import com.talvaria.cgmadi.bluetooth.comm.TcCommunicationStatus;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.service.BinddingCallback;
import com.talvaria.cgmadi.bluetooth.service.DataAfterBindCallback;
import com.talvaria.cgmadi.bluetooth.service.MonitorCallback;
import com.talvaria.cgmadi.standin.ShadowTcSocket;
import com.talvaria.cgmadi.standin.TcStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** 设备相关测试的公共部分：发射器替身、蓝牙设备和记录回调的对象 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTcSocket.class)
public abstract class DeviceTestBase {

	protected static final long START = 1600000000L;

	protected TcStandIn tc;
	protected int[] values;
	protected BluetoothDevice device;
	protected Context context;

	@Before
	public void setUpTransmitter() {
		useTransmitter(40, 1000, 50);
		BlueToothConnection.getInstance().close();
		// 每个测试都从未选设备开始，像程序一样先建立连接
		BlueToothConnection.getInstance().exit();
		context = RuntimeEnvironment.getApplication();
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
	}

	/** 发射器保存count个采样，间隔一分钟，采样值从first起每个加step */
	protected void useTransmitter(int count, int first, int step) {
		values = new int[count];
		List<TcStandIn.Sample> samples = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			values[i] = first + i * step;
			// Temperature repeats every eight records: indexes 0 and 8 both get 30, and index 9
			// gets 31.
			samples.add(new TcStandIn.Sample(START + 60L * i, values[i], 30 + i % 8));
		}
		tc = new TcStandIn("TC000001", new int[] { 1, 7 }, samples, BTResponse.TcStatus.Measuring,
				BTResponse.TcErrorStatus.Normal);
		ShadowTcSocket.transmitter = tc;
	}

	/** 采样依次为发射器中从firstId起的记录 */
	protected void assertSamples(int firstId, List<SampleInfo> samples) {
		for (int i = 0; i < samples.size(); i++) {
			SampleInfo sample = samples.get(i);
			// Ids are 1-based, so with firstId 38 the first sample is checked against values[37].
			// firstId - 1 + samples.size() must not exceed the record count, and an empty list
			// passes.
			int index = firstId - 1 + i;
			assertEquals(firstId + i, sample.getDataid());
			assertEquals(values[index], sample.getSampleValue());
			assertEquals(30 + index % 8, sample.getSampleTemperature());
		}
	}

	/** 运行主线程上的消息，直到条件成立 */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// The wait fails after 30 s. The condition is checked before each idle, so a condition
		// that is already true returns at once.
		long deadline = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Idling the main looper runs callbacks posted to the main thread, and the short sleep
			// lets background work progress between checks.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** 记录业务接口和通信接口的回调 */
	public static class Recorder implements BinddingCallback, MonitorCallback, DataAfterBindCallback,
			TcCommunicationCallback {
		public final List<String> events = new ArrayList<>();
		/**
		 * Collects records from both successDataTransfer and transferSample in arrival order,
		 * ready for assertSamples.
		 */
		public final List<SampleInfo> samples = new ArrayList<>();

		public void failed(BTResponse.BTResultType btResultType, BTResponse.TcErrorStatus tcErrorStatus) {
			events.add("failed " + btResultType + " " + tcErrorStatus);
		}

		public void successGetTcParam(BTResponse.TcStatus tcStatus, TcParamBean tcParam) {
			events.add("param " + tcStatus + " " + tcParam.getDeviceSn() + " " + tcParam.getPatientIds());
		}

		public void successGetTcUser(BTResponse.TcStatus tcStatus, TcUserBean tcUser) {
			events.add("user " + tcStatus + " " + tcUser.getVersion() + " " + tcUser.getTime().getTimeInMillis() / 1000
					+ " " + tcUser.getMeasureDataId() + " " + tcUser.getTransferDataId());
		}

		public void successSetTcUser(BTResponse.TcStatus tcStatus) {
			events.add("set " + tcStatus);
		}

		public void successDataTransfer(BTResponse.TcStatus tcStatus, int currentDataId, List<SampleInfo> list) {
			events.add("transfer " + tcStatus + " " + currentDataId + " " + list.size());
			samples.addAll(list);
		}

		public void loose(BTResponse.TcStatus tcStatus) {
			events.add("loose " + tcStatus);
		}

		public void polarizePreparing(BTResponse.TcStatus tcStatus) {
			events.add("polarizePreparing " + tcStatus);
		}

		public void transferSample(int dataId, List<SampleInfo> list) {
			events.add("sample " + dataId + " " + list.size());
			samples.addAll(list);
		}

		public void success(TcCommunicationStatus status, TcCommunication.TcCommunicationCommand command) {
			events.add("success " + status.getStatus() + " " + command);
		}

		public void fail(TcCommunicationStatus status, TcCommunication.TcCommunicationCommand command) {
			events.add("fail " + status.getStatus() + " " + command);
		}
	}

	/** 应用的Context：接收门面和血糖生成器在主线程上的回调 */
	public static class AppContext extends ContextWrapper implements DisposeBTCallback, BtDataCallback {
		public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * results[i] is the object that came with the i-th success, or null where a step returns
		 * none.
		 */
		public final List<Object> results = new ArrayList<>();
		public final List<GlucoseInfo> readings = new ArrayList<>();
		public int warnings;

		public AppContext(Context base) {
			super(base);
		}

		public void success(BTResponse.TcStatus status, Object object, int flag) {
			// flag is the request code set for the step, so a step with code 11 is logged as
			// "success Measuring 11".
			events.add("success " + status + " " + flag);
			results.add(object);
		}

		public void failed(BTResponse.BTResultType btResultType, BTResponse.TcErrorStatus tcErrorStatus) {
			events.add("failed " + btResultType + " " + tcErrorStatus);
		}

		public void callbackData(List<GlucoseInfo> glucoseInfos) {
			// Clearing first means readings holds only the latest list delivered, not a running
			// total.
			readings.clear();
			readings.addAll(glucoseInfos);
		}

		public void warnNotify() {
			warnings++;
		}

		public void cancelWarnNotify() {
		}
	}
}
