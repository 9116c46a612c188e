/*
 * Three Function1 behaviours, selected by index, for DomainRepository's URL handling. Index 0
 * cleans one text line, index 1 tests whether a candidate is an http(s) URL with a host, and any
 * other index normalizes a base URL. The captured repository is only null-checked, since the
 * methods called through it are static.
 */
package app.update;

import android.net.Uri;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import text.StringUtils;

import java.util.Locale;

public final class UrlTransformFunction extends Lambda implements Function1 {
    public final int index;
    public final DomainRepository repository;

    public UrlTransformFunction(DomainRepository repository, int index) {
        super(1);
        this.index = index;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object value) {
        DomainRepository domainRepository = this.repository;
        switch (this.index) {
            case 0:
                String line = (String) value;
                Intrinsics.checkNotNullParameter(line, "it");
                // Takes substringBefore(line, "#") and hands that text to
                // DomainRepository.stripInvisibleChars.
                String substringBefore = StringUtils.substringBefore(line, "#");
                domainRepository.getClass();
                return DomainRepository.stripInvisibleChars(substringBefore);
            case 1:
                // accepts only http(s) URLs with a non-blank host
                String candidate = (String) value;
                Intrinsics.checkNotNullParameter(candidate, "candidate");
                Object parsed;
                try {
                    parsed = Uri.parse(candidate);
                } catch (Throwable th) {
                    // A parse exception is wrapped as a Failure and treated like a missing URI, so
                    // the check gives false instead of throwing.
                    parsed = ResultKt.createFailure(th);
                }
                Uri uri = (Uri) (parsed instanceof Failure ? null : parsed);
                String scheme = uri != null ? uri.getScheme() : null;
                String lowerScheme = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                String host = uri != null ? uri.getHost() : null;
                String lowerHost = host != null ? host.toLowerCase(Locale.ROOT) : null;
                return Boolean.valueOf(CollectionsKt.listOf(new String[]{"http", "https"}).contains(lowerScheme) && lowerHost != null && !StringsKt.isBlank(lowerHost));
            default:
                String url = (String) value;
                Intrinsics.checkNotNullParameter(url, "it");
                domainRepository.getClass();
                // Any index other than 0 and 1 lands here.
                return DomainRepository.normalizeBaseUrl(url);
        }
    }
}
