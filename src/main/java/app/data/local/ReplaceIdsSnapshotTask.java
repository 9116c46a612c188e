/*
 * Writes a snapshot of ids into favorites when kind is 0, or into history for any other kind. It
 * first runs the bulk update for that table with the current time and source, then inserts one row
 * per IdSnapshotItem in list order. Each payload carries only the id and an effective update time,
 * and each insert commits on its own. Any throwable leaves run() unchanged through sneakyThrow.
 */
package app.data.local;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ReplaceIdsSnapshotTask implements Runnable {

	public final int kind;
	public final HistoryRepository owner;

	public final String source;
	public final List snapshot;

	public ReplaceIdsSnapshotTask(HistoryRepository owner, String source, List snapshot, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.source = source;
		this.snapshot = snapshot;
	}

	public final void run() {
		try {
			switch (this.kind) {
				case 0: {
					HistoryRepository historyRepository = this.owner;
					String source = this.source;
					List<IdSnapshotItem> list = this.snapshot;
					Intrinsics.checkNotNullParameter(historyRepository, "this$0");
					Intrinsics.checkNotNullParameter(source, "$source");
					Intrinsics.checkNotNullParameter(list, "$snapshot");
					// Read once, so the bulk update and every fallback time below share the same
					// clock value.
					long currentTimeMillis = System.currentTimeMillis();
					LocalLibraryDao localLibraryDao = historyRepository.dao;
					localLibraryDao.softDeleteFavorites(currentTimeMillis, source);
					int index = 0;
					for (IdSnapshotItem idSnapshotItem : list) {
						int nextIndex = index + 1;
						// index goes negative only after integer overflow, which
						// throwIndexOverflow turns into an exception instead of wrong times.
						if (index < 0) {
							CollectionsKt.throwIndexOverflow();
							throw null;
						}
						long updatedAt = idSnapshotItem.updatedAt;
						// Items without a positive time get now minus their position, which keeps
						// the list order newest first: at now 10000, indexes 0, 1 and 2 give
						// 10000, 9999 and 9998.
						long effectiveUpdatedAt = updatedAt > 0 ? updatedAt : currentTimeMillis - index;
						JSONObject payload = new JSONObject().put("id", idSnapshotItem.contentId).put("updatedAt", effectiveUpdatedAt);
						String contentId = idSnapshotItem.contentId;
						String payloadJson = payload.toString();
						Intrinsics.checkNotNullExpressionValue(payloadJson, "toString(...)");
						// contentType, title, poster and year are null, and the effective time
						// fills the two slots where AddFavoriteTask passes addedAt and the call
						// time.
						localLibraryDao.insertFavorite(new FavoriteEntity(contentId, null, null, null, null, payloadJson, effectiveUpdatedAt, effectiveUpdatedAt, source, 4318));
						index = nextIndex;
					}
					return;
				}
				default: {
					HistoryRepository historyRepository = this.owner;
					String source = this.source;
					List<IdSnapshotItem> list = this.snapshot;
					Intrinsics.checkNotNullParameter(historyRepository, "this$0");
					Intrinsics.checkNotNullParameter(source, "$source");
					Intrinsics.checkNotNullParameter(list, "$snapshot");
					long currentTimeMillis = System.currentTimeMillis();
					LocalLibraryDao localLibraryDao = historyRepository.dao;
					localLibraryDao.softDeleteHistory(currentTimeMillis, source);
					int index = 0;
					for (IdSnapshotItem idSnapshotItem : list) {
						int nextIndex = index + 1;
						if (index < 0) {
							CollectionsKt.throwIndexOverflow();
							throw null;
						}
						long updatedAt = idSnapshotItem.updatedAt;
						// Same fallback as the favorites branch, so untimed history entries also
						// descend by one millisecond per list position.
						long effectiveUpdatedAt = updatedAt > 0 ? updatedAt : currentTimeMillis - index;
						JSONObject payload = new JSONObject().put("id", idSnapshotItem.contentId).put("updatedAt", effectiveUpdatedAt);
						String contentId = idSnapshotItem.contentId;
						String payloadJson = payload.toString();
						Intrinsics.checkNotNullExpressionValue(payloadJson, "toString(...)");
						localLibraryDao.insertHistory(new HistoryEntity(contentId, payloadJson, effectiveUpdatedAt, effectiveUpdatedAt, source));
						index = nextIndex;
					}
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions such as JSONException without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
