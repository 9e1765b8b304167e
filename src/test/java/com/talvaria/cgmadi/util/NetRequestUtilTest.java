/*
 * Checks the byte escaping and the XOR check of NetRequestUtil.
 */
package com.talvaria.cgmadi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetRequestUtilTest {

	@Test
	public void escapesAndUnescapesTheFourSpecialBytes() {
		byte[] data = { 0x01, 0x5A, 0x5B, 0x5D, 0x5E, 0x02 };
		byte[] sent = NetRequestUtil.transfer4Send(data);
		// 0x5A becomes 5A 02, 0x5B becomes 5A 01, 0x5D becomes 5E 01 and 0x5E becomes 5E 02, so
		// six bytes go out as ten; untransfer restores the original six.
		assertArrayEquals(new byte[] { 0x01, 0x5A, 0x02, 0x5A, 0x01, 0x5E, 0x01, 0x5E, 0x02, 0x02 }, sent);

		List<Byte> received = new ArrayList<>();
		for (byte b : sent) {
			received.add(b);
		}
		assertEquals(Arrays.asList((byte) 0x01, (byte) 0x5A, (byte) 0x5B, (byte) 0x5D, (byte) 0x5E, (byte) 0x02),
				NetRequestUtil.untransfer(received));
	}

	@Test
	public void checkByteIsTheXorOfAllBytes() {
		byte check = NetRequestUtil.getCheckByte(new byte[] { 0x12, 0x34, (byte) 0xF0 });
		assertEquals((byte) (0x12 ^ 0x34 ^ 0xF0), check);

		// With the check byte appended, the XOR of the whole message is 0, and changing any one
		// byte breaks it.
		List<Byte> msg = new ArrayList<>(Arrays.asList((byte) 0x12, (byte) 0x34, (byte) 0xF0, check));
		assertTrue(NetRequestUtil.check(msg));
		msg.set(1, (byte) 0x35);
		assertFalse(NetRequestUtil.check(msg));
	}
}
