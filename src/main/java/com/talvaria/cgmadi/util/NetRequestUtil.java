/*
 * Frames byte messages with an XOR checksum, and escapes 0x5A, 0x5B, 0x5D and 0x5E into two-byte
 * pairs for sending. It reverses that escaping on received lists, and check expects those lists to
 * end in the XOR byte.
 */
package com.talvaria.cgmadi.util;

import java.util.ArrayList;
import java.util.List;

public class NetRequestUtil {
	/**
	 * 获取校验和byte
	 * 
	 * @param data
	 * @return byte
	 */
	public static byte getCheckByte(byte[] data) {
		// XOR of every byte; e.g. {0x01, 0x03} gives 0x02.
		byte check = data[0];
		for (int i = 1; i < data.length; i++) {
			check = (byte) (check ^ data[i]);
		}
		return check;
	}

	/**
	 * <p>
	 * 发送数据:转义 input：0x5B转为两个字节:0x5A、0x01；0x5A,转为两个字节:0x5A、0x02；<br>
	 * 0x5D转为两个字节:0x5E、0x01；0x5E转为两个字节:0x5E、0x02；
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] transfer4Send(byte[] data) {
		List<Byte> lstBytes = new ArrayList<Byte>();
		for (int i = 0; i < data.length; i++) {
			// Each escaped byte becomes two, so 0x5B and 0x5D never appear in the output; e.g.
			// {0x5B, 0x10} becomes {0x5A, 0x01, 0x10}.
			if (data[i] == 0x5B) {
				lstBytes.add(DataFormatUtil.int2byte(0x5A));
				lstBytes.add(DataFormatUtil.int2byte(0x01));
			} else if (data[i] == 0x5A) {
				lstBytes.add(DataFormatUtil.int2byte(0x5A));
				lstBytes.add(DataFormatUtil.int2byte(0x02));
			} else if (data[i] == 0x5D) {
				lstBytes.add(DataFormatUtil.int2byte(0x5E));
				lstBytes.add(DataFormatUtil.int2byte(0x01));
			} else if (data[i] == 0x5E) {
				lstBytes.add(DataFormatUtil.int2byte(0x5E));
				lstBytes.add(DataFormatUtil.int2byte(0x02));
			} else {
				lstBytes.add(data[i]);
			}
		}
		return DataFormatUtil.getByteArrayFromByteList(lstBytes);
	}

	/**
	 * <p>
	 * 接收数据：异或校验，最后一个字节为校验和
	 * 
	 * @param msg
	 * @return
	 */
	public static boolean check(List<Byte> msg) {
	    byte check = msg.get(0);
	    for (int i = 1; i < msg.size()-1; i++){
	        check ^= msg.get(i);
        }
		// Compares the XOR of all but the last byte with the last byte; a one-byte list always
		// passes.
		if (msg.get(msg.size() - 1) == check) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <p>
	 * input：两个字节:0x5A、0x01转为0x5B；两个字节:0x5A、0x02转为0x5A； 两个字节:0x5E、0x01转为0x5D；两个字节:0x5E、0x02转为0x5E；<br>
	 * 其他的单个字节不变
	 * 
	 * @param src
	 * @return
	 */
	public static List<Byte> untransfer(List<Byte> src) {
		// Builds a new list by going through a hex string, which is parsed back pair by pair with
		// toByte.
		String srcStr = DataFormatUtil.bytes2HexString(DataFormatUtil.getByteArrayFromByteList(src));
		// 转化为编码
		char[] srcChar = srcStr.toCharArray();
		List<Byte> result = new ArrayList<Byte>();
		// 两个一对儿进行处理，高位直接进行处理
		for (int i = 0; i < srcStr.length() / 2; i++) {
			// 高四位
			int pos = i * 2;
			// 高四位 | 低四位 ABCD --> AB CD --> toByte--> Byte
			byte tmpByte = (byte) (toByte(srcChar[pos]) << 4 | toByte(srcChar[pos + 1]));
			result.add(tmpByte);
		}
		// 按字节解转义
		for (int i = 0; i < result.size() - 1; i++) {
			byte b = result.get(i);
			byte next = result.get(i + 1);
			if ((b == 0x5A || b == 0x5E) && (next == 0x01 || next == 0x02)) {
				if (next == 0x01) {
					result.set(i, (byte) (b == 0x5A ? 0x5B : 0x5D));
				}
				// Drops the marker byte, and a 0x02 marker leaves 0x5A or 0x5E as it is. The list
				// shrinks, so the next check starts after the pair: {0x5A, 0x01, 0x10} becomes
				// {0x5B, 0x10}.
				result.remove(i + 1);
			}
		}
		return result;
	}

	/**
	 * Convert char to byte
	 * 
	 * @param c
	 * @return
	 */
	private static byte toByte(char c) {
		// Any character outside the uppercase hex digits gives -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
