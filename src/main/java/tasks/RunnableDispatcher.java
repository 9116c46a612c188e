/*
 * Runs one of many deferred jobs, picked by kind, on a target and a value fixed at construction.
 * Any kind not listed, including 0 and 1, runs the TV player's network check. The other jobs cover
 * several areas. Some keep a selected text view scrolled into sight, run JavaScript in the TV web
 * view, or answer web microphone requests. Others restore web view focus before fullscreen, chain
 * Room transactions and fan out table invalidations, or start profile installation after a delay.
 * The rest deliver a bitmap, swap a spherical video surface, or forward video renderer events to
 * the player and its analytics.
 */
package tasks;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;
import androidx.room.InvalidationTracker;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import analytics.AnalyticsErrorEvent;
import analytics.AnalyticsValueEvent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.webkit.PermissionRequest;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.profileinstaller.ProfileInstallerInitializer;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.update.MainWebActivity;
import app.update.ValueCallbackAdapter;
import app.update.WebViewChromeClient;


import core.Result;
import events.ListenerEvent;

import executors.ContextRunnable;


import imageload.BitmapTarget;


import io.lift.app.tv.TvMainActivity;
import io.lift.app.tv.TvPlayerActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;


import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayerImpl;

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import androidx.media3.common.VideoSize;

import videoevents.VideoEventSource;
import videoevents.VideoSizeListener;

public final class RunnableDispatcher implements Runnable
{
    /**
     * The types of target and value depend on kind, and a mismatched pair fails with a
     * ClassCastException when run.
     */
    public final int kind;
    public final Object target;
    public final Object value;
    
