/*
 * Anything whose content can be handed over as a byte array.
 */
package app.websocket;

public interface Payload {
    byte[] getBytes();
}
