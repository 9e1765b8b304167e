/*
 * Static byte helpers that narrow and widen single bytes, dump bytes as hex, turn byte lists into
 * arrays, and join or slice arrays.
 */
package com.talvaria.cgmadi.util;

import java.util.Arrays;
import java.util.List;

public class DataFormatUtil {
	/**
	 * int转byte，只保留低8位
	 */
	public static byte int2byte(int value) {
		// The cast drops the upper 24 bits, so 300 becomes 44 and 255 becomes -1.
		return (byte) value;
	}

	/**
	 * byte转无符号int，范围0~255
	 */
	public static int byte2int(byte b) {
		return b & 0xFF;
	}

	/**
	 * byte数组转十六进制字符串：大写，每字节两位，无分隔符
	 */
	public static String bytes2HexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking to 0..255 keeps every byte to exactly two digits, so {0x0A, -1} gives
			// "0AFF"; an empty array gives an empty string.
			builder.append(String.format("%02X", b & 0xFF));
		}
		return builder.toString();
	}

	public static String bytes2HexString(List<Byte> bytes) {
		return bytes2HexString(getByteArrayFromByteList(bytes));
	}

	public static byte[] getByteArrayFromByteList(List<Byte> list) {
		byte[] result = new byte[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	/**
	 * 按顺序拼接多个byte数组
	 */
	public static byte[] assemblyByteArrays(List<byte[]> arrays) {
		// The first pass sizes the result so the second pass can copy each array once at its
		// running offset; {1, 2} and {3} give {1, 2, 3}.
		int length = 0;
		for (byte[] array : arrays) {
			length += array.length;
		}
		byte[] result = new byte[length];
		int pos = 0;
		for (byte[] array : arrays) {
			System.arraycopy(array, 0, result, pos, array.length);
			pos += array.length;
		}
		return result;
	}

	/**
	 * 从src的start处取length个字节；超出src末尾的部分补0
	 */
	public static byte[] getRange(byte[] src, int start, int length) {
		// A start beyond src.length throws instead of padding.
		return Arrays.copyOfRange(src, start, start + length);
	}

	public static int bytesToUint(byte[] bytes) {
		return com.talvaria.cgmadi.bluetooth.util.BTRequestUtil.bytesToUint(bytes);
	}
}
