/*
 * Carries one failed request to the read buffer: its sequence number, its command, its error code
 * and the caller object that was attached to the request.
 */
package com.velsabex.mcrmtemp.sdk.websocket.utils;

/**
 * SocketChannel Error
 *
 */
public class SocketErrorVO {

    //seqNo
    public int seqNo;

    //cmd
    public String cmd;

    //错误码
    public int errorCode;

    public Object object;

    public SocketErrorVO(int seqNo, String cmd, int errorCode, Object object) {
        this.seqNo = seqNo;
        this.cmd = cmd;
        this.errorCode = errorCode;
        this.object = object;
    }


}
