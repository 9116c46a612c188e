package app.data.local;

import org.json.JSONObject;

public final class SaveMovieProgressTask extends q5.i_2 implements v5.p_2 {
    public final String $accountId;
    public final String $contentId;
    public final JSONObject $payload;
    public final long $positionMs;
    public final String $title;
    public final long $updatedAt;
    public final long $createdAt;
    public final HistoryRepository this$0;

    public SaveMovieProgressTask(HistoryRepository historyRepository, String contentId, String title, long createdAt, long updatedAt, JSONObject payload, long positionMs, String accountId, o5.e_2 continuation) {
        super(continuation);
        this.this$0 = historyRepository;
        this.$contentId = contentId;
        this.$title = title;
        this.$createdAt = createdAt;
        this.$updatedAt = updatedAt;
        this.$payload = payload;
        this.$positionMs = positionMs;
        this.$accountId = accountId;
    }

    /**
     * Builds a fresh task with the same captured arguments, bound to the new continuation.
     */
    @Override
    public final o5.e_2 a(Object obj, o5.e_2 continuation) {
        return new SaveMovieProgressTask(this.this$0, this.$contentId, this.$title, this.$createdAt, this.$updatedAt, this.$payload, this.$positionMs, this.$accountId, continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        SaveMovieProgressTask task = (SaveMovieProgressTask) a((d6.y_2) scope, (o5.e_2) continuation);
        Object unit = k5.h_2.a;
        task.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object result) {
        y4.p_2.m0(result);
        LocalLibraryDao dao = this.this$0.dao;
        String contentId = this.$contentId;
        String title = this.$title;
        // The content type is fixed to "movie", and the payload is stored as its serialized JSON
        // text. 17972 is passed to the entity's defaults parameter as it stands.
        PlaybackProgressEntity playbackProgressEntity = new PlaybackProgressEntity(contentId, title, (String) null, "movie", (Integer) null, (String) null, this.$createdAt, this.$updatedAt, this.$payload.toString(), this.$positionMs, this.$accountId, 17972);
        // The insert runs on whatever thread runs this coroutine.
        dao.insertProgress(playbackProgressEntity);
        return k5.h_2.a;
    }
}
