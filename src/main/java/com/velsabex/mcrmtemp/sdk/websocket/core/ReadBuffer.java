/*
 * Handler that moves socket events onto the thread of the Looper given at construction. It
 * dispatches each event by msg.what to the SocketDataListener currently held by WebSocketManager.
 * NET_DATA carries a JSON String in msg.obj, and NET_ERROR carries a SocketErrorVO.
 */
package com.velsabex.mcrmtemp.sdk.websocket.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velsabex.mcrmtemp.sdk.websocket.engine.WebSocketManager;
import com.velsabex.mcrmtemp.sdk.websocket.utils.SocketErrorVO;

public class ReadBuffer extends Handler {
	
	public final static int NET_DATA = 0;//接收到Socket数据
	
	public final static int NET_ERROR = 1;//Socket读取异常
	
	public final static int CUT_NET = 2;
	
	public final static int RE_START_NET = 3;
	
	public final static int START_WEBSOCKET_ERROR = 4;
	
	public ReadBuffer(Looper looper) {
	      super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case NET_DATA: 
				String data = (String) msg.obj;
				WebSocketManager.getSingleInstance().getDataListener().handleSocketData(data);
				break;
			case NET_ERROR:
				SocketErrorVO vo = (SocketErrorVO) msg.obj;
				WebSocketManager.getSingleInstance().getDataListener().handleSocketErr(
						vo.seqNo, vo.cmd, vo.errorCode, vo.object);
				break;
			case CUT_NET:
				//暂停一定时间
				try {
					// Only blocks the handler thread for five seconds, which delays every message
					// queued behind it.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
				break;
			case START_WEBSOCKET_ERROR:
				WebSocketManager.getSingleInstance().getDataListener().handleStartWebsocketErr();
				// Retries at once after reporting, so repeated start failures keep cycling through
				// this case.
				WebSocketManager.getSingleInstance().startWebsocket();
				break;
			// RE_START_NET has no case of its own and lands here with no effect.
			default:
				break;
			}
	}
	
}
