package app.update;

import android.net.Uri;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import text.StringUtils;

import java.util.Locale;

/**
 * Several string transforms keyed by index, each delegating to DomainRepository helpers.
 */
public final class UrlTransformFunction extends Lambda implements Function1 {
    public final int index;
    public final DomainRepository repository;

    public UrlTransformFunction(DomainRepository domainRepository, int i) {
        super(1);
        this.index = i;
        this.repository = domainRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        DomainRepository domainRepository = this.repository;
        switch (i) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                // Index 0 drops everything from the first "#" before stripping invisible
                // characters, e.g. "a.com#x" becomes "a.com".
                String substringBefore = StringUtils.substringBefore(str, "#");
                domainRepository.getClass();
                return DomainRepository.stripInvisibleChars(substringBefore);
            case 1:
                // accepts only http(s) URLs with a non-blank host
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "candidate");
                Object parsed;
                // A parse that throws counts as a rejected candidate rather than an error.
                try {
                    parsed = Uri.parse(str2);
                } catch (Throwable th) {
                    parsed = ResultKt.createFailure(th);
                }
                Uri uri = (Uri) (parsed instanceof Failure ? null : parsed);
                String scheme = uri != null ? uri.getScheme() : null;
                String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                String host = uri != null ? uri.getHost() : null;
                String lowerCase2 = host != null ? host.toLowerCase(Locale.ROOT) : null;
                return Boolean.valueOf(CollectionsKt.listOf(new String[]{"http", "https"}).contains(lowerCase) && lowerCase2 != null && !StringUtils.isBlank(lowerCase2));
            default:
                // Index 2 and above normalize a base URL.
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                domainRepository.getClass();
                return DomainRepository.normalizeBaseUrl(str3);
        }
    }
}
