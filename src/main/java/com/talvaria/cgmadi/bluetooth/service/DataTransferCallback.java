/*
 * Receives each non-empty transferred batch with the TC status and the id that follows the batch;
 * both transfer loops use it.
 */
package com.talvaria.cgmadi.bluetooth.service;

import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;

import java.util.List;

public interface DataTransferCallback {
    /**
     * 传输数据成功时回调。
     */
	void successDataTransfer(BTResponse.TcStatus tcStatus, int currentDataId,
			List<SampleInfo> sampleInfoList);
}
