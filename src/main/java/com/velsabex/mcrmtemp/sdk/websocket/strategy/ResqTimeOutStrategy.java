/*
 * Tracks requests waiting for a reply and turns expired or abandoned ones into NET_ERROR messages
 * on the shared read buffer. add registers a request keyed by its command and remove drops it by
 * command. checkQueue, which only acts when something calls it, reports each entry whose wait has
 * passed with E_REQUEST_OVER_TIME. clear reports every pending entry with E_NETWORK, while
 * clearTimeOutQueue4UI discards entries without any message. All map access is guarded by
 * queueLock.
 */
package com.velsabex.mcrmtemp.sdk.websocket.strategy;

import android.os.Message;

import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.sdk.websocket.core.ReadBuffer;
import com.velsabex.mcrmtemp.sdk.websocket.utils.EnumConstant;
import com.velsabex.mcrmtemp.sdk.websocket.utils.SocketErrorVO;
import com.velsabex.mcrmtemp.sdk.websocket.utils.WriteQueueObj;
import com.velsabex.mcrmtemp.utils.CustomLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 短时间等待队列 超时策略
 *
 */
public class ResqTimeOutStrategy {

    /**
     * One pending request: when it was added, how many milliseconds it may wait, and the sequence
     * number, command and caller object copied from its write-queue entry.
     */
    private class WaitObject {

        private long startTime;         //开始等待时间
        private long waitTime;          //需要等待时长
        private int seq;                //等待对象的SEQ
        private String cmd;             //等待队列对象的CMD
        private Object obj;             //等待队列对象

    }

    private Object queueLock = new Object();

    /**
     * Keyed by command, so only one request per command is tracked. Adding a second request with
     * the same command replaces the first, which then can never time out.
     */
    private HashMap<String, WaitObject> mWaitCache;     //等待队列

    public ResqTimeOutStrategy() {

        mWaitCache = new HashMap<String, ResqTimeOutStrategy.WaitObject>();

    }

    //检查队列，并把超时的等待对象remove
    public void checkQueue() {

        long time = System.currentTimeMillis();

        synchronized (queueLock) {
            Iterator<?> iter = mWaitCache.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry entry = (Map.Entry) iter.next();
                WaitObject waitObject = (WaitObject) entry.getValue();
                // The comparison is strictly greater: an entry added at 1000 with waitTime 5000
                // expires only on a check at 6001 or later. time is read once before locking, so
                // every entry in one pass is judged against the same instant.
                if (time - waitObject.startTime > waitObject.waitTime) {
                    CustomLog.i("ResqTimeOutStrategy", "mWaitCache has a Time Out===> seqNo->" + waitObject.seq + " cmd=>" + waitObject.cmd);
                    SocketErrorVO vo = new SocketErrorVO(waitObject.seq, waitObject.cmd, EnumConstant.E_REQUEST_OVER_TIME, waitObject.obj);
                    Message msg = new Message();
                    msg.what = ReadBuffer.NET_ERROR;
                    msg.obj = vo;
                    ApplicationContext.getSingleInstance().getReadBuffer().sendMessage(msg);
                    //delete
                    iter.remove();
                }

            }
        }

    }

    public void clear() {
        synchronized (queueLock) {
            Iterator<?> iter = mWaitCache.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry entry = (Map.Entry) iter.next();
                WaitObject waitObject = (WaitObject) entry.getValue();
                CustomLog.i("ResqTimeOutStrategy", "clear mWaitCache  seqNo->" + waitObject.seq + " cmd=>" + waitObject.cmd);
                // The read buffer receives one E_NETWORK message per pending entry, carrying that
                // entry's sequence number, command and object.
                SocketErrorVO vo = new SocketErrorVO(waitObject.seq, waitObject.cmd, EnumConstant.E_NETWORK, waitObject.obj);
                Message msg = new Message();
                msg.what = ReadBuffer.NET_ERROR;
                msg.obj = vo;
                ApplicationContext.getSingleInstance().getReadBuffer().sendMessage(msg);
                // mWaitCache delete
                iter.remove();
            }
            mWaitCache.clear();
        }
    }

    /**
     * Empties the queue without sending any error message, so pending requests get no NET_ERROR
     * message at all.
     */
    public void clearTimeOutQueue4UI() {
        synchronized (queueLock) {

            if (mWaitCache != null) {
                CustomLog.i("ResqTimeOutStrategy", "------clear mWaitCache4UI------ mWaitCache size= " + mWaitCache.size());
                mWaitCache.clear();
            }
        }
    }

    public void remove(String cmd) {

        synchronized (queueLock) {
            mWaitCache.remove(cmd);
        }

    }

    public void add(WriteQueueObj writeQueueObject) {

        WaitObject waitObject = new WaitObject();

        waitObject.seq = writeQueueObject.getSeqNo();
        waitObject.startTime = System.currentTimeMillis();
        waitObject.waitTime = writeQueueObject.getWaitTime();
        waitObject.cmd = writeQueueObject.getcmd();
        waitObject.obj = writeQueueObject.object;
        synchronized (queueLock) {

            mWaitCache.put(waitObject.cmd, waitObject);
        }

    }


}
