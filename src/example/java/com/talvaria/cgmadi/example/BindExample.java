package com.talvaria.cgmadi.example;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.service.BinddingCallback;
import com.talvaria.cgmadi.bluetooth.service.CgmsTcBussinessImpl;
import com.talvaria.cgmadi.bluetooth.service.DataAfterBindCallback;
import com.talvaria.cgmadi.standin.ShadowTcSocket;
import com.talvaria.cgmadi.standin.TcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 示例：应用的一方。连接发射器，绑定，取绑定后的历史数据，结束监测，打印每个回调收到的内容。
 * 发射器是 stubs/test 中的替身 TcStandIn，经 ShadowTcSocket 接到蓝牙 socket 上。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTcSocket.class)
public class BindExample {

	/**
	 * This is a field rather than a local because the anonymous callback below assigns it. If
	 * successGetTcUser never runs, it stays 1, the first record.
	 */
	private int transferDataId = 1;

	@Test
	public void run() {
		List<TcStandIn.Sample> samples = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			// Builds five samples 180 s apart from second 1700000000, with values 2000, 2100, ...
			// 2400 and temperature 36.
			samples.add(new TcStandIn.Sample(1700000000L + 180L * i, 2000 + 100 * i, 36));
		}
		ShadowTcSocket.transmitter = new TcStandIn("TC123456", new int[] { 1 }, samples,
				BTResponse.TcStatus.Measuring, BTResponse.TcErrorStatus.Normal);

		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		CgmsTcBussinessImpl tc = new CgmsTcBussinessImpl(device, RuntimeEnvironment.getApplication());
		System.out.println("createConnection: " + tc.createConnection());

		boolean bound = tc.doBingding(new BinddingCallback() {
			public void successGetTcParam(BTResponse.TcStatus tcStatus, TcParamBean tcParam) {
				System.out.println("successGetTcParam: status " + tcStatus + ", serial " + tcParam.getDeviceSn()
						+ ", patients " + tcParam.getPatientIds());
			}

			public void successGetTcUser(BTResponse.TcStatus tcStatus, TcUserBean tcUser) {
				System.out.println("successGetTcUser: status " + tcStatus + ", version " + tcUser.getVersion()
						+ ", time " + tcUser.getTime().getTime() + ", measure data id " + tcUser.getMeasureDataId()
						+ ", transfer data id " + tcUser.getTransferDataId());
				// doTransferDataAfterBind reads this right after doBingding returns, so the value
				// only takes effect if this callback runs before that return.
				transferDataId = tcUser.getTransferDataId();
			}

			public void successSetTcUser(BTResponse.TcStatus tcStatus) {
				System.out.println("successSetTcUser: status " + tcStatus);
			}

			public void failed(BTResponse.BTResultType btResultType, BTResponse.TcErrorStatus tcErrorStatus) {
				System.out.println("failed: " + btResultType + ", " + tcErrorStatus);
			}
		});
		System.out.println("doBingding: " + bound);

		boolean transferred = tc.doTransferDataAfterBind(transferDataId, new DataAfterBindCallback() {
			public void successDataTransfer(BTResponse.TcStatus tcStatus, int currentDataId,
					List<SampleInfo> sampleInfoList) {
				// currentDataId is the id after the batch's last record, so a batch holding ids 1
				// to 5 reports 6.
				System.out.println("successDataTransfer: status " + tcStatus + ", next data id " + currentDataId
						+ ", " + sampleInfoList.size() + " samples");
				for (SampleInfo sample : sampleInfoList) {
					// The current is derived from the sample value; for value 2000 it is 1.25 /
					// 4095 × 2096 × 1000 / 1.8 ≈ 355.4 nA.
					System.out.printf("  id %d, time %s, value %d, temperature %d, current %.1f nA%n",
							sample.getDataid(), sample.getSampleTime(), sample.getSampleValue(),
							sample.getSampleTemperature(), sample.getSampleElectric());
				}
			}

			public void failed(BTResponse.BTResultType btResultType, BTResponse.TcErrorStatus tcErrorStatus) {
				System.out.println("failed: " + btResultType + ", " + tcErrorStatus);
			}
		});
		System.out.println("doTransferDataAfterBind: " + transferred);
		System.out.println("doEndMonitor: " + tc.doEndMonitor());
	}
}
