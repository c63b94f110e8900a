// Stand-in for the autobahn Android WebSocket library's WebSocketConnectionHandler: the callbacks
// a connection delivers on the main thread; each does nothing until overridden.
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {

	public void onOpen() {
	}

	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}

	public void onRawTextMessage(byte[] payload) {
	}

	public void onBinaryMessage(byte[] payload) {
	}
}
