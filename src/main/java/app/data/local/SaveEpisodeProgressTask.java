package app.data.local;

import org.json.JSONObject;

public final class SaveEpisodeProgressTask extends q5.i_2
        implements v5.p_2 {
    public final HistoryRepository store;

    public final String title;

    public final String slug;

    public final int seasonNumber;

    public final String imageUrl;

    public final long watchedAt;

    public final long position;

    public final JSONObject metadata;

    public final long duration;

    public final String source;

    public SaveEpisodeProgressTask(HistoryRepository store, String title, String slug, int seasonNumber, String imageUrl, long watchedAt, long position, JSONObject metadata, long duration, String source, o5.e_2 completion) {
        super(completion);
        this.store = store;
        this.title = title;
        this.slug = slug;
        this.seasonNumber = seasonNumber;
        this.imageUrl = imageUrl;
        this.watchedAt = watchedAt;
        this.position = position;
        this.metadata = metadata;
        this.duration = duration;
        this.source = source;
    }

    @Override
    public final o5.e_2 a(Object value, o5.e_2 completion) {
        // Unlike the status tasks, the scope value is not kept on the copy.
        return new SaveEpisodeProgressTask(store, title, slug, seasonNumber, imageUrl, watchedAt, position, metadata, duration, source, completion);
    }

    @Override
    public final Object i(Object value, Object completion) {
        return ((SaveEpisodeProgressTask) a((d6.y_2) value, (o5.e_2) completion)).j(k5.h_2.a);
    }

    /**
     * There is no try/catch here, so a failing insert propagates to the caller instead of becoming
     * FALSE.
     */
    @Override
    public final Object j(Object result) {
        y4.p_2.m0(result);
        String titleText = title;
        String slugText = slug;
        Integer season = seasonNumber;
        String image = imageUrl;
        long watchedTime = watchedAt;
        long positionValue = position;
        // Metadata is stored as its JSON text, so later edits to the JSONObject are not saved.
        String metadataJson = metadata.toString();
        y4.p_2.A(metadataJson, "toString(...)");
        // Every row is written with type "series" and a null third field; the trailing constant is
        // passed unchanged.
        store.dao.insertProgress(new PlaybackProgressEntity(titleText, slugText, null, "series", season, image, watchedTime, positionValue, metadataJson, duration, source, 17924));
        return k5.h_2.a;
    }
}
