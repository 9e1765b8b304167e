/*
 * Decodes the device-parameter reply. After the shared status bytes come an 8-byte serial, a
 * patient count, and that many 4-byte patient ids. All of these are stored together as a
 * TcParamBean result bean.
 */
package com.talvaria.cgmadi.bluetooth.response;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;
import com.talvaria.cgmadi.util.DataFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * get tc param
 */
public class GetTcParamResponse extends BTResponse {

    /**
     * DeviceSN
     */
    private String deviceSn;

    /**
     * patient Count
     */
    private int patientCount;

    /**
     * patient Id array
     */
    private List<Integer> patientIds;

    public GetTcParamResponse(Context context) {
        super(context);
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public List<Integer> getPatientIds() {
        return patientIds;
    }

    @Override
    protected void parseBody(byte[] bytesBody) {
        super.parseBody(bytesBody);

        // device id
        try {
            // The serial is bytes 3–10 read as UTF-8. Any exception here is ignored, leaving
            // deviceSn null on a fresh object, and that null is passed into the bean.
            deviceSn = new String(DataFormatUtil.getRange(bytesBody, 3, 8), "UTF-8");
        } catch (Exception e) {
        }

        // patient count
        patientCount = DataFormatUtil.byte2int(bytesBody[11]);

        // patient ids
        patientIds = new ArrayList<Integer>();
        // The count is byte 11, and id i starts at 12 + 4i (the third id at 20). The body must
        // therefore hold 12 + 4·count bytes.
        for (int i = 0; i < patientCount; i++) {

            byte[] bytes = DataFormatUtil.getRange(bytesBody, 12 + i * 4,
                    4);

            patientIds.add(BTRequestUtil.bytesToUint(bytes));
        }
        TcParamBean tcParamBean = new TcParamBean(deviceSn, patientCount, patientIds);
        setResultBean(tcParamBean);
    }

}
