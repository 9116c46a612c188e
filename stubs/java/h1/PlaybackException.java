// Stand-in for androidx.media3.common.PlaybackException under the name h1.PlaybackException: the real exception; errorCodeName is its getErrorCodeName.
package h1;

public final class PlaybackException extends androidx.media3.common.PlaybackException {
    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }

    public String errorCodeName() {
        return getErrorCodeName();
    }
}
