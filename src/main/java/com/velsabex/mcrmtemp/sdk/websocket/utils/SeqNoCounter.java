/*
 * Hands out increasing sequence numbers starting at 101; the method is synchronized so concurrent
 * calls do not interleave.
 */
package com.velsabex.mcrmtemp.sdk.websocket.utils;

/**
 * Socket seq 自增器
 *
 */
public class SeqNoCounter {

    private int seqNo = 100;

    public SeqNoCounter() {

    }

    public void reset() {
        seqNo = 100;
    }

    public synchronized int getAndAddSeqNo() {

        // SEQ自增，溢出后重置
        {
            seqNo++;

            // Incrementing past Integer.MAX_VALUE wraps to a negative value, so the counter
            // restarts and this call returns 100.
            if (seqNo < 0) {
                reset();
            }
        }

        return seqNo;
    }


}
