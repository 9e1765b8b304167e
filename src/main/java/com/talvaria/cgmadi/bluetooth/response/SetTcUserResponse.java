/*
 * Reply to setting the device's current user; only the shared result, error state and sensor
 * status are decoded.
 */
package com.talvaria.cgmadi.bluetooth.response;

import android.content.Context;

/**
 * 设置设备端当前用户
 */
public class SetTcUserResponse extends BTResponse {

    public SetTcUserResponse(Context context) {
        super(context);
    }

    @Override
    protected void parseBody(byte[] bytesBody) {
        super.parseBody(bytesBody);
    }

}
