/*
 * Seven shared Function1 instances, each fixed by its index, which invoke dispatches on. Indexes 0
 * to 4 turn a DomainCheckResult into one field's text, index 5 tests a String for non-emptiness,
 * and index 6 gives a line without a scheme an https prefix. The argument type must match the
 * index, since invoke casts without checking.
 */
package app.update;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DomainResultSelector extends Lambda implements Function1 {
    public static final DomainResultSelector adaptedUrl = new DomainResultSelector(0);
    public static final DomainResultSelector reason = new DomainResultSelector(1);
    public static final DomainResultSelector statusCode = new DomainResultSelector(2);
    public static final DomainResultSelector contentType = new DomainResultSelector(3);
    public static final DomainResultSelector downloadedBytes = new DomainResultSelector(4);
    public static final DomainResultSelector isNonEmpty = new DomainResultSelector(5);
    public static final DomainResultSelector withHttpsPrefix = new DomainResultSelector(6);
    public final int index;

    public DomainResultSelector(int index) {
        super(1);
        this.index = index;
    }

    /**
     * A null reason, statusCode or contentType becomes "", not "null". Index 4 lands in the
     * default branch and prints downloadedBytes, so 1024 gives "1024". Indexes 5 and 6 never reach
     * this method through invoke.
     */
    public final CharSequence fieldText(DomainCheckResult domainCheckResult) {
        String valueOf;
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                return domainCheckResult.adaptedUrl;
            case 1:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                String reason = domainCheckResult.reason;
                return reason == null ? "" : reason;
            case 2:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                Integer statusCode = domainCheckResult.statusCode;
                if (statusCode == null || (valueOf = statusCode.toString()) == null) {
                    return "";
                }
                return valueOf;
            case 3:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                String contentType = domainCheckResult.contentType;
                return contentType == null ? "" : contentType;
            default:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                return String.valueOf(domainCheckResult.downloadedBytes);
        }
    }

    @Override
    public final Object invoke(Object value) {
        // Starts true, and only the index 5 branch can clear it.
        boolean nonEmpty = true;
        switch (this.index) {
            case 0:
                return fieldText((DomainCheckResult) value);
            case 1:
                return fieldText((DomainCheckResult) value);
            case 2:
                return fieldText((DomainCheckResult) value);
            case 3:
                return fieldText((DomainCheckResult) value);
            case 4:
                return fieldText((DomainCheckResult) value);
            case 5:
                String text = (String) value;
                Intrinsics.checkNotNullParameter(text, "it");
                // Only length counts: a string of spaces is non-empty here, while "" gives false.
                if (text.length() <= 0) {
                    nonEmpty = false;
                }
                return Boolean.valueOf(nonEmpty);
            default:
                String line = (String) value;
                Intrinsics.checkNotNullParameter(line, "line");
                return (StringsKt.startsWith(line, "http://", true) || StringsKt.startsWith(line, "https://", true)) ? line : "https://".concat(line);
        }
    }
}
