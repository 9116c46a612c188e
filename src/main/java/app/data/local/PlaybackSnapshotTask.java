/*
 * Runs as a Runnable fed by two maps: latestByKey gives each progress key its JSON item, and
 * latestUpdatedAtByKey gives the time stored for that key. Each key becomes both the progressKey
 * and the contentId of its row. Each payload is the item stamped by withLocalMetadata, plus
 * updatedAt and position and duration in both milliseconds and seconds. Every DAO call commits on
 * its own, and any throwable, checked or not, leaves run() unchanged through sneakyThrow.
 */
package app.data.local;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

/**
 * Rebuilds playback progress from the latest entry per key. It soft-deletes progress rows first,
 * then inserts one progress row per key in map order.
 */
public final class PlaybackSnapshotTask implements Runnable {
	public final HistoryRepository owner;

	public final long timestamp;
	public final String source;
	public final LinkedHashMap latestByKey;

	public final Map latestUpdatedAtByKey;

	public PlaybackSnapshotTask(HistoryRepository historyRepository, long timestamp, String source, LinkedHashMap latestByKey, LinkedHashMap latestUpdatedAtByKey) {
		this.owner = historyRepository;
		this.timestamp = timestamp;
		this.source = source;
		this.latestByKey = latestByKey;
		this.latestUpdatedAtByKey = latestUpdatedAtByKey;
	}

	public final void run() {
		try {
			HistoryRepository historyRepository = this.owner;
			String source = this.source;
			Map latest = this.latestByKey;
			Map latestUpdatedAt = this.latestUpdatedAtByKey;
			// These checks throw for a null repository, source or map before anything is written.
			Intrinsics.checkNotNullParameter(historyRepository, "this$0");
			Intrinsics.checkNotNullParameter(source, "$source");
			Intrinsics.checkNotNullParameter(latest, "$latestByKey");
			Intrinsics.checkNotNullParameter(latestUpdatedAt, "$latestUpdatedAtByKey");
			LocalLibraryDao localLibraryDao = historyRepository.dao;
			long timestamp = this.timestamp;
			localLibraryDao.softDeleteProgress(timestamp, source);
			for (Map.Entry entry : (Set<Map.Entry>) latest.entrySet()) {
				String key = (String) entry.getKey();
				JSONObject item = (JSONObject) entry.getValue();
				String kind = null;
				// A season is kept only when present and above 0; optInt gives 0 for a value it
				// cannot read as a number, so that case becomes null too.
				Integer season = item.has("season") && item.optInt("season", 0) > 0 ? Integer.valueOf(item.optInt("season", 0)) : null;
				String episode = HistoryRepository.safeText(item, "episode");
				String rawKind = HistoryRepository.safeText(item, "kind");
				if (rawKind != null) {
					String lowerCase = rawKind.toLowerCase(Locale.ROOT);
					Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
					// Only "movie" and "series" are accepted after lowercasing with Locale.ROOT,
					// so "Series" passes and "show" falls through to the guess below.
					if (Intrinsics.areEqual(lowerCase, "movie") || Intrinsics.areEqual(lowerCase, "series")) {
						kind = lowerCase;
					}
				}
				if (kind == null) {
					// With no usable kind, a positive season plus a non-blank episode means
					// series: season 2 with episode "5" gives "series", and season 0 gives
					// "movie".
					kind = (season == null || episode == null || StringsKt.isBlank(episode)) ? "movie" : "series";
				}
				// A key missing from latestUpdatedAtByKey falls back to the task timestamp, both
				// in the payload and in the row.
				Long updatedAt = (Long) latestUpdatedAt.get(key);
				// position and duration are the readMillis values divided by 1000.0, so positionMs
				// 90500 is stored beside position 90.5.
				localLibraryDao.insertProgress(new PlaybackProgressEntity(key, key, HistoryRepository.safeText(item, "contentType"), kind, season, episode, HistoryRepository.readMillis(item, "positionMs", "position"), HistoryRepository.readMillis(item, "durationMs", "duration"), HistoryRepository.withLocalMetadata(item, timestamp, source).put("updatedAt", updatedAt != null ? updatedAt.longValue() : timestamp).put("positionMs", HistoryRepository.readMillis(item, "positionMs", "position")).put("durationMs", HistoryRepository.readMillis(item, "durationMs", "duration")).put("position", HistoryRepository.readMillis(item, "positionMs", "position") / 1000.0d).put("duration", HistoryRepository.readMillis(item, "durationMs", "duration") / 1000.0d).toString(), updatedAt != null ? updatedAt.longValue() : timestamp, source, 17920));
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
