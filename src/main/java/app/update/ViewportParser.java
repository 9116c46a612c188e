/*
 * In mode 0 it writes the activity's scrollX, scrollY and scrollRatio directly, so the activity
 * reads them after invoke returns. Mode 0 returns Unit, and bad JSON does not throw out of it. The
 * other mode returns whatever domainRole gives for the URL and leaves these fields untouched.
 */
package app.update;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

import core.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Mode 0 parses a viewport JSON array into scroll state; other modes return the domain role for a
 * DomainCheckResult's original URL.
 */
public final class ViewportParser extends Lambda implements Function1 {
    public final int mode;
    public final MainWebActivity owner;

    public ViewportParser(MainWebActivity owner, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0) {
        MainWebActivity activity = this.owner;
        switch (this.mode) {
            case 0: {
                Unit unit = Unit.INSTANCE;
                String viewportJson = (String) p0;
                Object result;
                try {
                    JSONArray jsonArray = new JSONArray(viewportJson);
                    // The array layout is [scrollX, scrollY, innerHeight, viewportHeight]; a
                    // missing or non-numeric entry reads as 0.
                    activity.scrollX = jsonArray.optInt(0, 0);
                    activity.scrollY = jsonArray.optInt(1, 0);
                    int innerHeight = jsonArray.optInt(2, 0);
                    int viewportHeight = jsonArray.optInt(3, 0);
                    // Clamped to at least 1 so the division never divides by zero. Example: [0,
                    // 500, 3000, 1000] gives 500 / 2000 = 0.25. When the page is no taller than
                    // the viewport, the divisor is 1 and the ratio equals scrollY.
                    int scrollable = Math.max(1, innerHeight - viewportHeight);
                    activity.scrollRatio = (double) activity.scrollY / scrollable;
                    result = unit;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // On a parse failure the pending scroll position is reused and the ratio is reset
                // to 0.
                if (Result.exceptionOrNull(result) != null) {
                    activity.scrollX = activity.pendingScrollX;
                    activity.scrollY = activity.pendingScrollY;
                    activity.scrollRatio = 0.0;
                }
                return unit;
            }
            default: {
                DomainCheckResult domainCheck = (DomainCheckResult) p0;
                Intrinsics.checkNotNullParameter(domainCheck, "it");
                return MainWebActivity.domainRole(activity, domainCheck.originalUrl);
            }
        }
    }
}
