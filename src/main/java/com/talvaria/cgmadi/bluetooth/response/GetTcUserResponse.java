/*
 * Decodes the current-user reply into a version, a device time, and measure and transfer data ids,
 * and stores them in a TcUserBean through setResultBean. The getResultBean override returns null
 * regardless of that bean, so the values are reached only through the getters.
 */
package com.talvaria.cgmadi.bluetooth.response;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;
import com.talvaria.cgmadi.util.DataFormatUtil;

import java.util.Calendar;

public class GetTcUserResponse extends BTResponse {

    /**
     * version
     */
    private int version;

    /**
     * time
     */
    private Calendar time;

    /**
     * measure data id
     */
    private int measureDataId;

    /**
     * transfer data id
     */
    private int transferDataId;

    public GetTcUserResponse(Context context) {
        super(context);
    }

    public int getVersion() {
        return version;
    }

    public Calendar getTime() {
        return time;
    }

    public int getMeasureDataId() {
        return measureDataId;
    }

    public int getTransferDataId() {
        return transferDataId;
    }

    @Override
    protected void parseBody(byte[] bytesBody) {
        super.parseBody(bytesBody);

        // version
        version = bytesBody[3];

        // time
        byte[] byteTime = DataFormatUtil.getRange(bytesBody, 4, 4);
        // The version is byte 3, copied as a signed byte, so raw values above 127 become negative.
        // The time is bytes 4–7, converted by intBytes2Date. The measure id is bytes 8–11 and the
        // transfer id is bytes 12–15, so the body needs 16 bytes.
        time = BTRequestUtil.intBytes2Date(byteTime);

        // measure data id
        byte[] byteMeasureDataId = DataFormatUtil.getRange(bytesBody, 8, 4);
        measureDataId = BTRequestUtil.bytesToUint(byteMeasureDataId);

        // transfer data id
        byte[] byteTransferDataId = DataFormatUtil.getRange(bytesBody, 12, 4);
        transferDataId = BTRequestUtil.bytesToUint(byteTransferDataId);
        TcUserBean tcUserBean = new TcUserBean(version, time, measureDataId,
                transferDataId);
        setResultBean(tcUserBean);
    }
    
	@Override
	public Object getResultBean() {
		
		// Returns null whatever bean parseBody stored, so the TcUserBean is not reachable through
		// this method.
		return null;
	}

	/**
	 * Builds a one-line text of the four decoded fields; the time is printed through Calendar's
	 * own toString.
	 */
	private String getString() {
		StringBuilder tempBuilder = new StringBuilder();
		tempBuilder.append("GetTcUserResponse------");
		tempBuilder.append("   version:").append(version).append("  time:")
				.append(time).append("  measureDataId:").append(measureDataId)
				.append(" transferDataId:").append(transferDataId);
		return tempBuilder.toString();
	}

}
