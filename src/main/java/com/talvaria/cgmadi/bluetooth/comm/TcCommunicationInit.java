/*
 * Rebinds an existing object to a new device and context instead of building another one.
 */
package com.talvaria.cgmadi.bluetooth.comm;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public interface TcCommunicationInit {
    public void init(BluetoothDevice bluetoothDevice, Context context);
}
