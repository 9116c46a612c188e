/*
 * Self-rescheduling ticks for the player screen, with the loop chosen by the kind given at
 * construction. Each branch works against the shared TvPlayerActivity and then posts this same
 * instance again on that loop's handler: the stats overlay every second on uiHandler, local
 * progress saves every 5 s, remote progress syncs every 30 s and the clock every 30 s. Only the
 * overlay stops by itself, when debugStatsEnabled is cleared; the others repost on every run until
 * the task is removed from its handler. The sync branch works with ProgressSyncJob through
 * lastSyncedProgressKey and progressSyncJob, so an unchanged key or a sync still running is not
 * sent again.
 */
package app.player;

import android.os.SystemClock;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import app.playback.EpisodeSource;
import app.playback.PlayerController;

import builders.CoroutineBuilders;
import collections.ListUtils;
import io.lift.app.tv.TvPlayerActivity;

import java.util.Date;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.json.JSONObject;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.ui.PlayerView;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Format;

public final class PlayerTickTask implements Runnable {
    /**
     * Selects the loop: 0 is the stats overlay, 1 the local progress save, 2 the remote progress
     * sync, and any other value the on-screen clock.
     */
    public final int tickKind;
    public final TvPlayerActivity activity;
    public PlayerTickTask(TvPlayerActivity activity, int tickKind) {
        this.tickKind = tickKind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The whole switch sits inside this try so that checked exceptions can leave run(), which
        // cannot declare them.
        try {
            int kind = this.tickKind;
            TvPlayerActivity target = this.activity;
            switch (kind) {
                // Stats overlay, refreshed once a second. It is built only while debugStatsEnabled is
                // set and the debug text view, controller and player all exist.
                case 0: {
                    if (target.debugStatsEnabled && target.playerDebugText != null) {
                        PlayerController controller = target.playbackController;
                        if (controller != null) {
                            ExoPlayerImpl player = controller.player;
                            if (player != null) {
                                // Either format may be null when no track of that type is
                                // selected; the readouts below then show a dash.
                                Format videoFormat = target.findSelectedTrack(C.TRACK_TYPE_VIDEO);
                                Format audioFormat = target.findSelectedTrack(C.TRACK_TYPE_AUDIO);
                                long nowMs = SystemClock.elapsedRealtime();
                                long startMs = target.dropWindowStartMs;
                                // dropWindowStartMs marks the start of the measuring window. A zero
                                // start gives a zero delta, and the zero delta keeps the division
                                // below from dividing by zero.
                                long deltaMs = startMs > 0L ? nowMs - startMs : 0L;
                                // This is the dropped frames per second of the window. For example,
                                // 500 frames counted over a 5000 ms window gives 500 * 1000 / 5000 =
                                // 100.
                                float droppedPerSecond = deltaMs > 0L ? ((float)target.droppedFramesInWindow * 1000.0f / (float)deltaMs) : 0.0f;
                                // The window restarts after 10 s, but only after the rate was
                                // computed, so this tick still shows the rate of the ending
                                // window. For example, 240 drops over 12 000 ms reads 20/s, and
                                // the next tick counts from zero.
                                if (deltaMs >= 10000L) {
                                    target.dropWindowStartMs = nowMs;
                                    target.droppedFramesInWindow = 0L;
                                }
                                // Position and buffered position are clamped at zero so the ahead
                                // value and the readouts never go negative.
                                long positionMs = RangesKt.coerceAtLeast(player.getCurrentPosition(), 0L);
                                Long duration = player.getDuration();
                                // A non-positive duration is treated as absent and shows as 0.
                                Long knownDuration = duration.longValue() > 0L ? duration : null;
                                long durationMs = knownDuration != null ? knownDuration : 0L;
                                long bufferedMs = RangesKt.coerceAtLeast(player.getBufferedPosition(), 0L);
                                // For example, 45 000 ms buffered at position 30 000 ms gives 15
                                // 000 ms ahead, and a buffer behind the position gives 0.
                                long aheadMs = RangesKt.coerceAtLeast(bufferedMs - positionMs, 0L);
                                TextView debugText = target.playerDebugText;
                                if (debugText != null) {
                                    // The overlay text is rebuilt from scratch on every tick and
                                    // set in one call.
                                    StringBuilder overlayText = new StringBuilder("LIFT PLAYER STATS\n-----------------\n");
                                    int state = player.getPlaybackState();
                                    String stateLabel;
                                    // Known player states get names, and any other value is
                                    // printed as its number.
                                    switch (state) {
                                        case Player.STATE_IDLE: stateLabel = "IDLE"; break;
                                        case Player.STATE_BUFFERING: stateLabel = "BUFFERING"; break;
                                        case Player.STATE_READY: stateLabel = "READY"; break;
                                        case Player.STATE_ENDED: stateLabel = "ENDED"; break;
                                        default: stateLabel = String.valueOf(state); break;
                                    }
                                    boolean overlayIsPlaying = player.isPlaying();
                                    overlayText.append("state: ")
                                            .append(stateLabel)
                                            .append(" / playing=")
                                            .append(overlayIsPlaying)
                                            .append('\n');
                                    EpisodeSource overlayCodec = target.currentCodecTier();
                                    // A missing codec tier or decoder name is shown as a dash, and
                                    // a missing quality label as the fixed fallback label.
                                    String codecName = overlayCodec != null ? overlayCodec.name() : null;
                                    String overlayCodecName = codecName != null ? codecName : "—";
                                    overlayText.append("stream: ").append(overlayCodecName).append('\n');
                                    String qualityLabel = target.getQualityLabel();
                                    String qualityReadout = qualityLabel != null ? qualityLabel : "Авто";
                                    overlayText.append("quality: ").append(qualityReadout).append('\n');
                                    String decoder = target.decoderName;
                                    String decoderName = decoder != null ? decoder : "—";
                                    overlayText.append("decoder: ").append(decoderName).append('\n');
                                    long frameMs = target.lastFrameMs;
                                    // The age is -1 when no frame time is recorded, for example
                                    // right after a frozen-video recovery resets lastFrameMs, and
                                    // is then shown as a dash.
                                    long ageMs = frameMs > 0L ? SystemClock.elapsedRealtime() - frameMs : -1L;
                                    overlayText.append("video frame age: ").append(ageMs >= 0L ? ageMs + "ms" : "—").append('\n');
                                    overlayText.append("render gaps: count=" + target.renderGapCount + ", max=" + target.maxRenderGapMs + "ms, callbacks=" + target.frameCallbackCount).append('\n');
                                    PlayerView overlayVideoView = target.playerView;
                                    String surfaceName;
                                    // A SurfaceView is shown by that name and any other surface by
                                    // its class name; "null" means the view has no surface, and a
                                    // dash means there is no player view.
                                    if (overlayVideoView != null) {
                                        View overlaySurface = overlayVideoView.getVideoSurfaceView();
                                        if (overlaySurface instanceof SurfaceView) {
                                            surfaceName = "SurfaceView";
                                        } else {
                                            surfaceName = overlaySurface == null
                                                    ? "null"
                                                    : overlaySurface.getClass().getSimpleName();
                                        }
                                    } else {
                                        surfaceName = "—";
                                    }
                                    overlayText.append("surface: ").append(surfaceName).append('\n');
                                    // The rate stays 0 when there is no display or mode, and that
                                    // prints a dash.
                                    float refreshRate = 0.0f;
                                    Display overlayDisplay = target.getDisplay();
                                    if (overlayDisplay != null) {
                                        Display.Mode overlayMode = overlayDisplay.getMode();
                                        if (overlayMode != null) {
                                            refreshRate = overlayMode.getRefreshRate();
                                        }
                                    }
                                    String displayReadout = refreshRate > 0.0f ? TvPlayerActivity.formatDecimal(refreshRate) : "—";
                                    overlayText.append("display: ").append(displayReadout).append(" Hz").append('\n');
                                    overlayText.append("afr: auto=" + target.autoFrameRateEnabled + " forced=" + target.forcedFrameRate).append('\n');
                                    int boost = target.loudnessGainDb;
                                    // A gain of zero or below shows as off, and a gain of 6 shows
                                    // as +6 dB.
                                    String boostReadout = boost <= 0 ? "off" : ("+" + boost + " dB");
                                    overlayText.append("audio boost: " + boostReadout).append("\n\n");
                                    String videoReadout;
                                    if (videoFormat == null) {
                                        videoReadout = "—";
                                    } else {
                                        int height = videoFormat.height;
                                        int width = videoFormat.width;
                                        // Shows width x height when both are positive, the height
                                        // with p when only the height is known (0 and 720 give
                                        // 720p), and a dash otherwise.
                                        String res = (width > 0 && height > 0) ? (width + "x" + height) : (height > 0 ? (height + "p") : "—");
                                        float fps = videoFormat.frameRate;
                                        String fpsStr = fps > 0f
                                                ? (TvPlayerActivity.formatDecimal(fps) + " fps")
                                                : "— fps";
                                        int vbps = videoFormat.bitrate;
                                        // Bit rates are in bits per second and are integer-divided
                                        // to kbps, so 4 500 000 shows 4500 kbps and anything under
                                        // 1 000 shows 0 kbps.
                                        String vbpsStr = vbps > 0
                                                ? ((vbps / 1000) + " kbps")
                                                : "— kbps";
                                        videoReadout = res + " / " + fpsStr + " / " + vbpsStr;
                                    }
                                    String mimeReadout = videoFormat == null || videoFormat.sampleMimeType == null ? "—" : videoFormat.sampleMimeType;
                                    overlayText.append("video: ").append(videoReadout).append('\n');
                                    overlayText.append("mime: ").append(mimeReadout).append('\n');
                                    String codecsReadout = videoFormat == null || videoFormat.codecs == null ? "—" : videoFormat.codecs;
                                    overlayText.append("codecs: ").append(codecsReadout).append("\n\n");
                                    String audioReadout;
                                    if (audioFormat == null) {
                                        audioReadout = "—";
                                    } else {
                                        // Each missing audio field gets its own dash, so a partial
                                        // format still prints all four slots.
                                        String mimeA = audioFormat.sampleMimeType != null ? audioFormat.sampleMimeType : "—";
                                        String lang = audioFormat.language != null ? audioFormat.language : "—";
                                        int channels = audioFormat.channelCount;
                                        String channelsStr = channels > 0 ? (channels + "ch") : "—ch";
                                        int abps = audioFormat.bitrate;
                                        String abpsStr = abps > 0
                                                ? ((abps / 1000) + " kbps")
                                                : "— kbps";
                                        StringBuilder auSb = new StringBuilder();
                                        auSb.append(mimeA).append(" / ").append(lang).append(" / ").append(channelsStr).append(" / ").append(abpsStr);
                                        audioReadout = auSb.toString();
                                    }
                                    overlayText.append("audio: ").append(audioReadout).append("\n\n");
                                    // The total comes from the activity's counter, and the
                                    // per-second value is the window rate computed above.
                                    overlayText.append("dropped: " + "total=" + target.droppedFramesTotal + ", now=" + TvPlayerActivity.formatDecimal(droppedPerSecond) + "/s")
                                            .append('\n');
                                    overlayText.append("buffer: " + player.getBufferedPercentage() + "% / ahead=" + TvPlayerActivity.formatDuration(aheadMs))
                                            .append('\n');
                                    overlayText.append("pos: " + TvPlayerActivity.formatDuration(positionMs) + " / "
                                            + TvPlayerActivity.formatDuration(durationMs))
                                            .append('\n');
                                    // player.verifyApplicationThread() is called before playbackInfo is read, the same way the
                                    // other player reads in this overlay are done through calls.
                                    player.verifyApplicationThread();
                                    String speedStr = TvPlayerActivity.formatDecimal(player.playbackInfo.playbackParameters.speed);
                                    overlayText.append("speed: " + speedStr + "x")
                                            .append('\n');
                                    String statsText = overlayText.toString();
                                    Intrinsics.checkNotNullExpressionValue(statsText, "toString(...)");
                                    debugText.setText(statsText);
                                    View debugView = target.playerDebugText;
                                    if (debugView != null) {
                                        // bringToFront keeps the overlay drawn above its sibling
                                        // views, including the video.
                                        debugView.bringToFront();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("playerDebugText");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("playerDebugText");
                                    throw null;
                                }
                            }
                        }
                    }
                    // The overlay stops reposting once debugStatsEnabled is cleared, so it has to be
                    // restarted from outside.
                    if (target.debugStatsEnabled) {
                        // The same instance is reposted on uiHandler, so one post keeps a single 1
                        // s loop going.
                        target.uiHandler.postDelayed(this, 1000L);
                        break;
                    }
                    break;
                }
                case 1: {
                    // Saves local progress every 5 s whether or not the player is playing.
                    target.saveProgress(false);
                    target.progressSaveHandler.postDelayed(this, 5000L);
                    break;
                }
                case 2: {
                    PlayerController player = target.playbackController;
                    if (player != null) {
                        ExoPlayerImpl engine = player.player;
                        if (engine != null) {
                            // A sync is only considered while the player reports isPlaying; paused
                            // or buffering ticks just repost.
                            if (engine.isPlaying()) {
                                JSONObject progress = target.buildProgressJson();
                                if (progress != null) {
                                    int id = progress.optInt("id", 0);
                                    int season = progress.optInt("season", 0);
                                    String episode = progress.optString("episode");
                                    // Positions are truncated to whole seconds for the key, so 95
                                    // 400 ms and 95 900 ms give the same key and do not start a
                                    // second sync.
                                    long positionSeconds = progress.optLong("positionMs", 0L) / 1000L;
                                    long durationSeconds = progress.optLong("durationMs", 0L) / 1000L;
                                    String audioTitle = progress.optString("audioTitle", "");
                                    int audioTrack = progress.optInt("audioTrack", -1);
                                    String subtitleLabel = progress.optString("subtitleLabel", "");
                                    boolean subtitlesDisabled = progress.optBoolean("subtitlesDisabled", false);
                                    // The key is built from all nine values with ':' as separator,
                                    // so it changes whenever any of them changes, including the
                                    // audio or subtitle choice.
                                    String key = ListUtils.joinToString(CollectionsKt.listOf(id, season, episode, positionSeconds, durationSeconds, audioTitle,
                                            audioTrack, subtitleLabel, subtitlesDisabled), ":", null, null, null, 62);
                                    // lastSyncedProgressKey is set only by ProgressSyncJob after a
                                    // send that did not throw, so a failed or skipped sync is
                                    // tried again on a later tick with the same key.
                                    if (!Intrinsics.areEqual(key, target.lastSyncedProgressKey)) {
                                        Job pendingJob = target.progressSyncJob;
                                        boolean pendingJobActive = false;
                                        if (pendingJob != null) {
                                            pendingJobActive = pendingJob.isActive();
                                        }
                                        // A sync job that is still active blocks a new one; if the
                                        // key still differs, the change is picked up 30 s later.
                                        if (!pendingJobActive) {
                                            // The payload carries fractional seconds, so 95 400 ms
                                            // is sent as 95.4; updatedAt is wall-clock
                                            // milliseconds, unlike the elapsed-realtime values
                                            // used elsewhere.
                                            long positionMs = RangesKt.coerceAtLeast(progress.optLong("positionMs", 0L), 0L);
                                            long durationMs = RangesKt.coerceAtLeast(progress.optLong("durationMs", 0L), 0L);
                                            JSONObject payload = new JSONObject()
                                                    .put("id", progress.optInt("id", 0))
                                                    .put("season", progress.optInt("season", 0))
                                                    .put("episode", progress.optString("episode", ""))
                                                    .put("position", positionMs / 1000.0)
                                                    .put("duration", durationMs / 1000.0)
                                                    .put("updatedAt", System.currentTimeMillis())
                                                    .put("subtitlesDisabled", progress.optBoolean("subtitlesDisabled", false));
                                            // Blank audio titles and subtitle labels become null
                                            // and are left out of the payload.
                                            String chosenTitle = progress.optString("audioTitle");
                                            Intrinsics.checkNotNull(chosenTitle);
                                            if (StringsKt.isBlank(chosenTitle)) {
                                                chosenTitle = null;
                                            }
                                            int chosenAudioTrack = progress.optInt("audioTrack", -1);
                                            String chosenSubtitle = progress.optString("subtitleLabel");
                                            Intrinsics.checkNotNull(chosenSubtitle);
                                            if (StringsKt.isBlank(chosenSubtitle)) {
                                                chosenSubtitle = null;
                                            }
                                            if (chosenTitle != null && !StringsKt.isBlank(chosenTitle)) {
                                                payload.put("audioTitle", chosenTitle);
                                            }
                                            // The -1 default means no audio track, so only values
                                            // of zero or more are sent.
                                            if (chosenAudioTrack >= 0) {
                                                payload.put("audioTrack", chosenAudioTrack);
                                            }
                                            if (chosenSubtitle != null) {
                                                if (!StringsKt.isBlank(chosenSubtitle)) {
                                                    payload.put("subtitleLabel", chosenSubtitle);
                                                }
                                            }
                                            Intrinsics.checkNotNullExpressionValue(payload, "also(...)");
                                            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(target);
                                            kotlinx.coroutines.CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                                            ProgressSyncJob job = new ProgressSyncJob(target, payload, key, null);
                                            // The job is stored so that the active check above
                                            // sees it on later ticks.
                                            target.progressSyncJob = CoroutineBuilders.launch(scope, ioDispatcher, job, 2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reposted every 30 s on every path, including when the player is not playing
                    // or nothing changed.
                    target.progressSyncHandler.postDelayed(this, 30000L);
                    break;
                }
                default: {
                    // When the clock view is null no text is set, but the loop still reposts.
                    if (target.screenClockText != null) {
                        String timeStr = target.clockFormat.format(new Date());
                        target.screenClockText.setText(timeStr);
                        View clockView = target.screenClockText;
                        if (clockView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screenClockText");
                            throw null;
                        }
                        clockView.bringToFront();
                    }
                    // Reposts every 30 s; this branch serves any kind other than 0, 1 and 2.
                    target.clockHandler.postDelayed(this, 30000L);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword is there for the compiler's flow analysis, since sneakyThrow
            // itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged and
        // no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
