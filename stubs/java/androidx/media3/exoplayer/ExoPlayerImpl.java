// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl, the ExoPlayer engine: it holds the playlist, reads each item's stream manifest (plain JSON: duration_ms, video [width, height, codecs, bitrate, frame_rate], audio [label, language, codecs, channels, bitrate]) and side-loaded subtitles from their URLs, plays with a position that follows the clock and tells its listeners of state, item, tracks, size and errors. A URL that does not answer gives a network error; a video codec listed in undecodableCodecs (the stand-in device's setting) gives a decoder error; stuckBuffering and frozenVideo make the device stall or freeze.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import media.PlayerListener;
import media.TrackSelectionParameters;
import media.MediaItem;
import media.MediaMetadata;

public final class ExoPlayerImpl {
    /** Codec prefixes (e.g. "av01") the stand-in device cannot decode. */
    public static final Set<String> undecodableCodecs = new CopyOnWriteArraySet<>();
    /** The stand-in device stays buffering with the data loaded (until a seek when this is off again). */
    public static volatile boolean stuckBuffering;
    /** The stand-in device renders no video frames while the position goes on. */
    public static volatile boolean frozenVideo;
    private static final ExecutorService LOADER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in-media-loader");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    public final events.ListenerList listeners = new events.ListenerList();
    public final DefaultAnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public VideoFrameMetadataListener frameMetadataListener;
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public boolean pauseAtEndOfMediaItems;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = this::tick;
    private int index;
    private long basePositionMs;
    private long baseRealtimeMs;
    private boolean playWhenReady;
    private boolean playing;
    private int state = Player.STATE_IDLE;
    private long durationMs = C.TIME_UNSET;
    private List<TrackGroup> groups = new ArrayList<>();
    private TrackSelectionParameters parameters = new TrackSelectionParameters(new TrackSelectionParameters.Builder(null));
    private Tracks tracks = Tracks.EMPTY;
    private String selectionKey = "";
    public VideoSize videoSize = new VideoSize(0, 0);
    private int generation;
    private long lastLoadRealtimeMs;
    private int audioSessionId;
    private boolean stalled;

    public ExoPlayerImpl(ExoPlayer.Builder builder) {
        this.context = builder.context;
    }

    // ---- playlist ----

    /** Takes the media.MediaItem items the Java files build and the androidx.media3 MediaItems of the Kotlin files alike. */
    public ArrayList createMediaSources(List sources) {
        ArrayList<MediaItem> result = new ArrayList<>();
        for (Object source : sources) {
            result.add(toItem(source));
        }
        return result;
    }

