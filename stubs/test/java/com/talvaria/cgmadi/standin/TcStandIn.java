/*
 * Stand-in for the glucose-monitoring transmitter (the TC), a device that is not rebuilt here.
 * It answers each request frame as the library writes it, with a reply frame computed from the
 * serial, patient ids, samples, TC status and error status that it is given, and from the request.
 * ShadowTcSocket joins it to the library's Bluetooth socket.
 */
package com.talvaria.cgmadi.standin;

import com.talvaria.cgmadi.bluetooth.BluetoothCommandId.BTReqMsgType;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcErrorStatus;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcStatus;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TcStandIn {

	/** One record the transmitter keeps: seconds since 1970, 12-bit sample value, temperature. */
	public static class Sample {
		final long seconds;
		final int value;
		final int temperature;

		public Sample(long seconds, int value, int temperature) {
			this.seconds = seconds;
			this.value = value;
			this.temperature = temperature;
		}
	}

	/** A reply body holds at most 255 bytes: 8 before the records, 7 a record. */
	private static final int MAX_RECORDS = (255 - 8) / 7;

	private final String serial;
	private final int[] patientIds;
	private final List<Sample> samples;
	public volatile TcStatus tcStatus;
	public volatile TcErrorStatus errorStatus;
	/** The commands received, in order. */
	public final List<BTReqMsgType> received = Collections.synchronizedList(new ArrayList<BTReqMsgType>());

	/** Phone time of the last SetTcUserInfo, seconds since 1970. */
	private long userTime;
	/** The id after the last record sent; record ids start at 1. */
	private int transferDataId = 1;

	public TcStandIn(String serial, int[] patientIds, List<Sample> samples, TcStatus tcStatus,
			TcErrorStatus errorStatus) {
		this.serial = serial;
		this.patientIds = patientIds;
		this.samples = samples;
		this.tcStatus = tcStatus;
		this.errorStatus = errorStatus;
	}

	/** Answers one whole request frame: 01 tcFrameId linkId len + body + check. */
	public synchronized byte[] answer(byte[] request) {
		byte command = request[4];
		BTReqMsgType type = null;
		for (BTReqMsgType t : BTReqMsgType.values()) {
			if (t.getBTReqMsgCmd() == command) {
				type = t;
			}
		}
		received.add(type);
		if (type == BTReqMsgType.EndMonitor) {
			tcStatus = TcStatus.Idle;
		}
		// 错误状态按位取值：Normal 0, LowBattery 1, AbnormalSensor 2, MemoryFull 4 ...
		int error = errorStatus.ordinal() == 0 ? 0 : 1 << (errorStatus.ordinal() - 1);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(command + 1);
		body.write(error << 3);
		body.write(tcStatus.ordinal());
		switch (type) {
		case GetTcParams:
			body.writeBytes(serial.getBytes(StandardCharsets.US_ASCII));
			body.write(patientIds.length);
			for (int id : patientIds) {
				writeInt(body, id);
			}
			break;
		case GetTcUserInfo:
			body.write(1);
			writeInt(body, userTime);
			writeInt(body, samples.size());
			writeInt(body, transferDataId);
			break;
		case SetTcUserInfo:
			userTime = readInt(request, 9);
			break;
		case DataTransfer:
			int first = (int) Math.max(readInt(request, 9), 1);
			int count = Math.max(0, Math.min(MAX_RECORDS, samples.size() - first + 1));
			writeInt(body, first);
			body.write(count);
			for (int i = first - 1; i < first - 1 + count; i++) {
				Sample sample = samples.get(i);
				writeInt(body, sample.seconds);
				body.write(sample.temperature & 0x3F);
				body.write(sample.value & 0xFF);
				body.write((sample.value >> 8) & 0x0F);
			}
			if (count > 0) {
				transferDataId = first + count;
			}
			break;
		default:
			break;
		}
		byte[] bodyBytes = body.toByteArray();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(2);
		reply.write(request[1]);
		reply.write(request[2]);
		reply.write(bodyBytes.length);
		reply.writeBytes(bodyBytes);
		int sum = 0;
		for (byte b : reply.toByteArray()) {
			sum += b;
		}
		reply.write(-sum);
		return reply.toByteArray();
	}

	private static void writeInt(ByteArrayOutputStream out, long value) {
		for (int shift = 24; shift >= 0; shift -= 8) {
			out.write((int) (value >> shift));
		}
	}

	private static long readInt(byte[] frame, int offset) {
		long value = 0;
		for (int i = 0; i < 4; i++) {
			value = value << 8 | (frame[offset + i] & 0xFF);
		}
		return value;
	}
}
