/*
 * Invalid-data error, coded NO_MORE_FRAME, raised when the server sends no further frame.
 */
package app.websocket;

class NoMoreFramesException extends InvalidDataException {
    public NoMoreFramesException() {
        super(ErrorCode.NO_MORE_FRAME, "No more WebSocket frame from the server.");
    }
}
