package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/**
 * Upserts one favorite. It keeps the stored metadata, payload and addedAt, and only refreshes
 * updatedAt and source.
 */
public final class AddFavoriteTask extends q5.i_2 implements v5.p_2 {

	public final HistoryRepository owner;

	public final String contentId;
	public final long timestamp;

	public final String source;
	public Object scope;

	public AddFavoriteTask(long timestamp, HistoryRepository historyRepository, String contentId, String source, o5.e_2 continuation) {
		super(continuation);
		this.owner = historyRepository;
		this.contentId = contentId;
		this.timestamp = timestamp;
		this.source = source;
	}

	@Override
	public final o5.e_2 a(Object scope, o5.e_2 continuation) {
		AddFavoriteTask task = new AddFavoriteTask(this.timestamp, this.owner, this.contentId, this.source, continuation);
		task.scope = scope;
		return task;
	}

	@Override
	public final Object i(Object scope, Object continuation) {
		return ((AddFavoriteTask) a((d6.y_2) scope, (o5.e_2) continuation)).j(Unit.INSTANCE);
	}

	@Override
	public final Object j(Object result) {
		ResultKt.throwOnFailure(result);
		HistoryRepository historyRepository = this.owner;
		String id = this.contentId;
		long time = this.timestamp;
		String origin = this.source;
		Object outcome;
		try {
			FavoriteEntity existing = historyRepository.dao.findFavorite(id);
			String storedPayload = existing != null ? existing.payloadJson : null;
			JSONObject payload;
			// A blank or missing stored payload starts from an empty object. The id is then always
			// overwritten with the requested one.
			if (storedPayload != null && !c6.k_2.C0(storedPayload)) {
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
			// addedAt is the original time for an existing row and the given timestamp for a new
			// one.
			long addedAt = existing != null ? existing.addedAt : time;
			localLibraryDao.insertFavorite(new FavoriteEntity(id, contentType, title, poster, year, payloadJson, addedAt, time, origin, 4288));
			outcome = Boolean.TRUE;
		} catch (Throwable th) {
			outcome = ResultKt.createFailure(th);
		}
		// The call never throws: any failure is caught and the result is reported as FALSE.
		return outcome instanceof kotlin.Result.Failure ? Boolean.FALSE : outcome;
	}
}
