package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/**
 * Inserts a history row with a minimal payload holding only the id plus local metadata. Both times
 * are set to the timestamp.
 */
public final class AddHistoryTask extends q5.i_2 implements v5.p_2 {
	public final String contentId;

	public final HistoryRepository owner;
	public final long timestamp;
	public final String source;

	public Object scope;

	public AddHistoryTask(long timestamp, HistoryRepository historyRepository, String contentId, String source, o5.e_2 continuation) {
		super(continuation);
		this.contentId = contentId;
		this.owner = historyRepository;
		this.timestamp = timestamp;
		this.source = source;
	}

	@Override
	public final o5.e_2 a(Object scope, o5.e_2 continuation) {
		AddHistoryTask task = new AddHistoryTask(this.timestamp, this.owner, this.contentId, this.source, continuation);
		task.scope = scope;
		return task;
	}

	@Override
	public final Object i(Object scope, Object continuation) {
		return ((AddHistoryTask) a((d6.y_2) scope, (o5.e_2) continuation)).j(Unit.INSTANCE);
	}

	@Override
	public final Object j(Object result) {
		ResultKt.throwOnFailure(result);
		String id = this.contentId;
		HistoryRepository historyRepository = this.owner;
		long time = this.timestamp;
		String origin = this.source;
		try {
			JSONObject payload = new JSONObject().put("id", id);
			LocalLibraryDao localLibraryDao = historyRepository.dao;
			Intrinsics.checkNotNull(payload);
			String payloadJson = HistoryRepository.withLocalMetadata(payload, time, origin).toString();
			Intrinsics.checkNotNullExpressionValue(payloadJson, "toString(...)");
			localLibraryDao.insertHistory(new HistoryEntity(id, payloadJson, time, time, origin));
			return Boolean.TRUE;
		} catch (Throwable th) {
			Object failure = ResultKt.createFailure(th);
			// Failures are turned into FALSE rather than rethrown.
			return failure instanceof kotlin.Result.Failure ? Boolean.FALSE : failure;
		}
	}
}
