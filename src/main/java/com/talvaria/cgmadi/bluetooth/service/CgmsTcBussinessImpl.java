/*
 * Drives a continuous glucose transmitter through the shared BlueToothConnection singleton:
 * binding, history transfer after binding, monitoring and ending monitoring. Each operation sends
 * one request at a time through request(), checks each reply's TcErrorStatus and passes results
 * out through the caller's callback. A non-Normal reply goes through doBindEnd, which calls
 * failed() and sends an end-monitor command. A finished transfer goes through doDisconncetLink,
 * which sends a disconnect and closes the link. createConnection is the only method that hands the
 * device to the singleton, so it has to run before the others.
 */
package com.talvaria.cgmadi.bluetooth.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talvaria.cgmadi.bluetooth.BlueToothConnection;
import com.talvaria.cgmadi.bluetooth.bean.SampleInfo;
import com.talvaria.cgmadi.bluetooth.bean.TcParamBean;
import com.talvaria.cgmadi.bluetooth.bean.TcUserBean;
import com.talvaria.cgmadi.bluetooth.request.DataTransferRequest;
import com.talvaria.cgmadi.bluetooth.request.DisconnectLinkRequest;
import com.talvaria.cgmadi.bluetooth.request.EndMonitorRequest;
import com.talvaria.cgmadi.bluetooth.request.GetTcParamRequest;
import com.talvaria.cgmadi.bluetooth.request.GetTcUserRequest;
import com.talvaria.cgmadi.bluetooth.request.SetTcUserRequest;
import com.talvaria.cgmadi.bluetooth.response.BTResponse;
import com.talvaria.cgmadi.bluetooth.response.DataTransferResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcParamResponse;
import com.talvaria.cgmadi.bluetooth.response.GetTcUserResponse;

import java.util.List;

public class CgmsTcBussinessImpl implements CgmsTcBussiness{

    /**
     * Given to the connection singleton by createConnection; the context goes into every request
     * object built here.
     */
    private BluetoothDevice bluetoothDevice;
    private Context context;
    
    public CgmsTcBussinessImpl(BluetoothDevice bluetoothDevice, Context context) {
        this.bluetoothDevice = bluetoothDevice;
        this.context = context;
    }
    
    /**
     * Points the singleton at this device before connecting and returns the result of
     * createConnect; the test runner retries this until it returns true.
     */
    public boolean createConnection() {
        BlueToothConnection.getInstance().setBlueToothDevice(bluetoothDevice);
        return BlueToothConnection.getInstance().createConnect();
    }

