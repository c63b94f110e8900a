// Stand-in for the autobahn Android WebSocket library's WebSocketConnection: a thin adapter over
// the Java-WebSocket client. It really connects, sends and receives text, and hands every event to
// the handler on the Android main thread, as autobahn does. When the system property
// websocket.resolve is set, the URL's host name resolves to that address (so the app's
// ws://ws.example:18090/websocket reaches a local server).
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ServerHandshake;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class WebSocketConnection implements WebSocket {
	// autobahn's close codes as its handler reports them
	private static final int CLOSE_NORMAL = 1;
	private static final int CLOSE_CANNOT_CONNECT = 2;
	private static final int CLOSE_CONNECTION_LOST = 3;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private WebSocketClient mClient;

	@Override
	public void connect(String wsUri, final WebSocketConnectionHandler wsHandler, final WebSocketOptions options) throws WebSocketException {
		if (mClient != null && !mClient.isClosed()) {
			throw new WebSocketException("already connected");
		}
		URI uri;
		try {
			uri = new URI(wsUri);
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid WebSockets URI");
		}
		if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
			throw new WebSocketException("unsupported scheme for WebSockets URI");
		}
		WebSocketClient client = new WebSocketClient(uri,
				new Draft_6455(Collections.<IExtension>emptyList(), options.mMaxMessagePayloadSize),
				null, options.mSocketConnectTimeout) {
			private boolean mOpened = false;

			@Override
			public void onOpen(ServerHandshake handshake) {
				mOpened = true;
				mMainHandler.post(() -> wsHandler.onOpen());
			}

			@Override
			public void onMessage(String payload) {
				if (options.mReceiveTextMessagesRaw) {
					byte[] raw = payload.getBytes(StandardCharsets.UTF_8);
					mMainHandler.post(() -> wsHandler.onRawTextMessage(raw));
				} else {
					mMainHandler.post(() -> wsHandler.onTextMessage(payload));
				}
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				mMainHandler.post(() -> wsHandler.onBinaryMessage(data));
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				int autobahnCode = !mOpened ? CLOSE_CANNOT_CONNECT
						: (code == 1000 ? CLOSE_NORMAL : CLOSE_CONNECTION_LOST);
				mMainHandler.post(() -> wsHandler.onClose(autobahnCode, reason));
			}

			@Override
			public void onError(Exception ex) {
				// Java-WebSocket follows every error with onClose, which reports it.
			}
		};
		final String resolveTo = System.getProperty("websocket.resolve");
		if (resolveTo != null && !resolveTo.isEmpty()) {
			client.setDnsResolver(u -> InetAddress.getByName(resolveTo));
		}
		client.setTcpNoDelay(options.mTcpNoDelay);
		client.setDaemon(true);
		mClient = client;
		client.connect();
	}

	@Override
	public void disconnect() {
		if (mClient != null) {
			mClient.close();
		}
	}

	@Override
	public void sendTextMessage(String payload) {
		WebSocketClient client = mClient;
		if (client != null && client.isOpen()) {
			client.send(payload);
		}
	}
}
