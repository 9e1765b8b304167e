/*
 * Reply to the end-measurement command; only the shared status fields from BTResponse are decoded
 * from its body.
 */
package com.talvaria.cgmadi.bluetooth.response;

import android.content.Context;

/**
 * 传感器结束测量
 */
public class EndMonitorResponse extends BTResponse {

    public EndMonitorResponse(Context context) {
        super(context);
    }

    @Override
    protected void parseBody(byte[] bytesBody) {
        super.parseBody(bytesBody);
    }

}
