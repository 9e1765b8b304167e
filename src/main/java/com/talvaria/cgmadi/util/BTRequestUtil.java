/*
 * Packs and checks device bytes: an additive checksum and its test, big-endian int packing, and a
 * 4-byte count of seconds since 1970 that is built from the clock and turned back into a Calendar
 * through bytesToUint.
 */
package com.talvaria.cgmadi.util;

import java.util.Calendar;
import java.util.TimeZone;

public class BTRequestUtil {
	/**
	 * 最后校验和字节：累加和求反
	 */
	public static byte getCkeckCode(byte[] data) {
		int sum = 0;
		for (int i = 0; i < data.length; i++) {
			sum += data[i];
		}
		// Negates the signed byte sum and keeps 8 bits; e.g. {0x01, 0x02} sums to 3 and gives
		// 0xFD.
		int crc = (~sum + 1) & 0xFF;
		return DataFormatUtil.int2byte(crc);
	}

	/**
	 * 根据校验和判断数据是否有效
	 */
	public static boolean checkValid(byte[] data) {
		byte sum = 0;
		for (int i = 0; i < data.length; i++) {
			sum += data[i];
		}
		// The byte sum wraps mod 256, so data ending in getCkeckCode's byte sums to 0: 1+2+0xFD
		// wraps to 0. Empty input passes.
		if (sum == 0)
			return true;
		else
			return false;
	}

	/**
	 * int转byte数组，高位在前，低位在后<br>
	 * int的位数不能大于byte数组长度 例如：<br>
	 * 1、调用int2Byte(1, 2)，b[0]=0，b[1]=1<br>
	 * 2、调用int2Byte(256, 2)，b[0]=1，b[1]=0
	 * 
	 * @param intValue
	 *            需要转换的int值
	 * @param bytelength
	 *            byte数组的长度
	 * @return byte数组 btye[]
	 */
	public static byte[] int2Byte(int intValue, int bytelength) {
		byte[] b = new byte[bytelength];
		for (int i = 0; i < bytelength; i++) {
			// Bits above 8*bytelength are dropped, so int2Byte(256, 1) gives {0}.
			b[i] = (byte) ((intValue >> (8 * (bytelength - 1 - i))) & 0xff);
		}
		return b;
	}

	/**
	 * 将当前日期转换成1970年以来的秒，转换为4字节byte数组
	 * 
	 * @return byte[]
	 */
	public static byte[] date2IntByteArray() {
		Calendar c1970 = Calendar.getInstance(TimeZone.getDefault());
		// The 1970 starting point is local midnight in the default time zone.
		c1970.set(1970, 0, 1, 0, 0, 0);
		// 当前时间
		Calendar now = Calendar.getInstance(TimeZone.getDefault());
		long millisec = now.getTimeInMillis() - c1970.getTimeInMillis();
		int times = (int) (millisec / 1000);
		return int2Byte(times, 4);
	}

	/**
	 * byte数组转int 采用int2Byte方法生成的数组，最高位应该为0
	 * 
	 * @param bytes
	 */
	public static int bytesToUint(byte[] bytes) {
		int ret = 0;
		int maxlen = bytes.length > 4 ? 4 : bytes.length;
		// Reads at most four bytes; e.g. {0x01, 0x00} gives 256.
		for (int i = 0; i < maxlen; ++i) {
			// 由于Java中没有无符号类型，所以转换int时，
			// 先将byte强转为unsigned类型
			ret += DataFormatUtil.byte2int(bytes[i])
					* Math.pow(256, (maxlen - 1 - i));
		}
		return ret;
	}

	/**
	 * 从1970年的单位为秒的4字节的数据转为当前时区的日期
	 * 
	 * @param timebytes
	 *            byte[]
	 * @return Calendar
	 */
	public static Calendar intBytes2Date(byte[] timebytes) {
		long milliseconds = bytesToUint(timebytes) * 1000L;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(milliseconds);
		return c;
	}
}
