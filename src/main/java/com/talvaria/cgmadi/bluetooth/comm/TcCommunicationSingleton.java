/*
 * Keeps one shared TcCommunicationImpl. The first getInstace call builds it, and later calls
 * rebind it through init, so the latest device and context apply to every caller.
 */
package com.talvaria.cgmadi.bluetooth.comm;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class TcCommunicationSingleton {

    private static TcCommunicationImpl instance = null;

    private TcCommunicationSingleton() {

    }

    public static synchronized TcCommunication getInstace(BluetoothDevice bluetoothDevice, Context context) {
        if (instance == null) {
            instance = new TcCommunicationImpl(bluetoothDevice, context);
        } else {
            instance.init(bluetoothDevice, context);
        }
        return instance;
    }
}
