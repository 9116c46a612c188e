/*
 * A single one-argument function whose behaviour is chosen by kind, with arg holding the captured
 * object. It cancels a call or job, expands a URI query parameter, formats a collection element,
 * cuts a substring, or checks a copied exception. Kind 3 and any other unlisted kind fall to the
 * default branch.
 */
package app.update;

import android.net.Uri;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.sequences.TransformingSequence;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import mapping.KeyedMapper;
import okhttp3.internal.connection.RealCall;
import kotlin.Result.Failure;

public final class QueryParamLambda extends Lambda implements Function1 {
    public final int kind;
    public final Object arg;

    public QueryParamLambda(int kind, Object arg) {
        super(1);
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        Object arg = this.arg;
        switch (i) {
            case 0:
                Throwable cancelCause = (Throwable) value;
                // Inside case 0 kind is always 0, so this always cancels the RealCall in arg and
                // ignores the Throwable.
                switch (i) {
                    case 0:
                        ((RealCall) arg).cancel();
                        break;
                    default:
                        ((Job) arg).cancel(null);
                        break;
                }
                return Unit.INSTANCE;
            case 1:
                String key = (String) value;
                List<String> queryParameters = ((Uri) arg).getQueryParameters(key);
                Intrinsics.checkNotNull(queryParameters);
                // An absent key gives an empty list, which is replaced by a single empty string so
                // the sequence still yields one element; key "q" missing from the URI gives [""].
                if (queryParameters.isEmpty()) {
                    queryParameters = null;
                }
                if (queryParameters == null) {
                    queryParameters = CollectionsKt.listOf("");
                }
                return new TransformingSequence(CollectionsKt.asSequence(CollectionsKt.toList(queryParameters)), new KeyedMapper(key, 1));
            case 2:
                // Prints a placeholder for the collection itself, so a collection that contains
                // itself does not recurse while rendering.
                return value == ((AbstractCollection) arg) ? "(this Collection)" : String.valueOf(value);
            case 4:
                IntRange span = (IntRange) value;
                Intrinsics.checkNotNullParameter(span, "it");
                // The range is inclusive at both ends, so 1..3 over "abcde" gives "bcd".
                return StringsKt.substring((CharSequence) arg, span);
            case 5:
                Throwable original = (Throwable) value;
                Function1 copier = (Function1) arg;
                Object outcome = null;
                try {
                    Throwable copy = (Throwable) copier.invoke(original);
                    outcome = copy;
                    // The copy is kept only if its message equals the original's message or the
                    // original's toString(); otherwise null is returned.
                    if (!Intrinsics.areEqual(original.getMessage(), copy.getMessage()) && !Intrinsics.areEqual(copy.getMessage(), original.toString())) {
                        outcome = null;
                    }
                } catch (Throwable e) {
                    // A throwing copier, or one returning null so getMessage fails, ends as a
                    // failure and yields null.
                    outcome = ResultKt.createFailure(e);
                }
                if (!(outcome instanceof Failure)) {
                    return (Throwable) outcome;
                }
                return null;
            default:
                Throwable cause = (Throwable) value;
                // Only reached for kinds other than 0, 1, 2, 4 and 5, so the Job in arg is
                // cancelled.
                switch (i) {
                    case 0:
                        ((RealCall) arg).cancel();
                        break;
                    default:
                        ((Job) arg).cancel(null);
                        break;
                }
                return Unit.INSTANCE;
        }
    }
}
