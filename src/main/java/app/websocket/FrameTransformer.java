/*
 * Base for extensions that rewrite frame bytes through encode and decode, either of which may
 * reject data.
 */
package app.websocket;

abstract class FrameTransformer extends Extension {
    public FrameTransformer(String name) {
        super(name);
    }

    protected abstract byte[] encode(byte[] bytes) throws InvalidDataException;

    protected abstract byte[] decode(byte[] bytes) throws InvalidDataException;
}
