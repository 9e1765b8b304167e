/*
 * Decodes a batch of sensor samples. After the shared status bytes come a 4-byte starting data id,
 * a count byte, and then that many 7-byte records. Each record becomes a SampleInfo with a
 * consecutive id, a time, a raw value, a temperature and an electric value derived from the raw
 * value. toString lists only the electric values.
 */
package com.talvaria.cgmadi.bluetooth.response;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;
import com.talvaria.cgmadi.util.DataFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Data Transfer Response
 */
public class DataTransferResponse extends BTResponse {

    /**
     * data count
     */
    private int dataCount;

    /**
     * data id
     */
    private int dataId;

    /**
     * data values
     */
    private List<SampleInfo> dataValues;

    public DataTransferResponse(Context context) {
        super(context);
    }

    public int getDataCount() {
        return dataCount;
    }

    public List<SampleInfo> getDataValues() {
        return dataValues;
    }

    @Override
    protected void parseBody(byte[] bytesBody) {
        super.parseBody(bytesBody);

        // The data id is read from bytes 3–6 and the count from byte 7. Records start at byte 8,
        // so record i begins at 8 + 7i (record 2 at 22). The body must hold 8 + 7·count bytes or
        // getRange is asked past the end.
        dataId = BTRequestUtil.bytesToUint(DataFormatUtil.getRange(bytesBody, 3, 4));

        dataCount = DataFormatUtil.byte2int(bytesBody[7]);

        dataValues = new ArrayList<>(dataCount);
        for (int i = 0; i < dataCount; i++) {
            byte[] data = DataFormatUtil.getRange(bytesBody, 8 + i * 7, 7);

            SampleInfo dataInfo = new SampleInfo();
            // Data Id
            dataInfo.setDataid(dataId + i);

            // sample time
            int second = DataFormatUtil.bytesToUint(DataFormatUtil.getRange(data, 0, 4));
            // Sample time is seconds since 1970-01-01 in the device-local calendar's time zone.
            Calendar calendar = Calendar.getInstance();
            // The time starts from midnight on 1 January 1970 in the default time zone, with
            // milliseconds cleared, and then the record's seconds are added. So 3600 gives 01:00
            // local time on that day.
            calendar.set(1970, 0, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.SECOND, second);
            dataInfo.setSampleTime(calendar.getTime());

            // sample value
            dataInfo.setSampleValue(calcSampleValue(DataFormatUtil.getRange(data, 4, 3)));

            // sample temperature
            dataInfo.setSampleTemperature(calcSampleTemperature(DataFormatUtil.getRange(data, 4, 3)));

            // sample Eletric
            dataInfo.setSampleElectric(calcEletricValue(calcSampleValue(DataFormatUtil.getRange(data, 4, 3))));

            // Value and temperature both come from the same 3-byte field, bytes 4–6 of the record.
            // Temperature uses its first byte, and the value uses its second and third bytes.
            dataValues.add(dataInfo);
        }
    }


    /**
     * @param sampleValue
     * @return 转换成对应的电流值
     */
    private double calcEletricValue(int sampleValue) {
        // Electric = (1.25/4095)·(4096 − sample)·1000/1.8. For example, sample 0 gives about 694.6
        // and sample 4095 gives about 0.17.
        double k = 1.25 / 4095;

        double electric = k * (4096 - sampleValue);
        return electric * 1000 / 1.8;

    }

    /**
     * @param bytes
     * @return 转换成sampleValue
     */
    private int calcSampleValue(byte[] bytes) {
        // Only the low nibble of bytes[2] is kept. It goes first in a 2-byte array, followed by
        // bytes[1], and that array is converted by bytesToUint.
        byte byte1 = bytes[2];
        byte byte2 = bytes[1];
        byte temp = DataFormatUtil.int2byte(byte1 & 0X0F);

        byte[] result = new byte[2];
        result[0] = temp;
        result[1] = byte2;

        return DataFormatUtil.bytesToUint(result);
    }

    /**
     * @param bytes
     * @return 转换成温度
     */
    private int calcSampleTemperature(byte[] bytes) {
        // Only the low 6 bits of the first byte are kept, so the two top bits never affect the
        // temperature.
        byte byte1 = bytes[0];
        return DataFormatUtil.byte2int((byte) (byte1 & 0X3F));
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("Data Id:").append(dataId).append(" ");
        strBuilder.append("Data Count:").append(dataCount).append(" ");

        strBuilder.append("Data Values:");
        // Needs parseBody to have run first, because dataValues is null until then.
        for (SampleInfo dataInfo : dataValues) {
            strBuilder.append(dataInfo.getSampleElectric()).append(";");
        }

        return strBuilder.toString();
    }

}
