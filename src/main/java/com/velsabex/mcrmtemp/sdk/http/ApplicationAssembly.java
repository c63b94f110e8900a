/*
 * Starts the SDK. start stores the application context in a static field, which
 * SharedPreferencesHelper reads, and sets SDK_START. It then launches a background HandlerThread
 * and hands that thread's looper to ApplicationContext for buffer reading.
 */
package com.velsabex.mcrmtemp.sdk.http;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;

public class ApplicationAssembly {
    public static Context mContext = null;
    private static final String READ_BUFFER_THREAD = "readBufferThread";

    public static boolean SDK_START = false;

    public static void start(Context applactionContext) {
        mContext = applactionContext;
        SDK_START = true;

        // Each call creates and starts a new thread. getLooper waits until that thread's looper
        // exists.
        HandlerThread bufferReadThread = new HandlerThread(READ_BUFFER_THREAD, Process.THREAD_PRIORITY_BACKGROUND);
        bufferReadThread.start();
        ApplicationContext.getSingleInstance().setReadBufferLooper(bufferReadThread.getLooper());
    }

    public static void clear() {
    }
}
