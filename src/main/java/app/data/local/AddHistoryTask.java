/*
 * Records one history entry as a coroutine body. It builds a payload holding only the id, stamps
 * it through HistoryRepository.withLocalMetadata and inserts it with the call's time in both time
 * slots. Nothing in the body suspends, and a failure inside the try comes back as FALSE.
 */
package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class AddHistoryTask extends SuspendLambda implements Function2<Object, Object, Object> {
	public final String contentId;

	public final HistoryRepository owner;
	public final long timestamp;
	public final String source;

	public Object scope;

	public AddHistoryTask(long timestamp, HistoryRepository historyRepository, String contentId, String source, Continuation continuation) {
		super(2, continuation);
		this.contentId = contentId;
		this.owner = historyRepository;
		this.timestamp = timestamp;
		this.source = source;
	}

	@Override
	public final Continuation create(Object scope, Continuation continuation) {
		AddHistoryTask task = new AddHistoryTask(this.timestamp, this.owner, this.contentId, this.source, continuation);
		task.scope = scope;
		return task;
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((AddHistoryTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		String id = this.contentId;
		HistoryRepository historyRepository = this.owner;
		long time = this.timestamp;
		String origin = this.source;
		try {
			// Unlike AddFavoriteTask, no existing row is read, so an earlier payload for this id
			// is not merged in.
			JSONObject payload = new JSONObject().put("id", id);
			LocalLibraryDao localLibraryDao = historyRepository.dao;
			Intrinsics.checkNotNull(payload);
			String payloadJson = HistoryRepository.withLocalMetadata(payload, time, origin).toString();
			Intrinsics.checkNotNullExpressionValue(payloadJson, "toString(...)");
			// The same time is passed twice and the source last, so a call at 5000 builds
			// HistoryEntity(id, payload, 5000, 5000, source).
			localLibraryDao.insertHistory(new HistoryEntity(id, payloadJson, time, time, origin));
			return Boolean.TRUE;
		} catch (Throwable th) {
			// createFailure always yields a Failure, so this branch always returns FALSE.
			Object failure = ResultKt.createFailure(th);
			return failure instanceof kotlin.Result.Failure ? Boolean.FALSE : failure;
		}
	}
}
