/*
 * Carries a failed server response along with the error code and message: the handshake data, the
 * response headers and, optionally, the body. The four-argument constructor delegates with a null
 * body, so body is null whenever none was supplied.
 */
package app.websocket;

import java.util.List;
import java.util.Map;

public class WebSocketResponseException extends InvalidDataException {
    private final HandshakeData handshake;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    WebSocketResponseException(ErrorCode errorCode,
                               String message,
                               HandshakeData handshake,
                               Map<String, List<String>> headers) {
        this(errorCode, message, handshake, headers, null);
    }

    WebSocketResponseException(ErrorCode errorCode, String message,
                               HandshakeData handshake,
                               Map<String, List<String>> headers,
                               byte[] body) {
        super(errorCode, message);
        this.handshake = handshake;
        this.headers = headers;
        this.body = body;
    }
}
