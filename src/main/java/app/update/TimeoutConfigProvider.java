/*
 * Zero-argument factory whose invoke builds a new OkHttpClient on each call. The client has a 4 s
 * read timeout, 6 s write and connect timeouts, and follows redirects, including ones that switch
 * between HTTP and HTTPS.
 */
package app.update;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

public final class TimeoutConfigProvider extends Lambda implements Function0 {
    public static final TimeoutConfigProvider INSTANCE = new TimeoutConfigProvider(0);

    @Override
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        builder.readTimeout(4000L, unit);
        builder.writeTimeout(6000L, unit);
        builder.connectTimeout(6000L, unit);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        return new OkHttpClient(builder);
    }

    /**
     * Passes 0 as the arity because invoke takes no arguments.
     */
    public TimeoutConfigProvider(int arity) {
        super(arity);
    }
}
