// Stand-in for kotlin.jvm.functions.Function1 under the name v5.PlaybackListener: onPosition and onError are invoke.
package v5;

public interface PlaybackListener extends kotlin.jvm.functions.Function1<Object, Object> {
    default void onPosition(long positionMs) {
        invoke(positionMs);
    }

    default void onError(androidx.media3.common.PlaybackException error) {
        invoke(error);
    }
}
