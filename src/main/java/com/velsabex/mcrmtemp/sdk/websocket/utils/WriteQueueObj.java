/*
 * Holds one outgoing request: the JSON text, its sequence number, how long to wait for a reply,
 * and its command. When the timeout queue registers it, the queue copies everything except the
 * text, plus the public object.
 */
package com.velsabex.mcrmtemp.sdk.websocket.utils;

/**
 * 写队列对象
 *
 */
public class WriteQueueObj {

    //json
    private String data;

    //socket包序列号
    private int seqNo;

    //等待时长
    private long waitTime;

    //命令字
    private String cmd;

    //原因返回对象
    public Object object;

    public WriteQueueObj(String data, int seqNo, long waitTime, String cmd) {
        this.data = data;
        this.seqNo = seqNo;
        this.waitTime = waitTime;
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public String getcmd() {
        return cmd;
    }

    /**
     * Drops only the JSON text; sequence number, command and wait time stay readable afterwards.
     */
    public void clear() {
        this.data = null;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
