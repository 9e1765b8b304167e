/*
 * Robolectric shadow of android.bluetooth.BluetoothSocket that leads the socket to the transmitter
 * stand-in (TcStandIn). Robolectric's own socket cannot connect again once closed and its piped
 * streams fail across threads; this one can be closed and opened again and used from any thread.
 * A request is answered as soon as its last byte is written, and the reply waits for read.
 */
package com.talvaria.cgmadi.standin;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Queue;

@Implements(BluetoothSocket.class)
public class ShadowTcSocket {

	/** The transmitter in range; null when none is. */
	public static volatile TcStandIn transmitter;

	private boolean connected;
	private final ByteArrayOutputStream request = new ByteArrayOutputStream();
	private final Queue<Byte> reply = new ArrayDeque<>();

	@Implementation
	protected synchronized void connect() throws IOException {
		if (transmitter == null) {
			throw new IOException("no transmitter in range");
		}
		request.reset();
		reply.clear();
		connected = true;
	}

	@Implementation
	protected synchronized boolean isConnected() {
		return connected;
	}

	@Implementation
	protected synchronized void close() {
		connected = false;
	}

	@Implementation
	protected InputStream getInputStream() {
		return new InputStream() {
			@Override
			public int read() throws IOException {
				synchronized (ShadowTcSocket.this) {
					checkConnected();
					Byte b = reply.poll();
					return b == null ? -1 : b & 0xFF;
				}
			}
		};
	}

	@Implementation
	protected OutputStream getOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				synchronized (ShadowTcSocket.this) {
					checkConnected();
					request.write(b);
					byte[] frame = request.toByteArray();
					if (frame.length > 4 && frame.length == 4 + (frame[3] & 0xFF) + 1) {
						request.reset();
						for (byte r : transmitter.answer(frame)) {
							reply.add(r);
						}
					}
				}
			}
		};
	}

	private void checkConnected() throws IOException {
		if (!connected) {
			throw new IOException("socket closed");
		}
	}
}
