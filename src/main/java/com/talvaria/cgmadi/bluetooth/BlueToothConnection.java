/*
 * Holds one process-wide Bluetooth RFCOMM link to a chosen device and runs request and reply
 * exchanges over it. A caller sets the device; request then opens the socket if needed, writes the
 * request frame and reads a reply frame whose fourth byte gives its length. The fifth byte selects
 * the reply type through BluetoothCommandId and BTResponseFactory, and the first valid parsed
 * response is returned. The socket and its streams are shared state reused across calls until
 * close clears them.
 */
package com.talvaria.cgmadi.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.talvaria.cgmadi.bluetooth.request.BTRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.util.DataFormatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class BlueToothConnection {
	private BluetoothDevice bluetoothDevice;
	private long time;
	/**
	 * Standard Serial Port Profile service UUID, used for both the secure and the insecure socket.
	 */
	public static final UUID uuid = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothSocket socket;
	private InputStream socketInput;
	private OutputStream socketOutput;

	/**
	 * The holder class creates the single instance lazily and thread-safely under the class
	 * loading rules.
	 */
	static class SingletonHolder {
		static BlueToothConnection Bto = new BlueToothConnection();
	}

	public static BlueToothConnection getInstance() {
		return SingletonHolder.Bto;
	}

	private BlueToothConnection() {
	}

	public BluetoothDevice getBlueToothDevice() {
		return this.bluetoothDevice;
	}

	public void setBlueToothDevice(BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
	}

	/**
	 * Reuses an open socket; otherwise enables the adapter, stops discovery and opens a new
	 * socket, returning false on any exception. The device must be set first.
	 */
	public boolean createConnect() {
		if ((this.socketInput != null) && (this.socketInput != null)
				&& (this.socket.isConnected())) {
			return true;
		}
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			BluetoothAdapter.getDefaultAdapter().enable();
		}
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		try {
			this.socket = this.bluetoothDevice
					.createRfcommSocketToServiceRecord(uuid);
			if (this.socket == null) {
				this.socket = this.bluetoothDevice
						.createInsecureRfcommSocketToServiceRecord(uuid);
			}
			this.socket.connect();
			this.socketInput = this.socket.getInputStream();
			this.socketOutput = this.socket.getOutputStream();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 蓝牙发送指令，最多尝试10次，均无有效应答时返回null
	 */
	public BTResponse request(BTRequest request) throws Exception {
		// A device that can't be reached fails the request.
		if (!getInstance().createConnect())
			throw new IOException("蓝牙连接失败");
		BTResponse response = null;
		byte[] data = request.getSocketReqMsg();
		System.out.println("蓝牙请求的帧数据: " + DataFormatUtil.bytes2HexString(data));
		for (int i = 0; i < 10; i++) {
			try {
				this.socketOutput.write(data);
				List<Byte> msg = new ArrayList<Byte>();
				for (int k = 0; k < 4; k++)
					msg.add(DataFormatUtil.int2byte(this.socketInput.read()));
				// For example, a fourth byte of 0x05 means 6 more bytes follow, giving a 10-byte
				// frame whose fifth byte is the reply type.
				int length = DataFormatUtil.byte2int(msg.get(3));
				for (int k = 0; k < length + 1; k++)
					msg.add(DataFormatUtil.int2byte(this.socketInput.read()));
				System.out.println("蓝牙响应的帧数据: "
						+ DataFormatUtil.bytes2HexString(msg));
				// An unknown type byte leads to a NullPointerException here or in parseByte; it is
				// caught and the loop retries by resending the request.
				response = BTResponseFactory.createResponse(
						request.getContext(),
						BluetoothCommandId.BTRespMsgType
								.getServerRespMsgType(msg.get(4)));
				response.parseByte(msg);
				if (response.isValid()) {
					return response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached after 10 attempts with no valid reply.
		return null;
	}

	/**
	 * Every field is cleared even if closing throws, so the next createConnect opens a fresh
	 * socket.
	 */
	public void close() {
		try {
			if (this.socketInput != null) {
				this.socketInput.close();
				this.socketInput = null;
			}
			if (this.socketOutput != null) {
				this.socketOutput.close();
				this.socketOutput = null;
			}
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}
		} catch (Exception e) {
			this.socketInput = null;
			this.socketOutput = null;
			this.socket = null;
		}
	}

	/**
	 * Forgets the device but leaves any socket open; close must be called separately to release
	 * it.
	 */
	public void exit() {
		this.time = 0L;
		this.bluetoothDevice = null;
	}

	public BluetoothSocket getSocket() {
		return this.socket;
	}
}
