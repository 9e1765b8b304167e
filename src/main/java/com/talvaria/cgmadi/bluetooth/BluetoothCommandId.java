/*
 * Defines the one-byte command words for requests the app sends and for replies the device
 * returns, with a reverse lookup from a received byte to its reply type.
 */
package com.talvaria.cgmadi.bluetooth;

/**
 * 蓝牙的通讯命令
 */
public class BluetoothCommandId {

    /**
     * Socket 请求消息类型
     */
    public static enum BTReqMsgType {
        /**
         * Each reply type below uses its request byte plus one, as GetTcParams 0x35 is answered by
         * GetTcParamsAnswer 0x36; the last three requests here have no reply type listed.
         */
        GetTcParams((byte) 0x35),
        GetTcUserInfo((byte) 0x37),
        SetTcUserInfo((byte) 0x39),
        EndMonitor((byte) 0x3d),
        DataTransfer((byte) 0x3f),
        ClearTcUserInfo((byte) 0x41),
        ConfirmClearTcUserInfo((byte) 0x43),
        DisconnectLink((byte) 0x48),
        PhoneShutdown((byte) 0x50),
        GetHistoryUserInfo((byte) 0x52),
        HistoryDataTransfer((byte) 0x53),;

        private byte cmdWord;

        private BTReqMsgType(byte cmd) {
            this.cmdWord = cmd;

        }

        public byte getBTReqMsgCmd() {
            return cmdWord;
        }

    }

    // 蓝牙端应答消息类型
    public static enum BTRespMsgType {
        GetTcParamsAnswer((byte) 0x36),
        GetTcUserInfoAnswer((byte) 0x38),
        SetTcUserInfoAnswer((byte) 0x3A),
        EndMonitorAnswer((byte) 0x3e),
        DataTransferAnswer((byte) 0x40),
        ClearTcUserInfoAnswer((byte) 0x42),
        DisconnectLinkAnswer((byte) 0x49),
        PhoneShutdownAnswer((byte) 0x51);

        private byte cmdWord;

        private BTRespMsgType(byte cmd) {
            cmdWord = cmd;
        }

        public byte getBTRespMsgCmd() {
            return cmdWord;
        }

        /**
         * Linear scan over all reply types; a byte with no match returns null, so 0x36 gives
         * GetTcParamsAnswer while the request byte 0x37 gives null.
         */
        public static BTRespMsgType getServerRespMsgType(byte cmdWord) {
            BTRespMsgType[] msgTypes = BTRespMsgType.values();
            for (BTRespMsgType msgType : msgTypes) {
                if (msgType.cmdWord == cmdWord) {
                    return msgType;
                }
            }
            return null;
        }
    }
}
