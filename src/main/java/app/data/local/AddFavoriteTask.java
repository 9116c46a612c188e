/*
 * Adds or refreshes one favorite as a coroutine body. It reads any stored row for the id, merges
 * the stored JSON payload, stamps it through HistoryRepository.withLocalMetadata and writes the
 * row back through the DAO. The DAO calls block and nothing in the body suspends, so one run
 * finishes on the calling thread. A failure while reading, merging or writing comes back as FALSE
 * rather than being thrown.
 */
package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class AddFavoriteTask extends SuspendLambda implements Function2<Object, Object, Object> {

	public final HistoryRepository owner;

	public final String contentId;
	public final long timestamp;

	public final String source;
	public Object scope;

	public AddFavoriteTask(long timestamp, HistoryRepository historyRepository, String contentId, String source, Continuation continuation) {
		super(2, continuation);
		this.owner = historyRepository;
		this.contentId = contentId;
		this.timestamp = timestamp;
		this.source = source;
	}

	@Override
	public final Continuation create(Object scope, Continuation continuation) {
		// Copies the captured arguments into a new instance bound to the given continuation, so
		// each invoke works on its own task object.
		AddFavoriteTask task = new AddFavoriteTask(this.timestamp, this.owner, this.contentId, this.source, continuation);
		task.scope = scope;
		return task;
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((AddFavoriteTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		HistoryRepository historyRepository = this.owner;
		String id = this.contentId;
		long time = this.timestamp;
		String origin = this.source;
		Object outcome;
		try {
			// findFavorite does not filter on deletedAt, so a favorite that was removed earlier
			// still supplies its payload and metadata here.
			FavoriteEntity existing = historyRepository.dao.findFavorite(id);
			String storedPayload = existing != null ? existing.payloadJson : null;
			JSONObject payload;
			// A missing, null or blank stored payload starts from an empty object; otherwise the
			// stored JSON is parsed and the id is put on top of it.
			if (storedPayload != null && !StringsKt.isBlank(storedPayload)) {
				payload = HistoryRepository.parseJsonObject(storedPayload);
			} else {
				payload = new JSONObject();
			}
			payload.put("id", id);
			LocalLibraryDao localLibraryDao = historyRepository.dao;
			String contentType = existing != null ? existing.contentType : null;
			String title = existing != null ? existing.title : null;
			String poster = existing != null ? existing.poster : null;
			String year = existing != null ? existing.year : null;
			String payloadJson = HistoryRepository.withLocalMetadata(payload, time, origin).toString();
			Intrinsics.checkNotNullExpressionValue(payloadJson, "toString(...)");
			// Keeps the first add time: a row added at 1000 and refreshed at 5000 passes 1000
			// here, while 5000 goes in the slot after it.
			long addedAt = existing != null ? existing.addedAt : time;
			localLibraryDao.insertFavorite(new FavoriteEntity(id, contentType, title, poster, year, payloadJson, addedAt, time, origin, 4288));
			outcome = Boolean.TRUE;
		} catch (Throwable th) {
			// createFailure always yields a Result.Failure, so any throwable from the try ends as
			// FALSE below.
			outcome = ResultKt.createFailure(th);
		}
		return outcome instanceof kotlin.Result.Failure ? Boolean.FALSE : outcome;
	}
}
