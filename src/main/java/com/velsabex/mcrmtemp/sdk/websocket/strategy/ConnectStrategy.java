/*
 * Paces reconnection to the socket service. Each startStrategy call may ask the shared comm engine
 * to restart the network, no more often than every 10 s for the first 3 minutes, then every 60 s
 * for the next 30 minutes, then every 30 minutes. stopStrategy, called once connected, sends it
 * back to the first stage.
 */
package com.velsabex.mcrmtemp.sdk.websocket.strategy;

import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;

import java.util.HashMap;

/**
 * 连接策略（10s/60s/30m）
 *
 */
public class ConnectStrategy {

    /**
     * STOP has no interval in RETRY_DIV. startStrategy always moves off STOP before its lookup, so
     * the lookup never sees it.
     */
    private static final int STOP = 0;
    private static final int TEN_SECOND_TIME = 1;
    private static final int ONE_MINUTE_TIME = 2;
    private static final int THIRTY_MINUTE_TIME = 3;

    /**
     * 重连最佳时间间隔
     */
    private static HashMap<Integer, Long> RETRY_DIV = new HashMap<>();

    /**
     * 重连的状态
     */
    private int reconnectStatus = STOP;

    /**
     * 开始重连的开始时间
     */
    private long lastStartTime = 0;

    /**
     * 最后一次发送重连包的时间
     */
    private long lastSendTime = 0;

    static {
        RETRY_DIV.put(TEN_SECOND_TIME, (long) 10 * 1000);
        RETRY_DIV.put(ONE_MINUTE_TIME, (long) 60 * 1000);
        RETRY_DIV.put(THIRTY_MINUTE_TIME, (long) 30 * 60 * 1000);
    }

    /**
     * 开始调用，3 分钟拨号10 s，接下来的30 分钟拨号60 s，之后一直30 分钟拨号
     */
    public void startStrategy() {
        if (reconnectStatus == STOP) {
            reconnectStatus = TEN_SECOND_TIME;
            lastStartTime = System.currentTimeMillis();
        } else if (reconnectStatus == TEN_SECOND_TIME) {// 10 s 拨号
            // Measured from when this stage began: after more than 180000 ms of 10-second retries,
            // the 60-second stage starts and its clock restarts.
            if (System.currentTimeMillis() - lastStartTime > 3 * 60 * 1000) {
                reconnectStatus = ONE_MINUTE_TIME;
                lastStartTime = System.currentTimeMillis();
            }
        } else if (reconnectStatus == ONE_MINUTE_TIME) {// 60s 拨号
            if (System.currentTimeMillis() - lastStartTime > 30 * 60 * 1000) {
                reconnectStatus = THIRTY_MINUTE_TIME;
                lastStartTime = System.currentTimeMillis();
            }
        }

        long div = RETRY_DIV.get(reconnectStatus);
        // lastSendTime starts at 0, so the very first call restarts the network at once. After
        // stopStrategy it is set to now, so the first call after a drop waits more than 10 s.
        if (System.currentTimeMillis() - lastSendTime > div) {
            ApplicationContext.getSingleInstance().getCommEngine().reStartNet();
            lastSendTime = System.currentTimeMillis();
        }

    }

    /**
     * 停止策略，连接上了socket，调用
     */
    public void stopStrategy() {
        reconnectStatus = STOP;
        lastStartTime = System.currentTimeMillis();
        lastSendTime = System.currentTimeMillis();
    }


}
