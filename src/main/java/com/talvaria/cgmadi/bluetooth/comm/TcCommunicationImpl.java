/*
 * Drives a TC monitoring session over the shared BlueToothConnection. Each operation builds a
 * request from the stored context, sends it with a blocking request call, checks the reply's error
 * status and reports to the caller's callback. createConnection hands the stored device to the
 * connection, and startMonitor runs a three-step handshake. The transfer methods page through
 * samples by data id until the device returns none, then disconnect. A non-Normal error status
 * goes to doErrorEnd, which reports fail and asks the device to end monitoring. Exceptions are
 * printed and turned into a false return.
 */
package com.talvaria.cgmadi.bluetooth.comm;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.comm.TcCommunicationStatus.TcResultStatus;
import com.talvaria.cgmadi.bluetooth.request.DataTransferRequest;
import com.talvaria.cgmadi.bluetooth.request.DisconnectLinkRequest;
import com.talvaria.cgmadi.bluetooth.request.EndMonitorRequest;
import com.talvaria.cgmadi.bluetooth.request.GetTcParamRequest;
import com.talvaria.cgmadi.bluetooth.request.GetTcUserRequest;
import com.talvaria.cgmadi.bluetooth.request.SetTcUserRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcErrorStatus;
import com.talvaria.cgmadi.bluetooth.response.BTResponse.TcStatus;
import com.talvaria.cgmadi.bluetooth.response.DataTransferResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcParamResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcUserResponse;

import java.util.List;

public class TcCommunicationImpl implements TcCommunication, TcCommunicationInit {

    /**
     * Every request reads these fields, and init can replace them, so the next request uses
     * whatever the latest init set.
     */
    private BluetoothDevice bluetoothDevice;
    private Context context;

    public TcCommunicationImpl(BluetoothDevice bluetoothDevice, Context context) {
        this.bluetoothDevice = bluetoothDevice;
        this.context = context;
    }

