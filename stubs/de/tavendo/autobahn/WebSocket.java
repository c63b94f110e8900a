// Stand-in for the autobahn Android WebSocket library's WebSocket interface: the calls the app's
// sdk/websocket engine makes on its connection (connect, send text, disconnect).
package de.tavendo.autobahn;

public interface WebSocket {

	void connect(String wsUri, WebSocketConnectionHandler wsHandler, WebSocketOptions options) throws WebSocketException;

	void disconnect();

	void sendTextMessage(String payload);
}
