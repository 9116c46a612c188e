package app.update;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import http.HttpClient;
import http.HttpClientBuilder;
import httputil.Durations;
import intrinsics.Assertions;
import kotlin.jvm.internal.Lambda;

/**
 * Shared factory for the update HTTP client: 6 s to connect or write, 4 s to read, following
 * redirects including across HTTP and HTTPS.
 */
public final class TimeoutConfigProvider extends Lambda implements Function0 {
    public static final TimeoutConfigProvider INSTANCE = new TimeoutConfigProvider(0);

    @Override
    public final Object invoke() {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Assertions.checkNotNullParameter(unit, "unit");
        builder.readTimeout = Durations.checkDuration(4000L, unit);
        builder.writeTimeout = Durations.checkDuration(6000L, unit);
        builder.connectTimeout = Durations.checkDuration(6000L, unit);
        builder.followRedirects = true;
        builder.followSslRedirects = true;
        return new HttpClient(builder);
    }

    public TimeoutConfigProvider(int arity) {
        super(arity);
    }
}
