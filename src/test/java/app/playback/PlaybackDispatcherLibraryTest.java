/*
 * Exercises PlaybackDispatcher, which is built with a number and, for most uses, the object it
 * works on. The uses tested are an ID3 tag reader over an ExtractorInput, Matroska element
 * handling for a MatroskaParser, and profile install results for a ProfileInstallReceiver. The
 * others are calls through a WebView provider factory, swipe dismissal for a SwipeDismissBehavior,
 * and listener removal from a BandwidthMeter listener list. Each test builds its input by hand and
 * checks what the dispatcher leaves in the input, parser, views, logs or list.
 */
package app.playback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.profileinstaller.ProfileInstallReceiver;
import com.google.android.material.behavior.SwipeDismissBehavior;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import matroska.MatroskaParser;
import matroska.MatroskaTrack;
import androidx.media3.common.ParserException;
import androidx.media3.common.Metadata;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlaybackDispatcherLibraryTest {
    /**
     * Builds an ID3 tag carrying one TIT2 frame. For Song the text is 4 bytes, frameSize 5
     * counting the byte before the text, and tagSize 10 + 5 = 15, so the whole tag is a 10-byte
     * header plus 15, 25 bytes. An empty title gives a bare 10-byte header of size 0.
     */
    private static byte[] id3(String title) {
        byte[] text = title.getBytes(StandardCharsets.UTF_8);
        int frameSize = text.length + 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('I');
        out.write('D');
        out.write('3');
        out.write(4);
        out.write(0);
        out.write(0);
        int tagSize = title.isEmpty() ? 0 : 10 + frameSize;
        // The size goes only into the last of the four bytes, which is enough for the short titles
        // used here.
        out.write(new byte[] {0, 0, 0, (byte) tagSize}, 0, 4);
        if (!title.isEmpty()) {
            out.write(new byte[] {'T', 'I', 'T', '2', 0, 0, 0, (byte) frameSize, 0, 0, 3}, 0, 11);
            out.write(text, 0, text.length);
        }
        return out.toByteArray();
    }

    /**
     * A short byte run at which the search stops, treating it as a frame, as the tests below show.
     */
    private static final byte[] MPEG_FRAME = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64, 0, 0, 0, 0, 0, 0};

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static ExtractorInput input(byte[] data) {
        // Reads the whole array through a DefaultExtractorInput that starts at position 0 and has
        // its exact length.
        return new DefaultExtractorInput(new ByteArrayInputStream(data)::read, 0, data.length);
    }

    @Test
    public void id3TagsAtTheStartAreDecodedOnceAndPeekedPast() throws IOException {
        byte[] first = id3("Song");
        byte[] second = id3("");
        ExtractorInput input = input(concat(first, second, MPEG_FRAME));
        // The empty second tag is peeked past as well, so the peek ends at 25 + 10 = 35, just
        // before the frame.
        Metadata entries = new PlaybackDispatcher(3).readId3Metadata(input, null, 100);
        TextInformationFrame frame = (TextInformationFrame) entries.get(0);
        assertEquals("TIT2", frame.id);
        assertEquals("Song", frame.values.get(0));
        assertEquals(first.length + second.length, input.getPeekPosition());

        // A tag found after sliding over bytes that are no frame: the peek ends after it too.
        ExtractorInput late = input(concat(new byte[3], first, MPEG_FRAME));
        assertEquals("Song", ((TextInformationFrame) new PlaybackDispatcher(3).readId3Metadata(late, null, 100).get(0)).values.get(0));
        // 3 skipped bytes plus the 25-byte tag give a peek position of 28.
        assertEquals(3 + first.length, late.getPeekPosition());
    }

    @Test
    public void withoutATagTheSearchStopsAtAFrameOrTheEndAndLeavesThePeekAtTheStart() throws IOException {
        ExtractorInput frameFirst = input(concat(MPEG_FRAME, id3("Later")));
        // A frame before any tag ends the search, so the later tag is never read and the peek is
        // back at 0.
        assertNull(new PlaybackDispatcher(3).readId3Metadata(frameFirst, null, 100));
        assertEquals(0, frameFirst.getPeekPosition());

        ExtractorInput shortInput = input(new byte[] {1, 2, 3});
        assertNull(new PlaybackDispatcher(3).readId3Metadata(shortInput, null, 100));
        assertEquals(0, shortInput.getPeekPosition());

        ExtractorInput junk = input(new byte[40]);
        // With 5 as the last argument, the 40 zero bytes also yield null with the peek back at 0.
        assertNull(new PlaybackDispatcher(3).readId3Metadata(junk, null, 5));
        assertEquals(0, junk.getPeekPosition());
    }

    /**
     * Puts the parser inside a track entry with a timecode scale of 1000000, which the element
     * handlers below need.
     */
    private static PlaybackDispatcher trackEntry(MatroskaParser parser) {
        parser.currentTrack = new MatroskaTrack();
        parser.timecodeScale = 1000000L;
        return new PlaybackDispatcher(0, parser);
    }

    @Test
    public void matroskaElementValuesLandInTheTrackInTheLibrarysCodes() throws Exception {
        MatroskaParser parser = new MatroskaParser();
        PlaybackDispatcher dispatcher = trackEntry(parser);
        // The asserts show the mapping: value 1 under 131 becomes track type 2, and the values
        // under 176 and 186 become width and height. Stereo value 3 becomes 1, and the colour
        // values 2, 16 and 9 become range 1, transfer 6 and space 6.
        dispatcher.applyElementValue(131, 1);
        dispatcher.applyElementValue(176, 1920);
        dispatcher.applyElementValue(186, 1080);
        dispatcher.applyElementValue(21432, 3);
        dispatcher.applyElementValue(21945, 2);
        dispatcher.applyElementValue(21946, 16);
        dispatcher.applyElementValue(21947, 9);
        dispatcher.applyElementValue(231, 5);
        MatroskaTrack track = parser.currentTrack;
        assertEquals(2, track.type);
        assertEquals(1920, track.width);
        assertEquals(1080, track.height);
        assertEquals(1, track.stereoMode);
        assertEquals(1, track.colorRange);
        assertEquals(6, track.colorTransfer);
        assertEquals(6, track.colorSpace);
        assertTrue(track.hasColorInfo);
        // The value 5 under 231 is scaled by the timecode scale: 5 × 1000000 / 1000 = 5000.
        assertEquals(5000L, parser.clusterTimecodeUs);

        // Type values 2 and 17 map to 1 and 3, and an unmapped 99 gives -1.
        dispatcher.applyElementValue(131, 2);
        assertEquals(1, track.type);
        dispatcher.applyElementValue(131, 17);
        assertEquals(3, track.type);
        dispatcher.applyElementValue(131, 99);
        assertEquals(-1, track.type);
        // An unknown transfer keeps the earlier value.
        dispatcher.applyElementValue(21946, 200);
        assertEquals(6, track.colorTransfer);
    }

    @Test
    public void matroskaRejectsMisplacedAndUnsupportedElements() throws Exception {
        PlaybackDispatcher outside = new PlaybackDispatcher(0, new MatroskaParser());
        try {
            // Outside a track entry, and before any timecode scale is set, these elements throw
            // ParserException with the messages checked.
            outside.applyElementValue(176, 10);
            fail();
        } catch (ParserException e) {
            assertTrue(e.getMessage().startsWith("Element 176 must be in a TrackEntry"));
        }
        try {
            outside.applyElementValue(231, 10);
            fail();
        } catch (ParserException e) {
            assertTrue(e.getMessage().startsWith("Can't scale timecode prior to timecodeScale being set."));
        }
        MatroskaParser parser = new MatroskaParser();
        PlaybackDispatcher dispatcher = trackEntry(parser);
        // Each pair is an element and a value it does not support. Each one throws a
        // ParserException flagged as malformed content, while the values 3 and 2 for the first two
        // elements are accepted just after.
        long[][] unsupported = {{16980, 0}, {17029, 3}, {17143, 2}, {18401, 4}, {18408, 2}, {20529, 1}, {20530, 2}};
        for (long[] element : unsupported) {
            try {
                dispatcher.applyElementValue((int) element[0], element[1]);
                fail("element " + element[0]);
            } catch (ParserException e) {
                assertTrue(e.contentIsMalformed);
            }
        }
        dispatcher.applyElementValue(16980, 3);
        dispatcher.applyElementValue(17029, 2);

        // While inCues is set, only the first cue cluster position is kept: 100, not 200.
        parser.inCues = true;
        dispatcher.applyElementValue(241, 100);
        dispatcher.applyElementValue(241, 200);
        assertEquals(100L, parser.cueClusterPosition);
        parser.cuesParsed = true;
        parser.inCues = false;
        // After cuesParsed a cue time is no longer taken, so cueTimeUs holds the asserted value
        // rather than a scaled 7.
        dispatcher.applyElementValue(179, 7);
        assertEquals(-9223372036854775807L, parser.cueTimeUs);
        parser.segmentContentPosition = 40;
        // A seek position is stored relative to the segment content start: 40 + 60 = 100.
        dispatcher.applyElementValue(21420, 60);
        assertEquals(100L, parser.seekEntryPosition);
    }

    @Test
    public void installResultsAreLoggedAndGivenToTheReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        int[] result = {0};
        ProfileInstallReceiver receiver = new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver passes the code from the intent to onInstallResult along with an
                // IOException, and each ordered broadcast's result code then equals that code.
                new PlaybackDispatcher(0, this).onInstallResult(intent.getIntExtra("code", 0), new IOException("disk"));
            }
        };
        context.registerReceiver(receiver, new IntentFilter("install"), Context.RECEIVER_NOT_EXPORTED);
        for (int code : new int[] {1, 7, 9}) {
            context.sendOrderedBroadcast(new Intent("install").setPackage(context.getPackageName()).putExtra("code", code), null, new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    result[0] = getResultCode();
                }
            }, null, 0, null, null);
            // Idling the main looper delivers the ordered broadcast and its final receiver before
            // the assert runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code, result[0]);
        }
        // In order, the logs hold code 1 at debug level, code 7 at error level with its exception,
        // an empty message for 9, and then the compressed-profile diagnostic.
        new PlaybackDispatcher(0).logProfileCompressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("disk", logs.get(1).throwable.getMessage());
        assertEquals("", logs.get(2).msg);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(3).msg);
    }

    @Test
    public void webViewBoundaryCallsGoThroughTheProviderFactory() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewClient client = new WebViewClient();
        Object[] created = new Object[1];
        // A proxy factory: getSupportedFeatures returns one feature, and getStatics returns a
        // handler that answers getVariationsHeader with v1. Any other call records its first
        // argument and returns a handler whose getWebViewClient gives the client.
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WebViewProviderFactoryBoundaryInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSupportedFeatures":
                            return new String[] {"VISUAL_STATE_CALLBACK"};
                        case "getStatics":
                            return (java.lang.reflect.InvocationHandler) (p, m, a) -> m.getName().equals("getVariationsHeader") ? "v1" : null;
                        default:
                            created[0] = args[0];
                            return (java.lang.reflect.InvocationHandler) (p, m, a) -> m.getName().equals("getWebViewClient") ? client : null;
                    }
                });
        PlaybackDispatcher dispatcher = new PlaybackDispatcher(0, factory);
        assertArrayEquals(new String[] {"VISUAL_STATE_CALLBACK"}, dispatcher.getWebViewFeatures());
        assertEquals("v1", dispatcher.getStatics().getVariationsHeader());
        // createWebView hands the WebView to the factory, as the recorded argument shows, and
        // wraps the returned handler so that getWebViewClient reaches the client.
        assertEquals(client, dispatcher.createWebView(webView).getWebViewClient());
        assertEquals(webView, created[0]);
    }

    @Test
    public void swipeDismissMovesTheViewOutTowardsTheSwipeEnd() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 50, 10);
        PlaybackDispatcher dismiss = new PlaybackDispatcher(0, behavior);
        // With the default direction the view is moved right by its 50 px width and faded to alpha
        // 0.
        assertTrue(dismiss.dismissSwipeView(view));
        assertEquals(50, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);

        behavior.swipeDirection = 1;
        View endToStart = new View(RuntimeEnvironment.getApplication());
        endToStart.layout(0, 0, 50, 10);
        // Direction 1 moves the view left by its width instead, to -50.
        assertTrue(dismiss.dismissSwipeView(endToStart));
        assertEquals(-50, endToStart.getLeft());

        SwipeDismissBehavior fixed = new SwipeDismissBehavior() {
            @Override
            public boolean canSwipeDismissView(View v) {
                return false;
            }
        };
        View kept = new View(RuntimeEnvironment.getApplication());
        // When the behavior refuses the view, nothing moves or fades and false is returned.
        assertFalse(new PlaybackDispatcher(0, fixed).dismissSwipeView(kept));
        assertEquals(1f, kept.getAlpha(), 0f);

        // Built from the behavior, it sets the swipe up (start to end) and dismisses with it.
        SwipeDismissBehavior setUp = new SwipeDismissBehavior();
        setUp.swipeDirection = 1;
        View swiped = new View(RuntimeEnvironment.getApplication());
        swiped.layout(0, 0, 50, 10);
        // The constructor given only the behavior configures it: although direction 1 was set
        // before, the view ends at left 50 and alphaEndSwipeDistance reads 0.6.
        assertTrue(new PlaybackDispatcher(setUp).dismissSwipeView(swiped));
        assertEquals(0.6f, setUp.alphaEndSwipeDistance, 0f);
        assertEquals(50, swiped.getLeft());
    }

    @Test
    public void removingAListenerDropsAndFlagsEveryEntryOfIt() {
        PlaybackDispatcher listeners = new PlaybackDispatcher(1);
        BandwidthMeter.EventListener gone = new BandwidthMeter.EventListener() {
        };
        // The dispatcher's delegate is its CopyOnWriteArrayList of handler and listener pairs,
        // filled directly here.
        CopyOnWriteArrayList entries = (CopyOnWriteArrayList) listeners.delegate;
        BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener first = new BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener();
        first.listener = gone;
        BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener other = new BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener();
        other.listener = new BandwidthMeter.EventListener() {
        };
        BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener again = new BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener();
        again.listener = gone;
        entries.add(first);
        entries.add(other);
        entries.add(again);
        // Both entries holding the removed listener leave the list and are flagged released; the
        // other entry stays untouched.
        listeners.removeListener(gone);
        assertEquals(1, entries.size());
        assertTrue(first.released);
        assertTrue(again.released);
        assertFalse(other.released);
    }
}