    /**
     * Sends get-param, then get-user, then set-user. Any step with a non-Normal error status stops
     * the chain and goes through doErrorEnd. Success fires only when all three pass, and its
     * status comes from the set-user reply. An exception, including a failed cast or a null reply,
     * returns false with neither success nor fail called.
     */
    @Override
    public boolean startMonitor(TcCommunicationCallback callback) {
        GetTcParamRequest getTcParamRequest = new GetTcParamRequest(context);
        GetTcParamResponse response = null;
        try {
            response = (GetTcParamResponse) BlueToothConnection.getInstance().request(
                    getTcParamRequest);
            if (TcErrorStatus.Normal != response.getTcErrorStatus()) {
                doErrorEnd(response, callback, TcCommunicationCommand.startMonitor);
                return false;
            }

            GetTcUserRequest getTcUserRequest = new GetTcUserRequest(context);
            GetTcUserResponse getTcResponse = (GetTcUserResponse) BlueToothConnection.getInstance().request(
                    getTcUserRequest);
            if (TcErrorStatus.Normal != getTcResponse.getTcErrorStatus()) {
                doErrorEnd(getTcResponse, callback, TcCommunicationCommand.startMonitor);
                return false;
            }

            SetTcUserRequest setTcUserRequest = new SetTcUserRequest(context);
            BTResponse setTcResponse = BlueToothConnection.getInstance().request(setTcUserRequest);
            if (TcErrorStatus.Normal != setTcResponse.getTcErrorStatus()) {
                doErrorEnd(setTcResponse, callback, TcCommunicationCommand.startMonitor);
                return false;
            }

            callback.success(
                    getTcCommunicationStatus(setTcResponse.getTcErrorStatus(), setTcResponse.getTcStatus()),
                    TcCommunicationCommand.startMonitor);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each round asks for records from dataId, advances dataId by the count returned and passes
     * the batch to transferSample with that advanced id, which is the next id to request. Example:
     * starting at 100 with batches of 5 and 3, transferSample gets 105 and then 108, and the third
     * request starts at 108. On the empty round, success is reported for continueMomintor and then
     * disConnect runs, which reports a second success tagged disConnect.
     */
    @Override
    public boolean continueMomintor(TcCommunicationCallback callback, int dataId) {
        try {
            // Loops until the device reports zero records. A response with an error status is
            // reported through fail, end-monitor is sent and false is returned.
            while (true) {
                DataTransferRequest dataTransferRequest = new DataTransferRequest(context, dataId);
                DataTransferResponse response = (DataTransferResponse) BlueToothConnection.getInstance().request(
                        dataTransferRequest);
                if (TcErrorStatus.Normal != response.getTcErrorStatus()) {
                    doErrorEnd(response, callback, TcCommunicationCommand.continueMomintor);
                    return false;
                }
                if (response.getDataCount() == 0) {
                    callback.success(
                            getTcCommunicationStatus(response.getTcErrorStatus(), response.getTcStatus()),
                            TcCommunicationCommand.continueMomintor);
                    disConnect(callback);
                    return true;
                }

                dataId = dataId + response.getDataCount();
                List<SampleInfo> sampleInfoList = response.getDataValues();
                callback.transferSample(dataId, sampleInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same paging loop as continueMomintor but tags success and fail with doMonitor. An
     * exception mid-loop returns false after earlier batches were already delivered, and no fail
     * callback is made.
     */
    @Override
    public boolean doMonitor(TcCommunicationCallback callback, int dataId) {
        try {
            while (true) {
                DataTransferRequest dataTransferRequest = new DataTransferRequest(context, dataId);
                DataTransferResponse response = (DataTransferResponse) BlueToothConnection.getInstance().request(
                        dataTransferRequest);
                if (TcErrorStatus.Normal != response.getTcErrorStatus()) {
                    doErrorEnd(response, callback, TcCommunicationCommand.doMonitor);
                    return false;
                }

                if (response.getDataCount() == 0) {
                    callback.success(
                            getTcCommunicationStatus(response.getTcErrorStatus(), response.getTcStatus()),
                            TcCommunicationCommand.doMonitor);
                    disConnect(callback);
                    return true;
                }

                dataId = dataId + response.getDataCount();
                List<SampleInfo> sampleInfoList = response.getDataValues();
                callback.transferSample(dataId, sampleInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On a Normal reply, success is reported before the connection is closed. A non-Normal reply
     * goes through doErrorEnd and returns without closing here. An exception closes and then exits
     * the connection, and the callback gets no call.
     */
    @Override
    public void disConnect(TcCommunicationCallback callback) {
        try {
            DisconnectLinkRequest disconnectLinkRequest = new DisconnectLinkRequest(context);
            BTResponse response = BlueToothConnection.getInstance().request(disconnectLinkRequest);
            if (TcErrorStatus.Normal != response.getTcErrorStatus()) {
                doErrorEnd(response, callback, TcCommunicationCommand.disConnect);
                return;
            }
            callback.success(
                    getTcCommunicationStatus(response.getTcErrorStatus(), response.getTcStatus()),
                    TcCommunicationCommand.disConnect);

            BlueToothConnection.getInstance().close();
        } catch (Exception e) {
            e.printStackTrace();
            BlueToothConnection.getInstance().close();
            BlueToothConnection.getInstance().exit();
        }
    }

    /**
     * Works like disConnect but returns a result. It is true only after a Normal reply, the
     * success callback and close. It is false after doErrorEnd on a non-Normal reply, or after
     * close and exit on an exception.
     */
    @Override
    public boolean endMonitor(TcCommunicationCallback callback) {
        try {
            EndMonitorRequest endMonitorRequest = new EndMonitorRequest(context);
            BTResponse response = BlueToothConnection.getInstance().request(endMonitorRequest);
            if (TcErrorStatus.Normal != response.getTcErrorStatus()) {
                doErrorEnd(response, callback, TcCommunicationCommand.endMonitor);
                return false;
            }

            callback.success(
                    getTcCommunicationStatus(response.getTcErrorStatus(), response.getTcStatus()),
                    TcCommunicationCommand.endMonitor);

            BlueToothConnection.getInstance().close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            BlueToothConnection.getInstance().close();
            BlueToothConnection.getInstance().exit();
            return false;
        }
    }

    /**
     * Maps the error status, and for Normal also the run state, onto one TcResultStatus. A Normal
     * reply whose TcStatus matches none of the five checks leaves the status unset.
     */
    private TcCommunicationStatus getTcCommunicationStatus(TcErrorStatus tcErrorStatus, TcStatus tcStatus) {
        TcCommunicationStatus tcCommStatus = new TcCommunicationStatus();
        switch (tcErrorStatus) {
            case Normal:
                if (tcStatus == TcStatus.Idle) {
                    tcCommStatus.setStatus(TcResultStatus.NormalIdle);

                } else if (tcStatus == TcStatus.PolarizePreparing) {
                    tcCommStatus.setStatus(TcResultStatus.NormalPolarizePreparing);

                } else if (tcStatus == TcStatus.Polarizing) {
                    tcCommStatus.setStatus(TcResultStatus.NormalPolarizing);

                } else if (tcStatus == TcStatus.Measuring) {
                    tcCommStatus.setStatus(TcResultStatus.NormalMeasuring);

                } else if (tcStatus == TcStatus.MeasureFinished) {
                    tcCommStatus.setStatus(TcResultStatus.NormalMeasureFinished);
                }
                break;
            case LowBattery:
                tcCommStatus.setStatus(TcResultStatus.ErrorLowBattery);
                break;
            case AbnormalSensor:
                tcCommStatus.setStatus(TcResultStatus.ErrorAbnormalSensor);
                break;
            case MemoryFull:
                tcCommStatus.setStatus(TcResultStatus.ErrorMemoryFull);
                break;
            case NoState:
                tcCommStatus.setStatus(TcResultStatus.ErrorHighCurrent30);
                break;
            case SystemError:
                tcCommStatus.setStatus(TcResultStatus.ErrorMemoryFull);
                break;
        }
        return tcCommStatus;
    }

    /**
     * Fires fail first, then sends end-monitor without checking its reply. The connection stays
     * open on this path; only an exception closes and exits it.
     */
    private void doErrorEnd(BTResponse response, final TcCommunicationCallback callback, TcCommunicationCommand command) {
        try {
            callback.fail(
                    getTcCommunicationStatus(response.getTcErrorStatus(), response.getTcStatus()),
                    command);

            EndMonitorRequest endMonitorRequest = new EndMonitorRequest(context);
            BlueToothConnection.getInstance().request(endMonitorRequest);

        } catch (Exception e) {
            e.printStackTrace();
            BlueToothConnection.getInstance().close();
            BlueToothConnection.getInstance().exit();
        }
    }

    /**
     * Points the shared BlueToothConnection at the stored device and connects. The request-based
     * methods use that same connection and never set the device themselves.
     */
    @Override
    public boolean createConnection() {
        // 设置当前BuletoothDevice
        BlueToothConnection.getInstance().setBlueToothDevice(bluetoothDevice);
        return BlueToothConnection.getInstance().createConnect();
    }

    /**
     * Replaces the device and context without touching any open connection. createConnection has
     * to run again for a new device to reach BlueToothConnection.
     */
    @Override
    public void init(BluetoothDevice bluetoothDevice, Context context) {
        this.bluetoothDevice = bluetoothDevice;
        this.context = context;
    }

    /**
     * Pages like continueMomintor but stops once more than count records have been read since the
     * starting id. Example: with start 0, count 10 and batches of 4, the totals 4 and 8 are
     * delivered and the total 12 breaks the loop, so 8 records reach the callback. Either break
     * leads to success with the last reply's status, tagged continueMomintor, and then disConnect.
     */
    @Override
    public boolean continueMomintorByCount(TcCommunicationCallback callback, int dataId, int count) {
        // The starting id is kept so that dataId minus oldDataId gives the running total read.
        int oldDataId = dataId;
        try {
            DataTransferResponse response;
            while (true) {
                DataTransferRequest dataTransferRequest = new DataTransferRequest(context, dataId);
                response = (DataTransferResponse) BlueToothConnection.getInstance().request(
                        dataTransferRequest);
                if (TcErrorStatus.Normal != response.getTcErrorStatus()) {
                    doErrorEnd(response, callback, TcCommunicationCommand.continueMomintor);
                    return false;
                }
                if (response.getDataCount() == 0) {
                    break;
                }

                dataId = dataId + response.getDataCount();
                // 超过请求的数据个数时停止，本批数据不再回调
                if (dataId - oldDataId > count) {
                    break;
                }
                List<SampleInfo> sampleInfoList = response.getDataValues();
                callback.transferSample(dataId, sampleInfoList);
            }
            callback.success(
                    getTcCommunicationStatus(response.getTcErrorStatus(), response.getTcStatus()),
                    TcCommunicationCommand.continueMomintor);
            disConnect(callback);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
