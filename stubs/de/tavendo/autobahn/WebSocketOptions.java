// Stand-in for the autobahn Android WebSocket library's WebSocketOptions: the connection settings
// the app sets. WebSocketConnection uses the connect timeout, TCP no-delay, the raw-text switch
// and the message size limit; the rest are kept only (Java-WebSocket always masks client frames
// and validates UTF-8, and the app reconnects by itself).
package de.tavendo.autobahn;

public class WebSocketOptions {
	int mMaxFramePayloadSize = 128 * 1024;
	int mMaxMessagePayloadSize = 128 * 1024;
	boolean mReceiveTextMessagesRaw = false;
	boolean mTcpNoDelay = true;
	int mSocketReceiveTimeout = 200;
	int mSocketConnectTimeout = 6000;
	boolean mValidateIncomingUtf8 = true;
	boolean mMaskClientFrames = true;
	int mReconnectInterval = 0;

	public void setMaxFramePayloadSize(int size) {
		mMaxFramePayloadSize = size;
	}

	public void setMaxMessagePayloadSize(int size) {
		mMaxMessagePayloadSize = size;
	}

	public void setReceiveTextMessagesRaw(boolean enabled) {
		mReceiveTextMessagesRaw = enabled;
	}

	public void setTcpNoDelay(boolean enabled) {
		mTcpNoDelay = enabled;
	}

	public void setSocketReceiveTimeout(int timeoutMs) {
		mSocketReceiveTimeout = timeoutMs;
	}

	public void setSocketConnectTimeout(int timeoutMs) {
		mSocketConnectTimeout = timeoutMs;
	}

	public void setValidateIncomingUtf8(boolean enabled) {
		mValidateIncomingUtf8 = enabled;
	}

	public void setMaskClientFrames(boolean enabled) {
		mMaskClientFrames = enabled;
	}

	public void setReconnectInterval(int intervalMs) {
		mReconnectInterval = intervalMs;
	}
}
