package app.update;

import android.net.Uri;

import java.util.List;

import collect.BaseCollection;
import collect.ListUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import mapping.KeyedMapper;
import okhttp3.internal.connection.RealCall;
import kotlin.Result.Failure;
import ranges.IntSpan;
import resources.Closeables;
import sequences.MappedSequence;
import tasks.TaskHandle;
import text.StringUtils;
import ui.traversal.WalkAction;

/**
 * kind chooses the behavior; arg is that behavior's captured input.
 */
public final class QueryParamLambda extends Lambda implements Function1 {
    public final int kind;
    public final Object arg;

    public QueryParamLambda(int i, Object obj) {
        super(1);
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.arg;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                // In case 0 the inner switch always takes its case 0 branch, because i is 0.
                switch (i) {
                    case 0:
                        ((RealCall) obj2).cancel();
                        break;
                    default:
                        ((TaskHandle) obj2).cancel();
                        break;
                }
                // Cancellation callbacks return a fixed singleton rather than a value.
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                List<String> queryParameters = ((Uri) obj2).getQueryParameters(str);
                Intrinsics.checkNotNull(queryParameters);
                // An empty list is turned into [""], so a query key with no values still yields
                // one entry, pairing the key with "".
                if (queryParameters.isEmpty()) {
                    queryParameters = null;
                }
                if (queryParameters == null) {
                    queryParameters = Closeables.listOf("");
                }
                return new MappedSequence(new WalkAction(1, ListUtils.toList(queryParameters)), new KeyedMapper(str, 1), 1);
            case 2:
                // Stops a collection from printing itself inside its own string form, which would
                // recurse without end.
                return obj == ((BaseCollection) obj2) ? "(this Collection)" : String.valueOf(obj);
            case 4:
                IntSpan span = (IntSpan) obj;
                Intrinsics.checkNotNullParameter(span, "it");
                return StringUtils.substring((CharSequence) obj2, span);
            case 5:
                Throwable th2 = (Throwable) obj;
                Function1 copier = (Function1) obj2;
                Object outcome = null;
                try {
                    Throwable th3 = (Throwable) copier.invoke(th2);
                    outcome = th3;
                    // The copy counts only if its message equals the original message or the
                    // original's toString(). Otherwise the result is null.
                    if (!Intrinsics.areEqual(th2.getMessage(), th3.getMessage()) && !Intrinsics.areEqual(th3.getMessage(), th2.toString())) {
                        outcome = null;
                    }
                } catch (Throwable th4) {
                    outcome = ResultKt.createFailure(th4);
                }
                // If the copier throws, the result is null and the exception goes no further.
                if (!(outcome instanceof Failure)) {
                    return (Throwable) outcome;
                }
                return null;
            default:
                Throwable th5 = (Throwable) obj;
                switch (i) {
                    case 0:
                        ((RealCall) obj2).cancel();
                        break;
                    default:
                        ((TaskHandle) obj2).cancel();
                        break;
                }
                return Unit.INSTANCE;
        }
    }
}
