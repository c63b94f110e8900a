/*
 * Keeps one autobahn WebSocket connection and sends queued JSON text frames over it.
 * startWebSocket sets the options and connects. On open, the handler marks the connection live and
 * starts a writer thread; text frames are passed to the shared ReadBuffer; on close, the
 * connection is marked dead, stopNet is set and pending timeouts are cleared. addwriteQueue is the
 * send path: it reports NET_ERROR and asks WebSocketManager to reconnect when the link is down,
 * and otherwise queues the item and sends the queue head on the caller's thread. The writer thread
 * wakes about every 5 s to check timeouts and send a hello packet until stopNet turns true.
 */
package com.velsabex.mcrmtemp.sdk.websocket.engine;

import android.os.Message;

import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.sdk.websocket.core.ReadBuffer;
import com.velsabex.mcrmtemp.sdk.websocket.utils.EnumConstant;
import com.velsabex.mcrmtemp.sdk.websocket.utils.SocketErrorVO;
import com.velsabex.mcrmtemp.sdk.websocket.utils.WriteQueueObj;
import com.velsabex.mcrmtemp.utils.CustomLog;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

import java.util.ArrayList;

public class WebSocketEngine {
	private final String TAG = "WebSocketEngine";
	
	/**
	 * Set true by onClose and reset by onOpen. While it is true, the writer loop exits and
	 * addwriteQueue drops data with E_NET_CLOSE.
	 */
	private boolean stopNet = false;
	private final WebSocket mConnection;
	private WebSocketOptions options;
	
	private static final int WRITE_QUEUE_WAIT = 100;
	/**
	 * Longest wait, in ms, between writer passes; addwriteQueue notifies sendLock to cut a wait
	 * short.
	 */
	private static final int WIRTE_QUEUE_WAIT = 5000;
	private ArrayList<WriteQueueObj> writeQueue;

	private static WebSocketEngine mSingleInstance = null;
	
	private static Object mSyncObject = new Object();
	
	private Object sendLock = new Object();

	private boolean connecting = false;
	
	private Runnable writer = null;
	private Thread writeThread = null;
	/**
	 * Taken when the engine is constructed, so ApplicationContext must already hold its
	 * ReadBuffer.
	 */
	private ReadBuffer readBuffer = ApplicationContext.getSingleInstance().getReadBuffer();
	
	private Message msg = null;
	static final private String WRITER_THREAD_NAME = "NetWork.writeThread";
    
	public static WebSocketEngine getSingleInstance(){
		synchronized (mSyncObject) {
			if(mSingleInstance == null)
				mSingleInstance = new WebSocketEngine();
		}
		return mSingleInstance;
	}
	
	public WebSocketEngine(){
		mConnection = new WebSocketConnection();
        options = new WebSocketOptions();
        if(writeQueue == null){
        	writeQueue = new ArrayList<WriteQueueObj>();
        }
	}

    /**
     * 连接是否已建立
     * @return
     */
	public boolean isConnecting(){
		// True from onOpen until onClose, unless setConnecting changes it.
		return connecting;
	}
	
	
	/**
	 * 断开WebSocket
	 */
	public void stopWebsocket(){
		if(mConnection!=null){
			mConnection.disconnect();
		}
	}
	
	/**
	 * 设置建立连接状态
	 * @param con
	 */
	public void setConnecting(boolean con){
		this.connecting = con;
	}
	
	/**
	 * 建立websocket链接
	 */
    public void startWebSocket() {
        // 128*1024 = 131072 bytes is the largest accepted frame and message.
        options.setMaxFramePayloadSize(128*1024);
        options.setMaxMessagePayloadSize(128*1024);
        options.setReceiveTextMessagesRaw(false);
        options.setTcpNoDelay(true);
        options.setSocketReceiveTimeout(200);
        // 20000 ms connect timeout; a failure surfaces as onClose or a logged WebSocketException.
        options.setSocketConnectTimeout(20000);
        options.setValidateIncomingUtf8(true);
        options.setMaskClientFrames(true);
        // Reconnects here come from addwriteQueue calling WebSocketManager.startWebsocket.
        options.setReconnectInterval(0);

        try {
            mConnection.connect(AppConstant.WEBSOCKET_URL, new WebSocketConnectionHandler() {

                @Override
                public void onOpen() {
                	CustomLog.i(TAG, "onOpen WebSocket started SUCCESS!");
                	setConnecting(true);
                	stopNet = false;
                	// stopNet is reset first, so a writer still sleeping in sendLock.wait keeps
                	// looping and no second thread is started.
                	if(writeThread == null || !writeThread.isAlive())
                		startWrite();
                }

                @Override
                public void onTextMessage(String payload) {
                	CustomLog.i(TAG, "onTextMessage payload->"+payload);
                	msg = new Message();
					msg.what =  ReadBuffer.NET_DATA;
					msg.obj = payload;
					// Only the raw payload is forwarded as NET_DATA; parsing happens in
					// ReadBuffer.
					readBuffer.sendMessage(msg);
                }

                @Override
                public void onClose(int code, String reason) {
                	CustomLog.e(TAG, "Connection onClose. Reason->" + reason);
                	setConnecting(false);
                	stopNet = true;
                	// Drops pending response timeouts for the closed connection.
                	WebSocketManager.getSingleInstance().clearTimeOutQueue();
                }
                
                @Override
                public void onRawTextMessage(byte[] abyte0) {
                	super.onRawTextMessage(abyte0);
                	CustomLog.i(TAG, "onRawTextMessage abyte0->" + abyte0.length);
                }

                @Override
                public void onBinaryMessage(byte[] abyte0) {
                	super.onBinaryMessage(abyte0);
                	CustomLog.i(TAG, "onBinaryMessage abyte0->" + abyte0.length);
                }
            }, options);
        } catch (WebSocketException e) {
            // Failure is only logged; connecting stays false, so the next addwriteQueue reports
            // E_START_NET_FAILED and retries.
            CustomLog.e(TAG, "WebSocketException-> " + e.toString());
        }
    }
    