    /**
     * The steps run strictly in order, and each runs only after the previous reply was Normal.
     * Success callbacks fire as each step passes, so a failure in step 2 or 3 arrives after
     * earlier successes were already delivered. Returns true only when all three replies are
     * Normal.
     */
    public boolean doBingding(BinddingCallback callback) {
        //第1步先获取GetTcParam参数。
        GetTcParamRequest getTcParamRequest = new GetTcParamRequest(context);
        GetTcParamResponse response = null;
        try {
            // The casts assume request() returns the matching response subclass. A failed cast or
            // any other exception goes to the catch, which returns false without calling failed()
            // or sending end-monitor.
            response = (GetTcParamResponse) BlueToothConnection.getInstance().request(getTcParamRequest);
            if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
                doBindEnd(response,callback);
                return false;
            }
            callback.successGetTcParam(response.getTcStatus(), (TcParamBean)response.getResultBean());
            
            //第2步再获取GetTcUser参数。
            GetTcUserRequest getTcUserRequest = new GetTcUserRequest(context);
            GetTcUserResponse getTcResponse = (GetTcUserResponse) BlueToothConnection.getInstance().request(getTcUserRequest);
            
            if(BTResponse.TcErrorStatus.Normal != getTcResponse.getTcErrorStatus()){
                doBindEnd(getTcResponse,callback);
                return false;
            }
            // Unlike step 1, the user bean is assembled from the reply's individual fields rather
            // than taken from getResultBean.
            TcUserBean bean = new TcUserBean(
            		getTcResponse.getVersion()
                    ,getTcResponse.getTime()
                    ,getTcResponse.getMeasureDataId()
                    ,getTcResponse.getTransferDataId());
            callback.successGetTcUser(getTcResponse.getTcStatus(), bean);

            //第3步再发送SetTcUser命令。
            SetTcUserRequest setTcUserRequest = new SetTcUserRequest(context);
            BTResponse setTcResponse = BlueToothConnection.getInstance().request(setTcUserRequest);
            
            if(BTResponse.TcErrorStatus.Normal != setTcResponse.getTcErrorStatus()){
                doBindEnd(setTcResponse,callback);
                return false;
            }
            callback.successSetTcUser(setTcResponse.getTcStatus());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pulls history in batches until the device reports zero records, then disconnects and returns
     * true; an error status returns false.
     */
    public boolean doTransferDataAfterBind(int currentDataId, DataAfterBindCallback callback) {
        try{
            // The loop has no batch limit; it ends only on a zero count, a non-Normal status or an
            // exception.
            while(true){
                DataTransferRequest dataTransferRequest = new DataTransferRequest(
                        context, currentDataId);
                DataTransferResponse response = (DataTransferResponse)BlueToothConnection.getInstance().request(dataTransferRequest);
                // A non-Normal reply reports the failure, sends end-monitor and returns false.
                if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
                    doBindEnd(response,callback);
                    return false;
                }
                // A zero count is the only normal exit. The disconnect runs first, and true is
                // returned even if the disconnect reply fails; that failure reaches the caller
                // only through failed().
                if(response.getDataCount() == 0){	//绑定后取数据，当取完数据后停止取数据。
                    doDisconncetLink(callback);
                    return true;
                }
                
                // Moves past the records just received. For example, starting from 100 with a
                // count of 20, the callback gets 120 and the next request starts at 120.
                currentDataId = currentDataId + response.getDataCount();
                List<SampleInfo> sampleInfoList = response.getDataValues();
                callback.successDataTransfer(response.getTcStatus(), currentDataId, sampleInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Asks for the TC's user info first, then compares the TC's current status with the status
     * saved earlier (pastTcStatus). The comparison decides whether to report a lost session,
     * report that the TC is waiting for the sensor, or pull data the same way
     * doTransferDataAfterBind does.
     */
    public boolean doMonitoring(BTResponse.TcStatus pastTcStatus, MonitorCallback callback,
            int currentDataId) {
        try{
            GetTcUserRequest getTcUserRequest = new GetTcUserRequest(context);
            GetTcUserResponse getTcResponse = (GetTcUserResponse) BlueToothConnection.getInstance().request(getTcUserRequest);
            if(BTResponse.TcErrorStatus.Normal != getTcResponse.getTcErrorStatus()){
                doBindEnd(getTcResponse,callback);
                return false;
            }
            // A null pastTcStatus matches none of these, so wasMeasuring is false.
            boolean wasMeasuring = pastTcStatus == BTResponse.TcStatus.MeasureFinished
                    || pastTcStatus == BTResponse.TcStatus.Polarizing
                    || pastTcStatus == BTResponse.TcStatus.Measuring;
            boolean isPolarizePreparing = getTcResponse.getTcStatus() == BTResponse.TcStatus.PolarizePreparing;
            // A saved measuring status while the TC now prepares polarization means the session
            // was lost.
            boolean isLose = wasMeasuring & isPolarizePreparing;
            if(isLose){	//若此包异常丢失，终端停止取数据。
                callback.loose(getTcResponse.getTcStatus());
                this.doDisconncetLink(callback);
                return false;
            }
            // Reached only when the saved status was not a measuring state, so the call returns
            // true. For example, saved Measuring with current PolarizePreparing takes the lost
            // branch above, while saved null with current PolarizePreparing takes this one.
            if(getTcResponse.getTcStatus() == BTResponse.TcStatus.PolarizePreparing){	//若传感器帖上皮肤，终端停止取数据。
                callback.polarizePreparing(getTcResponse.getTcStatus());	//传感器帖上皮肤，等待数据采集。
                this.doDisconncetLink(callback);
                return true;
            }
            // Same batch loop as doTransferDataAfterBind, starting at the caller's currentDataId.
            while(true){
                DataTransferRequest dataTransferRequest = new DataTransferRequest(
                        context, currentDataId);
                
                DataTransferResponse response = (DataTransferResponse)BlueToothConnection.getInstance().request(dataTransferRequest);
                
                // As in the bind transfer, a failed batch ends the transfer.
                if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
                    doBindEnd(response,callback);
                    return false;
                }
                if(response.getDataCount() == 0){	//当取完数据后停止取数据。
                    doDisconncetLink(callback);
                    return true;
                }
                currentDataId = currentDataId + response.getDataCount();
                List<SampleInfo> sampleInfoList = response.getDataValues();
                callback.successDataTransfer(response.getTcStatus(), currentDataId, sampleInfoList);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    
    /**
     * The reply is not inspected, so true means only that request() did not throw. On an exception
     * the connection is closed and exit() is called before returning false.
     */
    public boolean doEndMonitor() {
        try{
            EndMonitorRequest endMonitorRequest = new EndMonitorRequest(context);
            BlueToothConnection.getInstance().request(endMonitorRequest);
            return true;
        }catch(Exception ex){
            ex.printStackTrace();
            BlueToothConnection.getInstance().close();
            BlueToothConnection.getInstance().exit();
            return false;
        }
    }
    
    /**
     * Shared failure path: reports the reply's result type and error status first, then asks the
     * TC to end monitoring and ignores that reply. If either step throws, the connection is closed
     * and exited instead. It takes FailedCallback, so every callback type here can use it.
     */
    private void doBindEnd(BTResponse response, FailedCallback callback){
        try{
            callback.failed(response.getBtResultType(),response.getTcErrorStatus());
            EndMonitorRequest endMonitorRequest = new EndMonitorRequest(
                    context);
            BlueToothConnection.getInstance().request(endMonitorRequest);
        }catch(Exception ex){
            ex.printStackTrace();
            BlueToothConnection.getInstance().close();
            BlueToothConnection.getInstance().exit();
        }
    }
    
    private void doDisconncetLink(FailedCallback callback){
        //发送断开连接命令，应答异常时结束监测，否则关闭连接。
        try{
            DisconnectLinkRequest disconnectLinkRequest = new DisconnectLinkRequest(
                    context);
            BTResponse response = BlueToothConnection.getInstance().request(disconnectLinkRequest);
            // Because this path uses doBindEnd, the callback receives failed() even though the
            // calling method may still return true.
            if(BTResponse.TcErrorStatus.Normal != response.getTcErrorStatus()){
                doBindEnd(response,callback);
            }else{
                BlueToothConnection.getInstance().close();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            BlueToothConnection.getInstance().close();
            BlueToothConnection.getInstance().exit();
        }
    }
}
