/*
 * Listener for received batches of glucose readings and for raising or clearing a warning notice.
 */
package com.talvaria.cgmadi.bluetooth;

import com.talvaria.cgmadi.bluetooth.bean.GlucoseInfo;

import java.util.List;

/**
 * Title: BtDataCallback<br>
 * Description: 蓝牙的数据回调接口<br>
 */
public interface BtDataCallback {

	void callbackData(List<GlucoseInfo> glucoseInfos );
	
	void warnNotify();
	
	void cancelWarnNotify();
}
