/*
 * Reply to the disconnect command; only the shared result, error state and sensor status from
 * BTResponse are decoded.
 */
package com.talvaria.cgmadi.bluetooth.response;

import android.content.Context;

public class DisconnectLinkResponse extends BTResponse {

    public DisconnectLinkResponse(Context context) {
        super(context);
    }

    @Override
    protected void parseBody(byte[] bytesBody) {
        super.parseBody(bytesBody);
    }

}
