/*
 * Checks the transmitter protocol's byte framing without a connection. A DataTransferRequest must
 * produce an exact frame. Hand-built answers must parse into the expected beans and ids, and a bad
 * check byte or bad first byte must make an answer invalid. Single status bytes must decode to the
 * expected constants, or to null when no constant matches.
 */
package com.talvaria.cgmadi.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.request.DataTransferRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.BTResultType;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcErrorStatus;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcStatus;
import com.talvaria.cgmadi.bluetooth.response.DataTransferResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcParamResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcUserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** 请求帧的组装与应答帧的解析 */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	/** 应答帧：02 tcFrameId linkId len + 信息体 + 校验码（总和为0） */
	private static List<Byte> reply(int first, int... body) {
		// The second and third bytes are both 1, which is why the running sum starts at first + 2
		// + the length byte.
		List<Byte> frame = new ArrayList<>(Arrays.asList((byte) first, (byte) 1, (byte) 1, (byte) body.length));
		int sum = first + 2 + body.length;
		for (int b : body) {
			frame.add((byte) b);
			sum += b;
		}
		// Negating the sum makes all bytes add up to 0 mod 256; reply(2, 0x3A, 0, 0) sums to 65
		// before this byte, so it appends 0xBF.
		frame.add((byte) -sum);
		return frame;
	}

	@Test
	public void requestFrameHasHeadBodyAndCheckByte() throws Exception {
		// dataId 0x01020304 is written big-endian as 1, 2, 3, 4, and 0xAA brings the byte sum of
		// 86 up to 256, the same zero-sum rule that reply uses.
		byte[] frame = new DataTransferRequest(RuntimeEnvironment.getApplication(), 0x01020304).getSocketReqMsg();
		// 01 01 01 len | DataTransfer, patientId 1, dataId | 校验码
		byte[] expected = { 1, 1, 1, 9, 0x3F, 0, 0, 0, 1, 1, 2, 3, 4, (byte) 0xAA };
		assertArrayEquals(expected, frame);
	}

	@Test
	public void parsesGetTcParamAndGetTcUserAnswers() {
		GetTcParamResponse param = new GetTcParamResponse(null);
		// The body holds command 0x36, two status bytes, the 8-character serial, a patient count,
		// then one 4-byte big-endian id per patient, so 0, 0, 1, 0 is 256.
		param.parseByte(reply(2, 0x36, 0, 3, 'S', 'N', '1', '2', '3', '4', '5', '6', 2, 0, 0, 0, 7, 0, 0, 1, 0));
		assertTrue(param.isValid());
		assertEquals(TcStatus.Measuring, param.getTcStatus());
		TcParamBean bean = (TcParamBean) param.getResultBean();
		assertEquals("SN123456", bean.getDeviceSn());
		assertEquals(2, bean.getPatientCount());
		assertEquals(Arrays.asList(7, 256), bean.getPatientIds());

		GetTcUserResponse user = new GetTcUserResponse(null);
		// 0x5F5E1000 is 1600000000 s and comes back as that exact UTC instant, unlike the sample
		// times below; 0, 0, 1, 16 is transfer id 256 + 16 = 272.
		user.parseByte(reply(2, 0x38, 0, 0, 5, 0x5F, 0x5E, 0x10, 0x00, 0, 0, 0, 42, 0, 0, 1, 16));
		assertTrue(user.isValid());
		assertEquals(5, user.getVersion());
		assertEquals(1600000000000L, user.getTime().getTimeInMillis());
		assertEquals(42, user.getMeasureDataId());
		assertEquals(272, user.getTransferDataId());
	}

	@Test
	public void parsesDataTransferRecords() {
		DataTransferResponse response = new DataTransferResponse(null);
		// After the status bytes come the first record's id (10), the record count (2), and 7
		// bytes per record: 4 bytes of seconds, then 3 bytes that carry value and temperature. The
		// second record gets id 11.
		response.parseByte(reply(2, 0x40, 0, 3, 0, 0, 0, 10, 2,
				0x5F, 0x5E, 0x10, 0x00, 0xE5, 0x3C, 0xFA,
				0x5F, 0x5E, 0x10, 0x3C, 0x24, 0x00, 0x08));
		assertTrue(response.isValid());
		assertEquals(BTResultType.Normal, response.getBtResultType());
		assertEquals(TcErrorStatus.Normal, response.getTcErrorStatus());
		assertEquals(2, response.getDataCount());
		int[] ids = { 10, 11 };
		long[] seconds = { 1600000000L, 1600000060L };
		int[] values = { 0xA3C, 0x800 };
		int[] temperatures = { 0x25, 0x24 };
		for (int i = 0; i < 2; i++) {
			SampleInfo sample = response.getDataValues().get(i);
			assertEquals(ids[i], sample.getDataid());
			long millis = sample.getSampleTime().getTime();
			// 设备时间按手机所在时区的1970年起算
			assertEquals(seconds[i], (millis + TimeZone.getDefault().getOffset(millis)) / 1000);
			assertEquals(values[i], sample.getSampleValue());
			assertEquals(temperatures[i], sample.getSampleTemperature());
			// For value 0xA3C (2620) this is 1.25 / 4095 × 1476 × 1000 / 1.8 ≈ 250.3 nA.
			assertEquals(1.25 / 4095 * (4096 - values[i]) * 1000 / 1.8, sample.getSampleElectric(), 1e-9);
		}
	}

	@Test
	public void rejectsWrongCheckByteAndWrongFirstByte() {
		List<Byte> frame = reply(2, 0x3A, 0, 0);
		// Raising the check byte by one breaks the zero sum while the first byte stays valid.
		frame.set(frame.size() - 1, (byte) (frame.get(frame.size() - 1) + 1));
		BTResponse response = BTResponseFactory.createResponse(null, BluetoothCommandId.BTRespMsgType.SetTcUserInfoAnswer);
		response.parseByte(frame);
		assertFalse(response.isValid());

		// This frame's sum balances, so only the first byte being 3 instead of 2 makes it invalid.
		response.parseByte(reply(3, 0x3A, 0, 0));
		assertFalse(response.isValid());
	}

	@Test
	public void decodesStatusBytes() {
		// error status << 3 | result type
		assertEquals(BTResultType.IllegalCommand, BTResultType.getBTResultType((byte) 0x0B));
		assertEquals(TcErrorStatus.LowBattery, TcErrorStatus.getTcErrorStatus((byte) 0x0B));
		assertEquals(TcErrorStatus.SystemError, TcErrorStatus.getTcErrorStatus((byte) 0x80));
		assertEquals(TcStatus.MeasureFinished, TcStatus.getTcStatus((byte) 0xF4));
		assertNull(BTResultType.getBTResultType((byte) 6));
		assertNull(TcErrorStatus.getTcErrorStatus((byte) 0x18));
		assertNull(TcStatus.getTcStatus((byte) 5));
		assertNull(BluetoothCommandId.BTRespMsgType.getServerRespMsgType((byte) 0x37));
	}
}
