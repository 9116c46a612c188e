// Stand-in for androidx.media3.common.ParserException.createForMalformedContainer under the name media.ContainerParseException: the real ParserException.
package media;

import androidx.media3.common.ParserException;

public final class ContainerParseException extends ParserException {
    private ContainerParseException(String message, Throwable cause) {
        super(message, cause, true, 1);
    }

    public static ContainerParseException malformed(String message, Throwable cause) {
        return new ContainerParseException(message, cause);
    }
}