    public RunnableDispatcher(final Object target, final int kind, final Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
    
    @Override
    public final void run() {
        // kind selects which deferred task runs on target and value
        switch (this.kind) {
            default: {
                final TvPlayerActivity activity = (TvPlayerActivity)this.target;
                final NetworkCapabilities capabilities = (NetworkCapabilities)this.value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(capabilities, "$networkCapabilities");
                // Recovery is scheduled only while it is pending and the network reports both
                // internet and validated capabilities; otherwise nothing happens.
                if (activity.networkRecoveryPending) {
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            activity.scheduleNetworkRecovery("network_capabilities_changed");
                        }
                    }
                }
                break;
            }
            case 16: {
                final TextView textView = (TextView)this.target;
                final ScrollView scrollView = (ScrollView)this.value;
                Intrinsics.checkNotNullParameter(textView, "$selectedView");
                Intrinsics.checkNotNullParameter(scrollView, "$scrollView");
                final int top = textView.getTop();
                final int bottom = textView.getBottom();
                final int scrollY = scrollView.getScrollY();
                final int height = scrollView.getHeight();
                final int viewportBottom = scrollY + height;
                // This scrolls only as far as needed: it aligns the top if the view starts above
                // the viewport, or the bottom if it ends below it. Example: scrollY 100, height
                // 400 and a view from 450 to 520 give a viewport bottom of 500, so it scrolls to
                // 520 - 400 = 120. A view taller than the viewport that starts above it takes the
                // top branch.
                if (top < scrollY) {
                    scrollView.smoothScrollTo(0, top);
                    break;
                }
                if (bottom > viewportBottom) {
                    scrollView.smoothScrollTo(0, bottom - scrollView.getHeight());
                    break;
                }
                break;
            }
            case 15: {
                final TvMainActivity activity = (TvMainActivity)this.target;
                final String js = (String)this.value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(js, "$js");
                try {
                    activity.getWebView().evaluateJavascript(js, new ValueCallbackAdapter(1, activity));
                }
                catch (final Exception e) {
                    // If evaluation throws, the pending flag is cleared and the task is moved to
                    // the back directly.
                    activity.backScriptPending = false;
                    activity.moveTaskToBack(true);
                }
                break;
            }
            case 14: {
                final PermissionRequest permissionRequest = (PermissionRequest)this.target;
                final MainWebActivity mainWebActivity = (MainWebActivity)this.value;
                Intrinsics.checkNotNullParameter(permissionRequest, "$request");
                Intrinsics.checkNotNullParameter(mainWebActivity, "this$0");
                final String[] resources = permissionRequest.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                // Requests without audio capture are denied. Only audio capture is ever granted,
                // even when other resources were asked for too.
                if (!ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE")) {
                    permissionRequest.deny();
                    break;
                }
                if (ContextCompat.checkSelfPermission(mainWebActivity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    permissionRequest.grant(new String[] { "android.webkit.resource.AUDIO_CAPTURE" });
                    break;
                }
                // Keep the request until the microphone permission result arrives
                mainWebActivity.pendingPermissionRequest = permissionRequest;
                // Only reached when the app lacks RECORD_AUDIO; the stored request is answered
                // later.
                mainWebActivity.resultLauncher.launch();
                break;
            }
            case 13: {
                final MainWebActivity mainWebActivity = (MainWebActivity)this.target;
                final WebViewChromeClient webViewChromeClient = (WebViewChromeClient)this.value;
                Intrinsics.checkNotNullParameter(mainWebActivity, "this$0");
                Intrinsics.checkNotNullParameter(webViewChromeClient, "this$1");
                // This stops for a finishing or destroyed activity. onBeforeFullscreen still runs
                // when the web view later proves unusable.
                if (mainWebActivity.isFinishing() || mainWebActivity.isDestroyed()) {
                    break;
                }
                mainWebActivity.onBeforeFullscreen();
                if (!mainWebActivity.isWebViewUsable()) {
                    break;
                }
                Object failure;
                try {
                    mainWebActivity.getWebView().requestFocus();
                    failure = mainWebActivity.getWebView().requestFocusFromTouch();
                }
                catch (final Throwable error) {
                    // A focus error becomes a failure value and is only logged below, not
                    // rethrown.
                    failure = ResultKt.createFailure(error);
                }
                final Throwable exceptionOrNull = Result.exceptionOrNull(failure);
                if (exceptionOrNull == null) {
                    break;
                }
                Log.w("WebView", "fullscreen focus restore skipped", exceptionOrNull);
                break;
            }
            case 12: {
                final Runnable runnable = (Runnable)this.target;
                final TransactionExecutor executor = (TransactionExecutor)this.value;
                Intrinsics.checkNotNullParameter(runnable, "$command");
                Intrinsics.checkNotNullParameter(executor, "this$0");
                try {
                    runnable.run();
                }
                finally {
                    // The finally block schedules the next queued command even if this one throws;
                    // the exception still propagates.
                    executor.scheduleNext();
                }
                break;
            }
            case 11: {
                final MultiInstanceInvalidationClient notifier = (MultiInstanceInvalidationClient)this.target;
                final String[] tables = (String[])this.value;
                Intrinsics.checkNotNullParameter(notifier, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                final InvalidationTracker tracker = notifier.invalidationTracker;
                // The table names are copied, and every registered wrapper is notified while the
                // observer map lock is held.
                final String[] copy = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                Intrinsics.checkNotNullParameter(copy, "tables");
                synchronized (tracker.mObserverMap) {
                    final Iterator iterator = tracker.mObserverMap.iterator();
                    while (true) {
                        final SafeIterableMap.AscendingIterator mapIterator = (SafeIterableMap.AscendingIterator)iterator;
                        if (!mapIterator.hasNext()) {
                            // The loop only ends through this return, which leaves run, so control
                            // never reaches case 10.
                            return;
                        }
                        final Map.Entry entry = (Map.Entry)mapIterator.next();
                        Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                        final InvalidationTracker.Observer observer = (InvalidationTracker.Observer)entry.getKey();
                        final InvalidationTracker.ObserverWrapper wrapper = (InvalidationTracker.ObserverWrapper)entry.getValue();
                        observer.getClass();
                        wrapper.notifyByTableNames(copy);
                    }
                }
            }
            case 10: {
                final ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer)this.target;
                final Context context = (Context)this.value;
                profileInstallerInitializer.getClass();
                Handler handler;
                // On API 28 and later, a main-looper handler with asynchronous messages is used;
                // earlier versions get a plain main-looper handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = HandlerCompat.createAsync(Looper.getMainLooper());
                }
                else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // max is always 1000, so nextInt returns 0 to 999 and the delay falls between 5000
                // and 5999 ms.
                final int max = Math.max(1000, 1);
                final Random random = new Random();
                // Start after 5 seconds plus up to one second of jitter
                handler.postDelayed(new ContextRunnable(context, 1), random.nextInt(max) + 5000L);
                break;
            }
            case 9: {
                BitmapTarget.deliver((BitmapTarget)this.target, (Bitmap)this.value);
                break;
            }
            case 8: {
                final SphericalGLSurfaceView surfaceView = (SphericalGLSurfaceView)this.target;
                final SurfaceTexture surfaceTexture = (SurfaceTexture)this.value;
                final SurfaceTexture oldTexture = surfaceView.surfaceTexture;
                final Surface oldSurface = surfaceView.surface;
                // The new surface is stored, and every listener's player is switched to it, before
                // the old texture and surface are released.
                final Surface newSurface = new Surface(surfaceTexture);
                surfaceView.surfaceTexture = surfaceTexture;
                surfaceView.surface = newSurface;
                for (final ExoPlayerImpl.ComponentListener listener : surfaceView.videoSurfaceListeners) {
                    listener.owner.setVideoOutput(newSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            }
            case 7: {
                final VideoRendererEventListener.EventDispatcher holder = (VideoRendererEventListener.EventDispatcher)this.target;
                final DecoderCounters counters = (DecoderCounters)this.value;
                // Cases 4 to 7 assume the dispatcher's listener is the player's ComponentListener
                // and reach the player through its owner.
                final VideoRendererEventListener listener = (VideoRendererEventListener)holder.listener;
                DefaultAnalyticsCollector.onVideoEnabled(((ExoPlayerImpl.ComponentListener)listener).owner.analyticsCollector, counters);
                break;
            }
            case 6: {
                final VideoRendererEventListener.EventDispatcher holder = (VideoRendererEventListener.EventDispatcher)this.target;
                final String text = (String)this.value;
                final VideoRendererEventListener listener = (VideoRendererEventListener)holder.listener;
                final DefaultAnalyticsCollector analytics = ((ExoPlayerImpl.ComponentListener)listener).owner.analyticsCollector;
                final AnalyticsListener.EventTime eventTime = analytics.generateReadingMediaPeriodEventTime();
                // The event time comes from the reading media period, and the text goes out under
                // event id 1019.
                analytics.sendEvent(eventTime, 1019, new AnalyticsValueEvent(eventTime, text, 1));
                break;
            }
            case 5: {
                final VideoRendererEventListener.EventDispatcher holder = (VideoRendererEventListener.EventDispatcher)this.target;
                final VideoSize videoSize = (VideoSize)this.value;
                final VideoRendererEventListener listener = (VideoRendererEventListener)holder.listener;
                final ExoPlayerImpl engine = ((ExoPlayerImpl.ComponentListener)listener).owner;
                // The size is stored on the player before its listeners are notified, so any
                // listener that reads it sees the new value.
                engine.videoSize = videoSize;
                final ListenerEvent event = new ListenerEvent(8, videoSize);
                engine.listeners.sendEvent(Player.EVENT_VIDEO_SIZE_CHANGED, event);
                break;
            }
            case 4: {
                final VideoRendererEventListener.EventDispatcher holder = (VideoRendererEventListener.EventDispatcher)this.target;
                final Exception error = (Exception)this.value;
                final VideoRendererEventListener listener = (VideoRendererEventListener)holder.listener;
                final DefaultAnalyticsCollector analytics = ((ExoPlayerImpl.ComponentListener)listener).owner.analyticsCollector;
                final AnalyticsListener.EventTime eventTime = analytics.generateReadingMediaPeriodEventTime();
                // The error is sent under event id 1030, with an event time taken the same way as
                // in case 6.
                analytics.sendEvent(eventTime, 1030, new AnalyticsErrorEvent(eventTime, error, 0));
                break;
            }
            case 3: {
                ((VideoSizeListener)this.target).onVideoSizeChanged((VideoSize)this.value);
                break;
            }
            case 2: {
                final VideoRendererEventListener.EventDispatcher holder = (VideoRendererEventListener.EventDispatcher)this.target;
                final VideoSize videoSize = (VideoSize)this.value;
                ((VideoEventSource)holder.listener).sizeListener.onVideoSizeChanged(videoSize);
                break;
            }
        }
    }
}