    public void setMediaSourcesInternal(List sources, int startIndex, long startPositionMs, boolean resetPosition) {
        cancelLoad();
        items.clear();
        items.addAll(createMediaSources(sources));
        // An out-of-range start index is clamped here, so 5 in a 3-item list starts at index 2,
        // where the library throws IllegalSeekPositionException.
        index = items.isEmpty() ? 0 : Math.max(0, Math.min(startIndex, items.size() - 1));
        basePositionMs = startPositionMs == C.TIME_UNSET ? 0L : Math.max(0L, startPositionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        durationMs = C.TIME_UNSET;
        clearTracks();
        if (!items.isEmpty()) {
            notifyTransition(Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
        }
        if (state != Player.STATE_IDLE) {
            load();
        }
    }

    public void replaceMediaItem(int itemIndex, Object item) {
        items.set(itemIndex, toItem(item));
        if (itemIndex == index) {
            basePositionMs = position();
            notifyTransition(Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
            if (state != Player.STATE_IDLE) {
                load();
            }
        }
    }

    public void prepare() {
        if (state == Player.STATE_IDLE) {
            if (items.isEmpty()) {
                setState(Player.STATE_ENDED);
            } else {
                load();
            }
        }
    }

    public void stop() {
        basePositionMs = position();
        cancelLoad();
        setState(Player.STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
        analyticsCollector.listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    // ---- play state ----

    public void setPlayWhenReady(boolean play) {
        if (playWhenReady != play) {
            playWhenReady = play;
            updatePlaying();
        }
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlaybackState() {
        return state;
    }

    public void setPauseAtEndOfMediaItems(boolean pause) {
        pauseAtEndOfMediaItems = pause;
    }

    // ---- position ----

    public void seekTo(int itemIndex, long positionMs, boolean repeatCurrentItem) {
        long target = positionMs == C.TIME_UNSET ? 0L : Math.max(0L, positionMs);
        if (itemIndex != index && itemIndex >= 0 && itemIndex < items.size()) {
            moveTo(itemIndex, target, Player.MEDIA_ITEM_TRANSITION_REASON_SEEK);
            return;
        }
        basePositionMs = durationMs > 0 ? Math.min(target, durationMs) : target;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        // A seek never passes through BUFFERING here: READY stays READY and ENDED turns READY at
        // once, where the library reports BUFFERING first.
        if (state == Player.STATE_ENDED || state == Player.STATE_BUFFERING && stalled && !(stalled = stuckBuffering)) {
            setState(Player.STATE_READY);
        }
        if (state == Player.STATE_READY) {
            handler.post(this::renderFrame);
        }
    }

    /** seekTo in the current item (command 5 = COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM). */
    public void seekToCurrentItem(int command, long positionMs) {
        seekTo(index, positionMs, false);
    }

    public long getCurrentPosition() {
        return position();
    }

    public long getDuration() {
        return durationMs;
    }

    public long getBufferedPosition() {
        if (state != Player.STATE_READY && state != Player.STATE_ENDED && !stalled) {
            return position();
        }
        // The buffer is always 30 s ahead of the position, capped at a positive duration, so 50000
        // ms into 60000 ms gives 60000; the library reports what its loader has actually buffered.
        long buffered = position() + 30000L;
        return durationMs > 0 ? Math.min(buffered, durationMs) : buffered;
    }

    public int getBufferedPercentage() {
        return durationMs > 0 ? (int) (getBufferedPosition() * 100L / durationMs) : 0;
    }

    public int getCurrentMediaItemIndex() {
        return index;
    }

    public MediaItem getCurrentMediaItem() {
        return items.isEmpty() ? null : items.get(index);
    }

    // ---- tracks, parameters, outputs ----

    public Tracks getCurrentTracks() {
        return tracks;
    }

    public TrackSelectionParameters getTrackSelectionParameters() {
        return parameters;
    }

    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.parameters = parameters;
        updateTracks();
    }

    /** The stand-in lands every seek exactly. */
    public void setSeekParameters(SeekParameters seekParameters) {
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        rebase();
        // Only the speed is kept, so pitch goes back to 1, and no listener hears of the change,
        // unlike the library, which keeps both and calls onPlaybackParametersChanged.
        playbackInfo.playbackParameters = new PlaybackParameters(playbackParameters.speed);
    }

    public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        this.frameMetadataListener = listener;
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsCollector.listeners.add(listener);
    }

    /**
     * Checks nothing here; the library warns or throws when it is called from a thread other than
     * the application thread.
     */
    public void verifyApplicationThread() {
    }

    // ---- inside the stand-in ----

    private long position() {
        long positionMs = basePositionMs;
        if (playing) {
            // The position follows the wall clock alone: base plus elapsed real time times speed,
            // capped at a positive duration. For example, a base of 1000 ms with 2000 ms elapsed
            // at speed 1.5 gives 4000 ms. It keeps moving under frozenVideo. The library takes it
            // from its playback clock, which follows the audio renderer when there is one.
            positionMs += (long) ((SystemClock.elapsedRealtime() - baseRealtimeMs) * playbackInfo.playbackParameters.speed);
        }
        return durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs;
    }

    private void rebase() {
        basePositionMs = position();
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void updatePlaying() {
        boolean now = playWhenReady && state == Player.STATE_READY;
        if (now != playing) {
            rebase();
            playing = now;
            handler.removeCallbacks(ticker);
            if (now) {
                handler.post(ticker);
            }
            notifyListeners(l -> l.onIsPlayingChanged(now));
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyListeners(l -> l.onPlaybackStateChanged(newState));
        }
        updatePlaying();
    }

    private void cancelLoad() {
        generation++;
        stalled = false;
    }

    private void clearTracks() {
        groups = new ArrayList<>();
        updateTracks();
    }

    private void load() {
        final MediaItem item = items.get(index);
        final int loadGeneration = ++generation;
        stalled = false;
        setState(Player.STATE_BUFFERING);
        LOADER.execute(() -> {
            Object result;
            try {
                result = read(item);
            } catch (PlaybackException e) {
                result = e;
            }
            final Object loaded = result;
            handler.post(() -> {
                if (loadGeneration == generation) {
                    loaded(loaded);
                }
            });
        });
    }

    private void loaded(Object result) {
        lastLoadRealtimeMs = SystemClock.elapsedRealtime();
        if (result instanceof PlaybackException) {
            fail((PlaybackException) result);
            return;
        }
        Object[] loaded = (Object[]) result;
        // A manifest without duration_ms yields 0 here, not the C.TIME_UNSET the library gives for
        // an unknown duration. With 0 the start position drops to 0, the position is never capped
        // and the item never ends.
        durationMs = (Long) loaded[0];
        groups = (List<TrackGroup>) loaded[1];
        basePositionMs = Math.min(basePositionMs, durationMs);
        updateTracks();
        if (audioSessionId == 0) {
            audioSessionId = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
            int session = audioSessionId;
            analyticsEvent(l -> l.onAudioSessionIdChanged(analyticsCollector.generateReadingMediaPeriodEventTime(), session));
        }
        Format video = selectedFormat(C.TRACK_TYPE_VIDEO);
        if (video != null) {
            // The decoder name is built from the codec prefix, so avc1.64001f gives
            // c2.standin.avc1.decoder; the library reports the MediaCodec's own name.
            String decoder = "c2.standin." + (video.codecs == null ? "video" : video.codecs.split("\\.")[0]) + ".decoder";
            analyticsEvent(l -> l.onVideoDecoderInitialized(analyticsCollector.generateReadingMediaPeriodEventTime(), decoder));
        }
        stalled = stuckBuffering;
        if (!stalled) {
            setState(Player.STATE_READY);
            handler.post(this::renderFrame);
        }
    }

    private void fail(PlaybackException error) {
        basePositionMs = position();
        cancelLoad();
        setState(Player.STATE_IDLE);
        notifyListeners(l -> l.onPlayerError(error));
    }

    private void tick() {
        if (!playing) {
            return;
        }
        long positionMs = position();
        if (durationMs > 0 && positionMs >= durationMs) {
            ended();
            return;
        }
        renderFrame();
        if (SystemClock.elapsedRealtime() - lastLoadRealtimeMs >= 10000L) {
            reloadManifest();
        }
        Format video = selectedFormat(C.TRACK_TYPE_VIDEO);
        // Frames come on a timer here, one every 1000/fps ms (40 ms at the 25 fps fallback),
        // rather than from decoded media as in the library.
        float fps = video != null && video.frameRate > 0 ? video.frameRate : 25f;
        handler.postDelayed(ticker, (long) (1000f / fps));
    }

    /** Loads the next part of the stream: here the manifest again, so a stream that stops answering fails. */
    private void reloadManifest() {
        lastLoadRealtimeMs = SystemClock.elapsedRealtime();
        final MediaItem item = items.get(index);
        final int loadGeneration = generation;
        LOADER.execute(() -> {
            try {
                fetch(item.localConfiguration.uri.toString(), "stream");
            } catch (PlaybackException e) {
                handler.post(() -> {
                    if (loadGeneration == generation && state == Player.STATE_READY) {
                        fail(e);
                    }
                });
            }
        });
    }

    private void ended() {
        basePositionMs = durationMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (index + 1 < items.size()) {
            if (pauseAtEndOfMediaItems) {
                setPlayWhenReady(false);
            }
            moveTo(index + 1, 0L, Player.MEDIA_ITEM_TRANSITION_REASON_AUTO);
        } else {
            setState(Player.STATE_ENDED);
        }
    }

    private void moveTo(int itemIndex, long positionMs, int reason) {
        index = itemIndex;
        basePositionMs = positionMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        durationMs = C.TIME_UNSET;
        clearTracks();
        notifyTransition(reason);
        if (state != Player.STATE_IDLE) {
            load();
        }
    }

    private void renderFrame() {
        VideoFrameMetadataListener listener = frameMetadataListener;
        Format video = selectedFormat(C.TRACK_TYPE_VIDEO);
        if (listener != null && video != null && state == Player.STATE_READY && !frozenVideo) {
            // Each tick reports the clock position in microseconds (ms × 1000), the current
            // nanoTime and no MediaFormat; the library reports each decoded frame's presentation
            // time and planned release time.
            listener.onVideoFrameAboutToBeRendered(position() * 1000L, System.nanoTime(), video, null);
        }
    }

    private Format selectedFormat(int type) {
        for (Tracks.Group entry : tracks.getGroups()) {
            if (entry.getType() == type) {
                for (int i = 0; i < entry.length; i++) {
                    if (entry.isTrackSelected(i)) {
                        return entry.getTrackFormat(i);
                    }
                }
            }
        }
        return null;
    }

    /** Selection: a disabled type selects nothing; an override selects its tracks; else the best video, the first audio and no text. */
    private void updateTracks() {
        ArrayList<Tracks.Group> entries = new ArrayList<>();
        boolean[] typeSeen = new boolean[4];
        StringBuilder key = new StringBuilder();
        for (TrackGroup group : groups) {
            boolean[] selected = new boolean[group.length];
            int type = group.type;
            boolean typeOverridden = false;
            for (TrackSelectionOverride override : parameters.overrides.values()) {
                typeOverridden |= override.getType() == type && groups.contains(override.mediaTrackGroup);
            }
            TrackSelectionOverride override = parameters.overrides.get(group);
            if (!parameters.disabledTrackTypes.contains(type)) {
                if (override != null) {
                    for (int trackIndex : override.trackIndices) {
                        selected[trackIndex] = true;
                    }
                } else if (!typeOverridden && !typeSeen[type] && type != C.TRACK_TYPE_TEXT && selected.length > 0) {
                    // Without an override this takes the tallest video and the first audio track;
                    // the library's default selector ranks audio by language, channel count and
                    // bitrate instead.
                    int best = 0;
                    for (int i = 1; type == C.TRACK_TYPE_VIDEO && i < selected.length; i++) {
                        if (group.getFormat(i).height > group.getFormat(best).height) {
                            best = i;
                        }
                    }
                    selected[best] = true;
                }
            }
            for (boolean on : selected) {
                typeSeen[type] |= on;
                key.append(on ? '1' : '0');
            }
            key.append('|');
            entries.add(new Tracks.Group(group, false, supported(selected.length), selected));
        }
        tracks = new Tracks(entries);
        if (!key.toString().equals(selectionKey)) {
            selectionKey = key.toString();
            Tracks changed = tracks;
            notifyListeners(l -> l.onTracksChanged(changed));
        }
        Format video = selectedFormat(C.TRACK_TYPE_VIDEO);
        int width = video != null ? video.width : 0;
        int height = video != null ? video.height : 0;
        if (width != videoSize.width || height != videoSize.height) {
            VideoSize size = videoSize = new VideoSize(width, height);
            notifyListeners(l -> l.onVideoSizeChanged(size));
        }
    }

    private void notifyTransition(int reason) {
        MediaItem item = items.get(index);
        notifyListeners(l -> l.onMediaItemTransition(reason, item));
    }

    private interface Event<T> {
        void invoke(T listener);
    }

    private void notifyListeners(Event<PlayerListener> event) {
        handler.post(() -> {
            for (PlayerListener listener : listeners) {
                event.invoke(listener);
            }
        });
    }

    private void analyticsEvent(Event<AnalyticsListener> event) {
        for (AnalyticsListener listener : analyticsCollector.listeners) {
            event.invoke(listener);
        }
    }

    private static MediaItem toItem(Object source) {
        if (source instanceof MediaItem) {
            return (MediaItem) source;
        }
        androidx.media3.common.MediaItem item = (androidx.media3.common.MediaItem) source;
        ArrayList<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
        for (androidx.media3.common.MediaItem.SubtitleConfiguration subtitle : item.localConfiguration.subtitleConfigurations) {
            MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder();
            builder.uri = subtitle.uri;
            builder.mimeType = subtitle.mimeType;
            builder.label = subtitle.label;
            subtitles.add(new MediaItem.SubtitleConfiguration(builder));
        }
        MediaMetadata.Builder metadata = new MediaMetadata.Builder();
        MediaItem.LocalConfiguration local = new MediaItem.LocalConfiguration(item.localConfiguration.uri, item.localConfiguration.mimeType, null, item.localConfiguration.streamKeys, null, ImmutableList.copyOf(subtitles), null, C.TIME_UNSET);
        return new MediaItem(item.mediaId, new MediaItem.ClippingProperties(new MediaItem.ClippingConfiguration.Builder()), local, new MediaItem.LiveConfiguration(new MediaItem.LiveConfiguration.Builder()), new MediaMetadata(metadata), MediaItem.RequestMetadata.EMPTY);
    }

    /** Every track of the stand-in device is handled (C.FORMAT_HANDLED). */
    private static int[] supported(int length) {
        int[] support = new int[length];
        java.util.Arrays.fill(support, C.FORMAT_HANDLED);
        return support;
    }

    private static Format format(String label, String language, String sampleMimeType, String codecs, int width, int height, float frameRate, int bitrate, int channelCount) {
        return new Format.Builder().setLabel(label).setLanguage(language).setSampleMimeType(sampleMimeType).setCodecs(codecs).setWidth(width).setHeight(height)
                .setFrameRate(frameRate).setAverageBitrate(bitrate).setChannelCount(channelCount).build();
    }

    /** Reads the item's manifest and subtitles: {duration, track groups}, or the error a player would give. */
    private static Object[] read(MediaItem item) throws PlaybackException {
        Uri uri = item.localConfiguration == null ? null : item.localConfiguration.uri;
        if (uri == null) {
            throw new PlaybackException("Source error", new IOException("no uri"), PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        }
        JSONObject manifest;
        try {
            manifest = new JSONObject(fetch(uri.toString(), "stream"));
        } catch (org.json.JSONException e) {
            throw new PlaybackException("Source error", e, PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED);
        }
        ArrayList<TrackGroup> groups = new ArrayList<>();
        JSONArray video = manifest.optJSONArray("video");
        if (video != null && video.length() > 0) {
            Format[] formats = new Format[video.length()];
            for (int i = 0; i < formats.length; i++) {
                JSONObject v = video.optJSONObject(i);
                String codecs = v.optString("codecs", null);
                // Any video track whose codecs start with a listed prefix fails the whole item
                // with a decoder error here, even when other tracks could play; the library's
                // selector would pass over tracks its renderers report as unsupported.
                for (String undecodable : undecodableCodecs) {
                    if (codecs != null && codecs.startsWith(undecodable)) {
                        throw new PlaybackException("Decoder init failed: " + codecs, new IllegalStateException("MediaCodecVideoRenderer: no decoder for " + codecs), PlaybackException.ERROR_CODE_DECODER_INIT_FAILED);
                    }
                }
                // The MIME type is video/ plus the codec prefix, so avc1.64001f gives video/avc1
                // where the library would give video/avc.
                formats[i] = format(null, null, "video/" + (codecs == null ? "" : codecs.split("\\.")[0]), codecs, v.optInt("width"), v.optInt("height"), (float) v.optDouble("frame_rate", 25.0), v.optInt("bitrate"), -1);
            }
            groups.add(new TrackGroup(formats));
        }
        JSONArray audio = manifest.optJSONArray("audio");
        if (audio != null && audio.length() > 0) {
            Format[] formats = new Format[audio.length()];
            for (int i = 0; i < formats.length; i++) {
                JSONObject a = audio.optJSONObject(i);
                // Every audio track gets audio/mp4a-latm whatever its codecs; the library derives
                // the type from the stream.
                formats[i] = format(a.optString("label", null), a.optString("language", null), "audio/mp4a-latm", a.optString("codecs", null), -1, -1, -1f, a.optInt("bitrate"), a.optInt("channels", 2));
            }
            groups.add(new TrackGroup(formats));
        }
        if (item.localConfiguration.subtitleConfigurations != null) {
            for (Object entry : item.localConfiguration.subtitleConfigurations) {
                MediaItem.SubtitleConfiguration subtitle = (MediaItem.SubtitleConfiguration) entry;
                fetch(String.valueOf(subtitle.uri), "subtitle");
                groups.add(new TrackGroup(format(subtitle.label, null, subtitle.mimeType, null, -1, -1, -1f, -1, -1)));
            }
        }
        return new Object[] {manifest.optLong("duration_ms", 0L), groups};
    }

    private static String fetch(String url, String what) throws PlaybackException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new PlaybackException("Source error", new IOException("Response code: " + code + " loading " + what + " " + url), PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(com.google.common.io.ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new PlaybackException("Source error", new IOException("Network connection failed loading " + what + " " + url, e), PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        }
    }

    /** ExoPlayerImpl.setVideoOutput (the surface a spherical view hands over) */
    public Object videoOutput;

    public void setVideoOutput(Object output) {
        // Only stores the output; nothing is drawn to it here, unlike the library, which renders
        // to the surface it is given.
        videoOutput = output;
    }

    /** The player's listener of its renderers and of a spherical view's surface. */
    public static final class ComponentListener implements VideoRendererEventListener, AudioRendererEventListener {
        public final ExoPlayerImpl owner;

        public ComponentListener(ExoPlayerImpl owner) {
            this.owner = owner;
        }
    }
}
