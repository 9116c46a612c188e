/*
 * Tests the TV player's error recovery and display frame-rate matching by provoking faults, then
 * asserting on TvPlayerActivity's fields. Faults come from two sides: the static switches of
 * ExoPlayerImpl (undecodableCodecs, stuckBuffering, frozenVideo) and StandInServer answers
 * replaced per path. Each test starts on a device set up as online with a validated network. The
 * teardown resets the static switches and closes the database, since static state outlives a
 * single test. Time moves through until, which steps the main looper, and any playback preference
 * a test needs is written with setting before the activity starts.
 */
package io.lift.app.tv;

import static io.lift.app.tv.TvPlayerActivityTest.engine;
import static io.lift.app.tv.TvPlayerActivityTest.item;
import static io.lift.app.tv.TvPlayerActivityTest.open;
import static io.lift.app.tv.TvPlayerActivityTest.stats;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.data.local.HistoryRepository;
import app.playback.EpisodeSource;
import app.player.PlaybackRecoveryTask;
import app.player.PlayerActionTask;
import androidx.media3.exoplayer.ExoPlayerImpl;
import io.lift.app.Shell;
import io.lift.app.storage.StorageDatabase;
import standin.StandInServer;

/** Error recovery and frame-rate matching of the TV player, each triggered through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRecoveryTest {
    /**
     * This is the host that server.respond overrides are keyed by, with paths such as
     * "/media/m101/vp9.json".
     */
    private static final String API = "api.site.test";
    /**
     * It is kept so tests can take the default network down and up again and replace its
     * capabilities.
     */
    private ConnectivityManager connectivity;

    @Before
    public void onlineDevice() {
        // Activities get a display of their own, as on a device (their getDisplay() is read for the frame rate).
        System.setProperty("robolectric.createActivityContexts", "true");
        // Clearing both static instances means a test does not pick up a database or history
        // repository left by the previous test.
        StorageDatabase.instance = null;
        HistoryRepository.instance = null;
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Callbacks are enabled so the network changes a test makes later, such as
        // setDefaultNetworkActive, reach the activity at once.
        shadowOf(connectivity).setNetworkCallbacksEnabled(true);
        // With INTERNET and VALIDATED on the active network, the device counts as online, so a
        // silent stream is reported with the reason "network_error_online".
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void healthyDevice() throws Exception {
        System.clearProperty("robolectric.createActivityContexts");
        // These fields are static, so a switch left set would carry into the next test in the same
        // JVM.
        ExoPlayerImpl.undecodableCodecs.clear();
        ExoPlayerImpl.stuckBuffering = false;
        ExoPlayerImpl.frozenVideo = false;
        // The helper is closed only when a test created the database.
        if (StorageDatabase.instance != null) {
            StorageDatabase.instance.getOpenHelper().close();
        }
    }

    /** Runs the main looper ahead 250 ms at a time, with a little real time for loads, until done (false after ms of looper time). */
    static boolean until(long ms, BooleanSupplier done) throws InterruptedException {
        // done is checked before each step, so a condition that already holds costs no looper
        // time. A step is still taken when t equals ms: until(3000, ...) idles at t = 0, 250, ...,
        // 3000, which is thirteen steps or 3250 ms of looper time, and returns false at t = 3250.
        // Passing () -> false just lets the player run that long.
        for (long t = 0; !done.getAsBoolean(); t += 250) {
            if (t > ms) return false;
            // The 25 ms real sleep lets work on other threads progress between looper steps.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return true;
    }

    static TvPlayerActivity start(int playlistId) {
        // Only the activity is returned; the controller is dropped, so the caller cannot drive its
        // lifecycle.
        return TvPlayerActivityTest.start(playlistId, null, null).get();
    }

    static void setting(String key, Object value) {
        // Booleans go through putBoolean and any other value is cast to String. commit writes
        // synchronously, so the value is in place before the activity is started.
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("tv_global_playback_preferences", 0).edit();
        (value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putString(key, (String) value)).commit();
    }

    @Test
    public void aSubtitleThatFailsIsDroppedAndTheMoviePlaysOn() throws Exception {
        StandInServer server = Shell.server();
        // A 404 on the subtitle file means the subtitle is dropped for key "movie:101:5101" while
        // the movie still plays, and the report carries codec_fallback "true".
        server.respond(API, "/media/m101/ru.vtt", 404, "text/plain", "not found");
        TvPlayerActivity activity = open(101, null, null);
        assertTrue(engine(activity).isPlaying());
        assertTrue(activity.subtitleFailedMovieKeys.contains("movie:101:5101"));
        assertTrue(engine(activity).getCurrentMediaItem().localConfiguration.subtitleConfigurations.isEmpty());
        assertEquals("true", stats(server, "playback_exception").param("codec_fallback"));
    }

    @Test
    public void aCodecTheDeviceCannotDecodeFallsBackATier() throws Exception {
        StandInServer server = Shell.server();
        setting("preferred_max_codec_tier", "av1");
        // The device refuses av01 while the preferred tier is av1, so the report records the move
        // from tier "av1" to "vp9" with error code 4001.
        ExoPlayerImpl.undecodableCodecs.add("av01");
        TvPlayerActivity activity = open(101, null, null);
        assertTrue(engine(activity).isPlaying());
        // The fallback is kept per key: codecOverrides maps "movie:101:5101" to VP9, and the item
        // now points at vp9.json.
        assertTrue(engine(activity).getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/m101/vp9.json"));
        assertEquals(EpisodeSource.VP9, activity.codecOverrides.get("movie:101:5101"));
        // The subtitles stay with the new stream.
        assertEquals(1, engine(activity).getCurrentMediaItem().localConfiguration.subtitleConfigurations.size());
        StandInServer.Hit report = stats(server, "playback_exception");
        assertEquals("4001", report.param("error_code"));
        assertEquals("av1", report.param("codec_tier"));
        assertEquals("true", report.param("codec_fallback"));
        assertEquals("vp9", report.param("codec_tier_after"));
    }

    @Test
    public void aStreamThatDoesNotAnswerIsRetriedUntilItAnswers() throws Exception {
        StandInServer server = Shell.server();
        TvPlayerActivity activity = open(101, null, null);
        ExoPlayerImpl player = engine(activity);
        // Status 0 with an empty body is how this test makes the stream stop answering;
        // server.reset later restores the normal answers.
        server.respond(API, "/media/m101/vp9.json", 0, "", "");
        // The engine asks for the stream again every 10 s while playing.
        assertTrue(until(15000, () -> activity.networkRecoveryPending));
        // This is the position captured once recovery is pending; playback must resume within 3000
        // ms after it.
        long stoppedAt = activity.savedPositionMs;
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());
        // The device is still online, so the reason is "network_error_online" and the report
        // carries error code 2001.
        assertEquals("network_error_online", activity.pendingNetworkRecovery.reason);
        assertEquals("2001", stats(server, "playback_exception").param("error_code"));
        // The retry finds it still silent and tries again after its 15 s timeout.
        assertTrue(until(3000, () -> activity.networkRecoveryRunning));
        assertTrue(until(20000, () -> activity.pendingNetworkRecovery != null && "recovery_timeout".equals(activity.pendingNetworkRecovery.reason)));
        server.reset();
        // The looper steps 50 ms at a time, at most 100 times (5 s), with no real sleeps, until
        // the retry takes the pending recovery. The timeout task is read only after that.
        for (int i = 0; i < 100 && activity.pendingNetworkRecovery != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // It is held in a local because recoveryTimeoutTask becomes null once playback resumes,
        // and the final Handler check needs the same object.
        PlaybackRecoveryTask timeout = activity.recoveryTimeoutTask;
        assertTrue(activity.recoveryHandler.hasCallbacks(timeout));
        assertTrue(until(5000, player::isPlaying));
        assertTrue(player.getCurrentPosition() >= stoppedAt && player.getCurrentPosition() < stoppedAt + 3000);
        // Playing again, the listener removes the recovery's timeout from the Handler it was posted on.
        assertFalse(activity.networkRecoveryPending);
        assertNull(activity.recoveryTimeoutTask);
        assertFalse(activity.recoveryHandler.hasCallbacks(timeout));
    }

    @Test
    public void theNetworkLostAndBackResumesWhereItStopped() throws Exception {
        StandInServer server = Shell.server();
        TvPlayerActivity activity = open(101, null, null);
        ExoPlayerImpl player = engine(activity);
        // Playback runs for about 3.25 s of looper time, so there is a position to come back to.
        until(3000, () -> false);
        // The playlist's order chose manifest track 1, not the engine's default first track.
        assertEquals("Дубляж", activity.findSelectedTrack(1).label);
        // With callbacks enabled, the loss reaches the activity at once: both flags are asserted
        // without a looper step.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        assertTrue(activity.awaitingNetwork);
        assertTrue(activity.networkRecoveryPending);
        // Offline the stream does not answer: the player stops and waits for the network.
        server.respond(API, "/media/m101/vp9.json", 0, "", "");
        // State 1 is media3's Player.STATE_IDLE: the player has stopped, and
        // pendingNetworkRecovery stays null while there is no network.
        assertTrue(until(15000, () -> player.getPlaybackState() == 1));
        long stoppedAt = activity.savedPositionMs;
        assertNull(activity.pendingNetworkRecovery);
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());
        server.reset();
        // The network coming back first gives the reason "network_available". Setting the same
        // capabilities again right after replaces it with "network_capabilities_changed" once the
        // looper runs.
        shadowOf(connectivity).setDefaultNetworkActive(true);
        assertFalse(activity.awaitingNetwork);
        assertEquals("network_available", activity.pendingNetworkRecovery.reason);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("network_capabilities_changed", activity.pendingNetworkRecovery.reason);
        assertTrue(until(5000, player::isPlaying));
        assertTrue(player.getCurrentPosition() >= stoppedAt && player.getCurrentPosition() < stoppedAt + 3000);
        // The same stream reloaded keeps the chosen audio.
        assertEquals("Дубляж", activity.findSelectedTrack(1).label);
    }

    @Test
    public void stuckBufferingIsSeekedPast() throws Exception {
        Shell.server();
        // With stuckBuffering set, data is buffered ahead of the position but playback does not
        // advance, which is what the first wait checks.
        ExoPlayerImpl.stuckBuffering = true;
        TvPlayerActivity activity = start(101);
        ExoPlayerImpl player = engine(activity);
        assertTrue(until(3000, () -> player.getBufferedPosition() > player.getCurrentPosition()));
        // This is the position where buffering stuck; one recovery attempt must leave the player
        // at least 300 ms past it.
        long stuckAt = player.getCurrentPosition();
        ExoPlayerImpl.stuckBuffering = false;
        assertTrue(until(7000, player::isPlaying));
        assertEquals(1, activity.bufferingRecoveryAttempts);
        assertTrue(player.getCurrentPosition() >= stuckAt + 300);
    }

    @Test
    public void stuckBufferingGivesUpAfterThreeTries() throws Exception {
        Shell.server();
        ExoPlayerImpl.stuckBuffering = true;
        TvPlayerActivity activity = start(101);
        // The test allows three attempts within 40 s, then waits 10 more seconds with no fourth.
        // After that, the check task is null and the state stays 2, media3's
        // Player.STATE_BUFFERING.
        assertTrue(until(40000, () -> activity.bufferingRecoveryAttempts == 3));
        until(10000, () -> false);
        assertEquals(3, activity.bufferingRecoveryAttempts);
        assertNull(activity.bufferingCheckTask);
        assertEquals(2, engine(activity).getPlaybackState());
    }

    @Test
    public void aFrozenPictureIsRecoveredThenLeftAfterTwoTries() throws Exception {
        Shell.server();
        ExoPlayerImpl.frozenVideo = true;
        TvPlayerActivity activity = open(101, null, null);
        ExoPlayerImpl player = engine(activity);
        // After the first recovery, the position must be at least 2000 ms past this point. A
        // second attempt follows within 15 s and none after it, leaving watchdogTask null.
        long frozenAt = player.getCurrentPosition();
        assertTrue(until(5000, () -> activity.recoveryAttempts == 1));
        assertTrue(until(3000, player::isPlaying));
        assertTrue(player.getCurrentPosition() >= frozenAt + 2000);
        assertTrue(until(15000, () -> activity.recoveryAttempts == 2));
        until(15000, () -> false);
        assertEquals(2, activity.recoveryAttempts);
        assertNull(activity.watchdogTask);
    }

    @Test
    public void pictureFramesComingAgainEndTheRecovery() throws Exception {
        Shell.server();
        ExoPlayerImpl.frozenVideo = true;
        TvPlayerActivity activity = open(101, null, null);
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());
        assertTrue(until(5000, () -> activity.recoveryAttempts == 1));
        // Frames return after one attempt: no second attempt follows in the next 15 s, playback
        // goes on and the progress view is hidden.
        ExoPlayerImpl.frozenVideo = false;
        until(15000, () -> false);
        assertEquals(1, activity.recoveryAttempts);
        assertTrue(engine(activity).isPlaying());
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }

    static Display.Mode mode(int id, int width, float hz) {
        // Width 320 gets Robolectric's default display height of 470, and any other width gets
        // 1080, so mode(4, 1920, 25f) is 1920x1080 at 25 Hz.
        return ShadowDisplayManager.ModeBuilder.modeBuilder(id).setWidth(width).setHeight(width == 320 ? 470 : 1080).setRefreshRate(hz).build();
    }

    @Test
    public void theDisplaySwitchesToTheStreamsFrameRateBeforePlaying() throws Exception {
        Shell.server();
        setting("preferred_auto_frame_rate", true);
        // Modes at the size of Robolectric's display (320x470) and a 25 Hz one at another size, which is not taken.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, mode(1, 320, 60f), mode(2, 320, 50f), mode(3, 320, 100f), mode(4, 1920, 25f));
        TvPlayerActivity activity = start(101);
        ExoPlayerImpl player = engine(activity);
        // The 25 fps stream asks for the 50 Hz mode when it is ready, and plays a second later.
        assertTrue(until(3000, () -> activity.getWindow().getAttributes().preferredDisplayModeId == 2));
        // pendingFrameRate holds the stream's 25 fps, and playWhenReady is still false at the
        // moment the mode is set.
        assertEquals(25f, activity.pendingFrameRate, 0f);
        assertFalse(player.getPlayWhenReady());
        assertTrue(until(1500, player::isPlaying));
        // The wait allows up to 6.5 s for a toast whose text starts with "AFR final".
        assertTrue(until(6500, () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("AFR final")));
        // A 23.976 fps stream takes the exact double, 47.952 Hz, not the near 24 Hz.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, mode(1, 320, 60f), mode(5, 320, 59.94f), mode(6, 320, 24f), mode(7, 320, 47.952f));
        // This sets pendingFrameRate directly and calls applyForcedFrameRate, so the chosen mode
        // is checked against the new list without reloading a stream.
        activity.pendingFrameRate = TvPlayerActivity.snapToStandardFps(23.976f);
        activity.applyForcedFrameRate("test");
        assertEquals(7, activity.getWindow().getAttributes().preferredDisplayModeId);
    }

    @Test
    public void aStreamNotReadyIn3sStillStartsPlaying() throws Exception {
        Shell.server();
        setting("preferred_auto_frame_rate", true);
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, mode(1, 320, 60f), mode(2, 320, 50f));
        // stuckBuffering keeps the stream from ever becoming ready, so only the 3 s fallback can
        // set playWhenReady.
        ExoPlayerImpl.stuckBuffering = true;
        TvPlayerActivity activity = start(101);
        // The size of the loaded stream already asks for 50 Hz; without ready, the fallback starts playback at 3 s.
        assertTrue(until(2500, () -> activity.getWindow().getAttributes().preferredDisplayModeId == 2));
        assertFalse(engine(activity).getPlayWhenReady());
        assertTrue(until(4000, () -> engine(activity).getPlayWhenReady()));
    }

    @Test
    public void anEpisodesFailuresStayWithThatEpisode() throws Exception {
        StandInServer server = Shell.server();
        server.respond(API, "/media/s202/ru.vtt", 404, "text/plain", "not found");
        // Both faults hit episode "1:2:21002" of playlist 202: vp09 is refused, so it plays
        // hls.json mapped to H264, and its 404 subtitle is dropped.
        ExoPlayerImpl.undecodableCodecs.add("vp09");
        TvPlayerActivity activity = open(202, null, null);
        ExoPlayerImpl player = engine(activity);
        assertEquals("1:2:21002", item(activity));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/s202/hls.json"));
        assertTrue(player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.isEmpty());
        assertEquals(java.util.Collections.singleton("1:2:21002"), activity.subtitleFailedEpisodeKeys);
        assertEquals(java.util.Collections.singletonMap("1:2:21002", EpisodeSource.H264), activity.codecOverrides);
        // player.items.get(0) is another entry of the list and still points at vp9.json with its
        // one subtitle, so neither the override nor the dropped subtitle spread beyond their
        // episode.
        assertTrue(player.items.get(0).localConfiguration.uri.toString().endsWith("/s202/vp9.json"));
        assertEquals(1, player.items.get(0).localConfiguration.subtitleConfigurations.size());
    }

    @Test
    public void aDecoderFailureOnH264AndAnyOtherErrorAreOnlyReported() throws Exception {
        StandInServer server = Shell.server();
        setting("preferred_max_codec_tier", "h264");
        // A refused avc1 decoder at tier h264 gives a report with codec_fallback "false", and no
        // codec override or network recovery is set.
        ExoPlayerImpl.undecodableCodecs.add("avc1");
        TvPlayerActivity activity = start(202);
        StandInServer.Hit report = stats(server, "playback_exception");
        assertEquals("h264", report.param("codec_tier"));
        assertEquals("false", report.param("codec_fallback"));
        assertTrue(activity.codecOverrides.isEmpty());
        assertFalse(activity.networkRecoveryPending);
        assertNull(activity.pendingNetworkRecovery);

        server.reset();
        ExoPlayerImpl.undecodableCodecs.clear();
        // The body is cut off after "duration_ms", so the manifest cannot be parsed: error 3001 is
        // reported and the player stays in state 1, idle, with no recovery started.
        server.respond(API, "/media/m101/hls.json", 200, "application/json", "{\"duration_ms\": ");
        TvPlayerActivity broken = start(101);
        assertEquals("3001", stats(server, "playback_exception").param("error_code"));
        assertEquals(1, engine(broken).getPlaybackState());
        assertFalse(broken.networkRecoveryPending);
        assertNull(broken.pendingNetworkRecovery);
    }

    @Test
    public void aResumeLoadLaunchedOnIoPlaysTheListOnTheMainThread() throws Exception {
        StandInServer server = Shell.server();
        TvPlayerActivity activity = open(101, null, null);
        until(4000, () -> false);
        // PlayerActionTask with action 2 is run on the test thread. A second /playlist/101 request
        // and playback from the start of item 5101 show below what it did.
        new PlayerActionTask(activity, 2).run();
        // Launched on IO, the load runs on the main thread (it touches views), so it waits for the main looper.
        Thread.sleep(1000);
        // The 1 s sleep steps no looper, so only the first load's request is counted.
        assertEquals(1, server.hits("/playlist/101").size());
        // The second request appears only inside Shell.waitFor, and the job must end without
        // having been cancelled.
        assertTrue(Shell.waitFor(5000, () -> server.hits("/playlist/101").size() == 2 && !activity.episodeLoadJob.isActive()));
        assertFalse(activity.episodeLoadJob.isCancelled());
        assertTrue(Shell.waitFor(5000, () -> engine(activity).isPlaying()));
        // A position under 2000 ms on item "5101", after about 4 s of playback, means the reloaded
        // list starts that movie near its beginning.
        assertTrue(engine(activity).getCurrentPosition() < 2000);
        assertEquals("5101", item(activity));
    }
}
