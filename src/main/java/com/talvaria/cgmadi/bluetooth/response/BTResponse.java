/*
 * Base class for device replies. parseByte checks the whole frame with BTRequestUtil.checkValid,
 * reads the 4-byte head, and passes the rest to parseBody. Subclasses extend parseBody after
 * calling super, which decodes the shared result, error-state and sensor-status fields. isValid is
 * set first by checkValid and then by the head's phone frame id. parseBody runs only while isValid
 * is true. Decoded values are read through getters or through a result bean that subclasses may
 * set.
 */
package com.talvaria.cgmadi.bluetooth.response;

import android.content.Context;

import com.talvaria.cgmadi.bluetooth.util.BTRequestUtil;
import com.talvaria.cgmadi.util.DataFormatUtil;

import java.util.List;

public abstract class BTResponse {
    /**
     * 手机帧ID
     */
    private byte phoneFrameId;

    /**
     * 传感器帧ID
     */
    private byte tcFrameId;

    /**
     * 该帧是否有效
     */
    private boolean isValid;

    /**
     * TC传感器状态
     */
    private TcStatus tcStatus;

    /**
     * 数据返回结果
     */
    private BTResultType btResultType;

    /**
     * TC传感器错误状态
     */
    private TcErrorStatus tcErrorStatus;

    /**
     * 返回固定数据格式的结果对象
     */
    private Object objBean;

    /**
     * 设备的响应结果
     *
     * @ClassName: BTResultType
     */
    public enum BTResultType {

        /**
         * Results take the low 3 bits of the status byte, so the raw values 6 and 7 match no
         * constant and give null.
         */
        Normal(0), SnNotMatching(1), ErrorUserId(2), IllegalCommand(3), IllegalParam(
                4), NoUserId(5);

        public static BTResultType getBTResultType(byte b) {
            // Example: for b = 0x1A, 0x1A & 0x7 = 2, which is ErrorUserId. The same byte gives
            // (0x1A & 0xFF) >> 3 = 3 for TcErrorStatus, which matches nothing, so that field
            // becomes null.
            int result = b & 0x7;
            for (BTResultType btRet : values()) {
                if (btRet.result == result) {
                    return btRet;
                }
            }
            return null;
        }

        /**
         * 结果值
         */
        private int result;

        private BTResultType(int r) {
            this.result = r;
        }
    }

    /**
     * TC传感器错误状态
     *
     * @ClassName: TcErrorStatus
     */
    public enum TcErrorStatus {
        Normal(0), LowBattery(1), AbnormalSensor(2), MemoryFull(4), NoState(8), SystemError(16);

        public static TcErrorStatus getTcErrorStatus(byte b) {
            // Error state is the top five bits of the byte also decoded by BTResultType. Masking
            // with 0xFF before shifting stops a negative byte from sign-extending, so 0x80 gives
            // 16 (SystemError) rather than -16. The lookup needs an exact match, so a value such
            // as 3 returns null.
            int state = (b & 0xFF) >> 3;
            for (TcErrorStatus tcErrorStatus : values()) {
                if (tcErrorStatus.state == state) {
                    return tcErrorStatus;
                }
            }
            return null;
        }

        /**
         * 状态值
         */
        private int state;

        private TcErrorStatus(int s) {
            this.state = s;
        }

    }

    /**
     * TC传感器状态
     *
     * @ClassName: TcStatus
     */
    public enum TcStatus {
        Idle(0), PolarizePreparing(1), Polarizing(2), Measuring(3), MeasureFinished(
                4);

        public static TcStatus getTcStatus(byte b) {
            // Status is the low 4 bits of its own byte; raw values 5 to 15 return null.
            int state = b & 0xF;
            for (TcStatus tcStatue : values()) {
                if (tcStatue.state == state) {
                    return tcStatue;
                }
            }
            return null;
        }

        /**
         * 状态值
         */
        private int state;

        private TcStatus(int s) {
            this.state = s;
        }

    }

    protected Context context;

    public BTResponse(Context context) {
        this.context = context;
    }

    public BTResultType getBtResultType() {
        return btResultType;
    }

    public TcStatus getTcStatus() {
        return tcStatus;
    }

    public TcErrorStatus getTcErrorStatus() {
        return tcErrorStatus;
    }

    public boolean isValid() {
        return isValid;
    }

    public byte getPhoneFrameId() {
        return phoneFrameId;
    }

    public byte getTcFrameId() {
        return tcFrameId;
    }

    public void parseByte(List<Byte> byteList) {
        if (!BTRequestUtil.checkValid(DataFormatUtil
                .getByteArrayFromByteList(byteList))) {
            isValid = false;
            return;
        }
        isValid = true;
        parseHead(DataFormatUtil.getByteArrayFromByteList(byteList
                .subList(0, 4)));
        if (!isValid) {
            return;
        }
        // parseBody reads body byte 1 for both the result and the error state, and byte 2 for the
        // sensor status; byte 0 is not read. A body therefore needs at least 3 bytes. If the list
        // is shorter than 4 bytes but passes checkValid, subList(0, 4) throws.
        parseBody(DataFormatUtil.getByteArrayFromByteList(byteList.subList(4,
                byteList.size())));
    }

    private void parseHead(byte[] bytesHead) {
        phoneFrameId = bytesHead[0];
        tcFrameId = bytesHead[1];
        // Only a phone frame id of 2 makes the frame valid. Any other id skips parseBody, so the
        // status fields keep their earlier values, which are null on a fresh object.
        if (2 == phoneFrameId) {
            isValid = true;
        } else {
            isValid = false;
        }
    }

    /**
     * 解析每个response的数据结果
     */
    protected void parseBody(byte[] bytesBody) {
        /**
         * 数据返回结果
         */
        btResultType = BTResultType.getBTResultType(bytesBody[1]);

        /**
         * 设备的传感器错误状态
         */
        tcErrorStatus = TcErrorStatus.getTcErrorStatus(bytesBody[1]);

        /**
         * TC传感器状态
         */
        tcStatus = TcStatus.getTcStatus(bytesBody[2]);
    }

    /**
     * Returns whatever a subclass stored with setResultBean, or null if nothing was stored.
     */
    public Object getResultBean() {
        return objBean;
    }

    public void setResultBean(Object objBean) {
        this.objBean = objBean;
    }

}
