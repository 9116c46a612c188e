/*
 * Exercises `RunnableDispatcher`, which takes a target, an int kind and one argument and, on
 * `run()`, performs the call that belongs to that kind on that target. The tests connect it to
 * real player, image, profile-install and Room objects by setting their fields directly, then
 * check the effect each kind has. Video kinds are delivered through an `EventDispatcher` whose
 * `listener` field holds the target, or straight to a listener. The other kinds shown cover
 * surface changes, bitmap display, the delayed profile write, a transaction that throws, and table
 * invalidation.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.InvalidationTracker;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayer;
import imageload.BitmapTarget;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import media.PlayerListener;
import androidx.media3.common.VideoSize;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import videoevents.VideoEventSource;
import androidx.media3.exoplayer.DecoderCounters;

@RunWith(RobolectricTestRunner.class)
public class RunnableDispatcherLibraryTest {
    /**
     * The application context, used for building the player, the views and the profile installer.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static VideoRendererEventListener.EventDispatcher holder(Object target) {
        // Whatever is placed in `listener` becomes the receiver for the video kinds dispatched
        // through this holder.
        VideoRendererEventListener.EventDispatcher holder = new VideoRendererEventListener.EventDispatcher();
        holder.listener = target;
        return holder;
    }

    @Test
    public void videoEventsReachThePlayersListenersAndAnalytics() {
        ExoPlayerImpl engine = new ExoPlayerImpl(new ExoPlayer.Builder(context));
        List<Object> heard = new ArrayList<>();
        engine.listeners.add(new PlayerListener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                heard.add(videoSize);
            }
        });
        engine.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onVideoDecoderReleased(AnalyticsListener.EventTime eventTime, String decoderName) {
                heard.add(decoderName);
            }

            @Override
            public void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception error) {
                heard.add(error);
            }
        });
        // `ComponentListener` links dispatcher events to `engine`: the size event updates
        // `engine.videoSize` and reaches the player listeners, while decoder release and codec
        // error reach the analytics listeners.
        VideoRendererEventListener.EventDispatcher dispatcher = holder(new ExoPlayerImpl.ComponentListener(engine));
        VideoSize size = new VideoSize(1280, 720);
        new RunnableDispatcher(dispatcher, 5, size).run();
        assertSame(size, engine.videoSize);
        new RunnableDispatcher(dispatcher, 6, "c2.android.av1.decoder").run();
        Exception error = new IllegalStateException("codec");
        new RunnableDispatcher(dispatcher, 4, error).run();
        // Kind 7 with `DecoderCounters` adds nothing, because neither listener overrides a
        // callback for it, so `heard` holds exactly three entries, in dispatch order.
        new RunnableDispatcher(dispatcher, 7, new DecoderCounters()).run();
        assertEquals(List.of(size, "c2.android.av1.decoder", error), heard);

        List<VideoSize> sizes = new ArrayList<>();
        VideoEventSource source = new VideoEventSource();
        source.sizeListener = sizes::add;
        // Kind 2 goes through the source's `sizeListener` field, and kind 3 calls the listener
        // itself; each adds the same size once.
        new RunnableDispatcher(holder(source), 2, size).run();
        new RunnableDispatcher((videoevents.VideoSizeListener) sizes::add, 3, size).run();
        assertEquals(List.of(size, size), sizes);
    }

    @Test
    public void eachNewSphericalSurfaceGoesToEveryPlayer() {
        ExoPlayerImpl engine = new ExoPlayerImpl(new ExoPlayer.Builder(context));
        SphericalGLSurfaceView renderer = new SphericalGLSurfaceView();
        renderer.videoSurfaceListeners.add(new ExoPlayerImpl.ComponentListener(engine));
        SurfaceTexture first = new SurfaceTexture(1);
        // Kind 8 turns the texture into `renderer.surface` and hands it to every registered video
        // surface listener, which sets the engine's output. A second texture replaces that output
        // with a different object.
        new RunnableDispatcher(renderer, 8, first).run();
        assertSame(renderer.surface, engine.videoOutput);
        Object firstOutput = engine.videoOutput;
        new RunnableDispatcher(renderer, 8, new SurfaceTexture(2)).run();
        assertSame(renderer.surface, engine.videoOutput);
        assertTrue(firstOutput != engine.videoOutput);
    }

    @Test
    public void imagesShowAndTheProfileWriteIsScheduledFiveToSixSecondsOut() {
        ImageView view = new ImageView(context);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        BitmapTarget target = new BitmapTarget();
        target.imageView = view;
        // Kind 9 shows the bitmap in the target's `imageView` as a `BitmapDrawable`.
        new RunnableDispatcher(target, 9, bitmap).run();
        assertSame(bitmap, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());

        // `now` is taken before dispatch, so `delay` is the offset of the next task on the main
        // looper from the moment kind 10 ran, and it must fall in [5000, 6000).
        long now = SystemClock.uptimeMillis();
        new RunnableDispatcher(new ProfileInstallerInitializer(), 10, context).run();
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - now;
        assertTrue(String.valueOf(delay), delay >= 5000 && delay < 6000);
    }

    @Test
    public void aTransactionTaskSchedulesTheNextOneEvenWhenItThrows() {
        List<String> ran = new ArrayList<>();
        TransactionExecutor executor = new TransactionExecutor();
        // The executor runs tasks inline, so any scheduled next task runs before `run()` returns,
        // and its effect can be checked right after.
        executor.mExecutor = Runnable::run;
        executor.mTasks.add(() -> ran.add("next"));
        try {
            // Kind 12 runs the runnable under `executor`. Its exception reaches the caller, yet
            // the queued task still runs, so `ran` holds "next".
            new RunnableDispatcher((Runnable) () -> {
                throw new IllegalStateException("failed");
            }, 12, executor).run();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("failed", e.getMessage());
        }
        assertEquals(List.of("next"), ran);
    }

    @Test
    public void invalidatedTablesReachTheObserversWatchingThem() {
        List<Set<String>> heard = new ArrayList<>();
        InvalidationTracker.Observer observer = new InvalidationTracker.Observer() {
            @Override
            public void onInvalidated(Set<String> tables) {
                heard.add(tables);
            }
        };
        MultiInstanceInvalidationClient notifier = new MultiInstanceInvalidationClient();
        // The tracker is built with null arguments only to hold the observer map below.
        notifier.invalidationTracker = new InvalidationTracker(null, null, null);
        notifier.invalidationTracker.mObserverMap.put(observer, new InvalidationTracker.ObserverWrapper(observer, new String[] {"favorites"}));
        // The observer watches "favorites" and is notified once with {"favorites"}. "history" is
        // dropped and "FAVORITES" matches its lower-case name, so table names are compared without
        // case.
        new RunnableDispatcher(notifier, 11, new String[] {"history", "FAVORITES"}).run();
        assertEquals(List.of(Set.of("favorites")), heard);
    }
}
