// Stand-in for AndEngine's TexturePackParseException (the engine is not served).
package org.andengine.util.texturepack.exception;

public class TexturePackParseException extends Exception {

    public TexturePackParseException(final Throwable pThrowable) {
        super(pThrowable);
    }
}