    /**
	 * 将要发送的协议数据加入到队列中
	 * 
	 * @param data
	 *            上行协议对象
	 * @return
	 */
	public int addwriteQueue(WriteQueueObj data){
		int res = EnumConstant.E_NET_CLOSE;
		// Builders return null on JSONException; such payloads end here without any NET_ERROR
		// report.
		if(data == null || data.getData() == null || "".equals(data.getData())){
			res = EnumConstant.E_ILLEGAL_ARGUMENT;
			return res;
		}
		// The connection closed after being open. This item is dropped, not queued: its seqNo and
		// cmd go to ReadBuffer as E_NETWORK, a reconnect is requested, and E_NET_CLOSE is
		// returned.
		if(stopNet) {
			CustomLog.i(TAG, "addwriteQueue->stopNet->"+stopNet);
			SocketErrorVO ret = new SocketErrorVO(data.getSeqNo(), data
					.getcmd(), EnumConstant.E_NETWORK, null);
			Message msg = new Message();
			msg.what =  ReadBuffer.NET_ERROR ;
			msg.obj = ret ;
			ApplicationContext.getSingleInstance().getReadBuffer().sendMessage(
					msg);
			
			//启动websocket
			WebSocketManager.getSingleInstance().startWebsocket();
			return res;
		}
		// Not yet open, e.g. before the first onOpen or while connecting. The report and reconnect
		// are the same as above, but E_START_NET_FAILED is returned.
		if(!isConnecting()){
			CustomLog.i(TAG, "addwriteQueue->isConnecting()->"+isConnecting());
			SocketErrorVO ret = new SocketErrorVO(data.getSeqNo(), data
					.getcmd(), EnumConstant.E_NETWORK, null);
			Message msg = new Message();
			msg.what =  ReadBuffer.NET_ERROR ;
			msg.obj = ret ;
			ApplicationContext.getSingleInstance().getReadBuffer().sendMessage(
					msg);
			
			//启动websocket
			WebSocketManager.getSingleInstance().startWebsocket();
			return EnumConstant.E_START_NET_FAILED;
		}
		synchronized (writeQueue) {
			// Checked again under the lock because onClose may have set stopNet since the check
			// above.
			if(stopNet){
				CustomLog.w(TAG, "addwriteQueue -> ResultCode.E_NET_CLOSE");
				return res;
			}	
			writeQueue.add(data);
			writeQueue.notify();
		}
		// Wakes the writer so it runs a timeout check and a hello right after this send.
		synchronized (sendLock) {
			sendLock.notify();
		}
		// Sends the head of the FIFO on this thread, which may be an older item. Each call adds
		// one and sends one.
		sendQueueData();
		
		// On success, the remaining queue length, normally 0 because the add and the send are
		// paired.
		res = writeQueue.size();
		return res;
	}
    
    private void startWrite(){
    	writer = new Runnable() {
			
			@Override
			public void run() {
				// Interrupts are swallowed, so only stopNet ends the loop.
				while(!stopNet){
					try {
						synchronized (sendLock) {
							WebSocketManager.getSingleInstance().checkTimeOutQueue();
							ApplicationContext.getSingleInstance().getCommEngine().sendHelloPkg();
							sendLock.wait(WIRTE_QUEUE_WAIT);
							sendLock.notify();
						}
					} catch (InterruptedException e) {
					}
				}
			}
		};
		writeThread = new Thread(writer, WRITER_THREAD_NAME);
		// 10 equals Thread.MAX_PRIORITY.
		writeThread.setPriority(10);
		writeThread.start();
    }
    
    /**
	 * 取出队列数据
	 * 
	 * @return WriteQueueObj 放上队列的数据对象
	 */
	private WriteQueueObj pullQueueObj() {
		WriteQueueObj data = null;
		synchronized (writeQueue) {
			// Returns null when the queue is empty.
			if (writeQueue.size() > 0) {
				data = writeQueue.get(0);
				writeQueue.remove(0);
				writeQueue.notify();
			}
		}
		return data;
	}
	
	/**
	 * 向服务器发送数据
	 * 
	 * @return void
	 */
	private void sendQueueData() {
		WriteQueueObj data = pullQueueObj();
		if (data != null) {
			long beginTime = System.currentTimeMillis();
			CustomLog.i(TAG,
					"SeqNo->" + data.getSeqNo() + "data ="
							+ data.getData() + " cmd= " + data.getcmd() + " ,pak size : "
							+ data.getData().length() + " ,use "
							+ (System.currentTimeMillis() - beginTime)
							+ " ms  left data : " + writeQueue.size());
			// Only items with a wait time are tracked, e.g. 120000 ms for ignition; heartbeats use
			// 0. Registration happens before sending, so a fast reply finds its entry.
			if (data.getWaitTime() > 0) {
				WebSocketManager.getSingleInstance().addTimeOut(data);
			}
			mConnection.sendTextMessage(data.getData());
			CustomLog.i(TAG, "websocket send msg->"+data.getData());
			data.clear();
		}
	}
}
