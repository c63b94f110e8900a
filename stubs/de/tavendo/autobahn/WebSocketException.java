// Stand-in for the autobahn Android WebSocket library's WebSocketException: the checked error
// WebSocket.connect reports (bad URI, already connected).
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebSocketException(String message) {
		super(message);
	}
}
