package app.update;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import text.StringUtils;

/**
 * One class serves several small functions; the index picked at construction decides which branch
 * runs.
 */
public final class DomainResultSelector extends Lambda implements Function1 {
    public static final DomainResultSelector adaptedUrl = new DomainResultSelector(0);
    public static final DomainResultSelector reason = new DomainResultSelector(1);
    public static final DomainResultSelector statusCode = new DomainResultSelector(2);
    public static final DomainResultSelector contentType = new DomainResultSelector(3);
    public static final DomainResultSelector downloadedBytes = new DomainResultSelector(4);
    public static final DomainResultSelector isNonEmpty = new DomainResultSelector(5);
    public static final DomainResultSelector withHttpsPrefix = new DomainResultSelector(6);
    public final int index;

    public DomainResultSelector(int i) {
        super(1);
        this.index = i;
    }

    /**
     * Renders one field of a result as text for indexes 0 to 4; a null reason, status code or
     * content type becomes an empty string, so callers never get null.
     */
    public final CharSequence fieldText(DomainCheckResult domainCheckResult) {
        String valueOf;
        int i = this.index;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                return domainCheckResult.adaptedUrl;
            case 1:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                String str = domainCheckResult.reason;
                return str == null ? "" : str;
            case 2:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                Integer num = domainCheckResult.statusCode;
                if (num == null || (valueOf = num.toString()) == null) {
                    return "";
                }
                return valueOf;
            case 3:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                String str2 = domainCheckResult.contentType;
                return str2 == null ? "" : str2;
            default:
                Intrinsics.checkNotNullParameter(domainCheckResult, "it");
                // Index 4 lands here; any index above 3 is treated as the byte count, e.g. 2048
                // becomes "2048".
                return String.valueOf(domainCheckResult.downloadedBytes);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        boolean z = true;
        switch (i) {
            case 0:
                return fieldText((DomainCheckResult) obj);
            case 1:
                return fieldText((DomainCheckResult) obj);
            case 2:
                return fieldText((DomainCheckResult) obj);
            case 3:
                return fieldText((DomainCheckResult) obj);
            case 4:
                return fieldText((DomainCheckResult) obj);
            // Index 5 takes a String, not a result, and yields true only for a length of at least
            // one.
            case 5:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                if (str3.length() <= 0) {
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "line");
                return (StringUtils.startsWith(str4, "http://", true) || StringUtils.startsWith(str4, "https://", true)) ? str4 : "https://".concat(str4);
        }
    }
}
