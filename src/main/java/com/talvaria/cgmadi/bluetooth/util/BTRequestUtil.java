/*
 * Byte helpers for request and reply frames: an additive check byte and its validation, big-endian
 * packing, and conversion between second counts and time.
 */
package com.talvaria.cgmadi.bluetooth.util;

import com.talvaria.cgmadi.util.DataFormatUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class BTRequestUtil {

	public static byte getCkeckCode(byte[] bs) {
		int i = 0;
		for (int j = 0; j < bs.length; j++) {
			i += bs[j];
		}
		// Negates the byte sum modulo 256, so the frame plus its check byte sums to zero. For
		// example, bytes 1 and 2 sum to 3, which gives 0xFD.
		int ret = (~i + 1) & 0xff;
		return DataFormatUtil.int2byte(ret);
	}

	public static boolean checkValid(byte[] bs) {
		byte i = 0;
		for (int j = 0; j < bs.length; j++) {
			// The byte accumulator wraps modulo 256, so 1, 2, 0xFD sums to zero and passes; an
			// empty array also passes.
			i += bs[j];
		}
		if (i == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回bytelength字节大端表示的int数。
	 */
	public static byte[] int2Byte(int intValue, int bytelength) {
		byte[] b = new byte[bytelength];
		for (int i = 0; i < bytelength; i++) {
			// Example: 0x1234 with length 2 gives 0x12, then 0x34.
			b[i] = (byte) ((intValue >> 8 * (bytelength - 1 - i)) & 0xFF);
		}
		return b;
	}

	/**
	 * 时间转换函数，返回当前时间距1970年1月1日的秒数（4字节）。
	 */
	public static byte[] date2IntByteArray() {
		// Both calendars use the default zone, so the count starts from local midnight of the
		// epoch day and differs from UTC epoch seconds by the zone offset.
		Calendar c1970 = Calendar.getInstance(TimeZone.getDefault());
		c1970.set(1970, 0, 1, 0, 0, 0);
		Calendar now = Calendar.getInstance(TimeZone.getDefault());// 今天
		long millisec = now.getTimeInMillis() - c1970.getTimeInMillis();
		int times = (int) (millisec / 1000);
		return int2Byte(times, 4);
	}

	/**
	 * bytes 字节数据解析成数字，数字左边为高位，右边为低位，最多处理4字节。
	 */
	public static int bytesToUint(byte[] bytes) {
		int ret = 0;
		int maxlen = (bytes.length > 4 ? 4 : bytes.length);
		for (int i = 0; i < maxlen; i++) {
			ret += DataFormatUtil.byte2int(bytes[i])
					* Math.pow(256d, maxlen - 1 - i);
		}
		return ret;
	}
	
	public static Calendar intBytes2Date(byte[] timebytes){
		long milliseconds = bytesToUint(timebytes)*1000l;
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(milliseconds);
		return c;
	}
}
