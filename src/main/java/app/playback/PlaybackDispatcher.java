/*
 * Adapts one object, held in the untyped delegate field, to several unrelated roles: franchise
 * playback preference lookups, ID3 tag scanning at the start of a media stream, swipe dismissal,
 * WebView provider bridging, profile installer result logging, Matroska element handling and
 * bandwidth listener removal. The constructor chosen, or the kind code passed to it, decides the
 * delegate's runtime type. Most role methods cast delegate to the type they need, so an instance
 * only serves the methods that match how it was built, and any other call fails with
 * ClassCastException. The class keeps no state beyond delegate itself.
 */
package app.playback;

import compat.ViewCompat;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.ParserException;
import androidx.media3.common.Metadata;

import installer.InstallResultListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallReceiver;

import androidx.media3.extractor.MpegAudioUtil;
import androidx.media3.extractor.ExtractorInput;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import buffer.ParsableByteArray;


import accessibility.ViewCallback;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;


import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import store.DefaultStore;

import core.MatcherFactory;
import core.TextMatcher;


import strings.StringOutlines;
import webview.WebViewProviderFactory;
import diagnostics.DiagnosticListener;
import source.TextSource;
import matroska.MatroskaParser;
import matroska.MatroskaTrack;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class PlaybackDispatcher implements DispatcherHolder, WebViewProviderFactory, InstallResultListener, ViewCallback, DiagnosticListener, MatcherFactory {
   /**
    * Set by whichever constructor runs; its runtime type (SharedPreferences, ParsableByteArray,
    * SwipeDismissBehavior, CopyOnWriteArrayList, MatroskaParser, ProfileInstallReceiver, a WebView
    * provider factory and so on) must match the methods later called on this instance.
    */
   public Object delegate;
   
   
   /**
    * Picks the delegate from a kind code: kind 1 suits removeListener, kind 3 suits
    * readId3Metadata, and unlisted codes such as 0 fall back to a DefaultStore.
    */
   public PlaybackDispatcher(int kind) {
      
      
      this.initByKind(kind);
   }
   
   private void initByKind(int kind) {
      switch (kind) {
         
         case 1:
            this.delegate = new CopyOnWriteArrayList();
            break;
         
         // Ten bytes hold one ID3 header; readId3Metadata grows this buffer to 20 once it starts
         // sliding byte by byte.
         case 3:
            this.delegate = new ParsableByteArray(10);
            break;
         
         case 20:
            this.delegate = new ArrayList();
            break;
         
         // Kind 21 builds a connection pool whose keep-alive duration is counted in minutes.
         case 21:
            this.initWithTimeUnit(TimeUnit.MINUTES);
            break;
         
         case 22:
            this.delegate = new LinkedHashSet();
            break;
         
         default:
            this.delegate = new DefaultStore(0);
      
      }
   }
   
   /**
    * Backs loadFranchisePrefs; mode 0 opens the preferences file private to the app.
    */
   public PlaybackDispatcher(Context context) {
      this.delegate = context.getSharedPreferences("tv_franchise_playback_preferences", 0);
   }
   
   /**
    * For franchise 7 this gives the key "franchise_7_audio_title".
    */
   public static String audioTitleKey(int franchiseId) {
      return StringOutlines.concat("franchise_", franchiseId, "_audio_title");
   }
   
   /**
    * For franchise 7 this gives the key "franchise_7_subtitle_label".
    */
   public static String subtitleLabelKey(int franchiseId) {
      return StringOutlines.concat("franchise_", franchiseId, "_subtitle_label");
   }
   
   /**
    * A franchise id of zero or below never touches storage and returns empty preferences with
    * subtitles enabled. Missing keys read as null titles and false.
    */
   public final FranchisePlaybackPreferences loadFranchisePrefs(int franchiseId) {
      if (franchiseId <= 0) {
         return new FranchisePlaybackPreferences(null, null, false);
      }
      // The delegate must be the SharedPreferences from the Context constructor; all three casts
      // read the same object.
      SharedPreferences prefs = (SharedPreferences)this.delegate;
      String audioKey = PlaybackDispatcher.audioTitleKey(franchiseId);
      String audioTitle = prefs.getString(audioKey, null);
      SharedPreferences labelPrefs = (SharedPreferences)this.delegate;
      String labelKey = PlaybackDispatcher.subtitleLabelKey(franchiseId);
      String subtitleLabel = labelPrefs.getString(labelKey, null);
      SharedPreferences flagPrefs = (SharedPreferences)this.delegate;
      // This key is built inline instead of by a helper, giving "franchise_7_subtitles_disabled"
      // for franchise 7.
      boolean subtitlesDisabled = flagPrefs.getBoolean("franchise_" + franchiseId + "_subtitles_disabled", false);
      return new FranchisePlaybackPreferences(audioTitle, subtitleLabel, subtitlesDisabled);
   }
   
   /**
    * Scans forward from the current peek position for ID3 tags, decodes only the first one found
    * and skips any that follow directly. After each tag the search restarts at offset zero, and
    * bytes before a tag are passed over only while no valid MPEG audio frame header is seen and at
    * most maxSearchLength bytes have been passed. On every return, whether by end of input, a
    * frame header or an exhausted search, the peek position ends just after the last tag found, or
    * at the start if none; only peek methods are used, so the read position does not move.
    */
   public final Metadata readId3Metadata(ExtractorInput streamReader, Id3Decoder.FramePredicate positionHolder, int maxSearchLength) throws IOException {
    Metadata res = null;
    // Total bytes from the starting position to the end of the last tag found.
    int consumed = 0;

    while (true) {
      // Distance of the current 10-byte window from where this tag search began.
      int offset = 0;
      while (true) {
        // The window is data[slot, slot + 10); for example, offset 13 gives slot 3 and the window
        // data[3, 13).
        int slot = offset % 10;
        int targetLen = slot + 10;
        // Every ten bytes the last nine peeked bytes are moved to the front of the buffer.
        if (slot == 0 && offset != 0) {
          byte[] buf = ((ParsableByteArray) this.delegate).data;
          System.arraycopy(buf, 10, buf, 0, 9);
        }

        int readLen;
        // The first step peeks a whole header's worth of bytes; each later step peeks only the one
        // new byte, into data[targetLen - 1].
        if (offset == 0) {
          readLen = 10;
        } else {
          readLen = 1;
        }

        try {
          streamReader.peekFully(((ParsableByteArray) this.delegate).data, targetLen - readLen, readLen);
        } catch (EOFException endOfInput) {
          streamReader.resetPeekPosition();
          streamReader.advancePeekPosition(consumed);
          return res;
        }

        ((ParsableByteArray) this.delegate).setPosition(slot);
        ((ParsableByteArray) this.delegate).setLimit(targetLen);

        ParsableByteArray holder = (ParsableByteArray) this.delegate;
        if (holder.bytesLeft() < 3) {
          throw new IndexOutOfBoundsException("position=" + holder.position + ", limit=" + holder.limit);
        }
        int tag = holder.readUnsignedInt24();
        // Rewinds so that the header fields and the frame-size check below read from the window
        // start again.
        holder.position -= 3;

        // 0x494433 is the "ID3" tag header.
        if (tag == 4801587) {
          ParsableByteArray header = (ParsableByteArray) this.delegate;
          int headerStart = header.position;
          // Skips to byte 6, where the four-byte synchsafe size begins; that size leaves out the
          // 10-byte header, so it is added back.
          header.skipBytes(6);
          int unsignedSize = ((ParsableByteArray) this.delegate).readSynchSafeInt();
          int totalSize = unsignedSize + 10;

          // Only the first tag is decoded: its header bytes are copied out of the window and its
          // body is peeked straight after them, so frame holds the complete tag.
          if (res == null) {
            byte[] frame = new byte[totalSize];
            System.arraycopy(((ParsableByteArray) this.delegate).data, headerStart, frame, 0, 10);
            streamReader.peekFully(frame, 10, unsignedSize);
            res = (new Id3Decoder(positionHolder)).decode(frame, totalSize);
          } else {
            // Later tags are skipped by moving the peek position past their bodies without copying
            // them.
            streamReader.advancePeekPosition(unsignedSize);
          }

          // The bytes slid over before the header count too, so the peek ends after the tag.
          consumed += offset + totalSize;
          // Restarts the inner search at offset zero, right after this tag, to look for another
          // one.
          break;
        }

        // A window that starts with a valid MPEG audio frame header ends the search; only a result
        // of -1, meaning no frame there, moves the window on by one byte.
        if (MpegAudioUtil.getFrameSize(((ParsableByteArray) this.delegate).readInt()) == -1) {
          if (offset == 0) {
            ((ParsableByteArray) this.delegate).ensureCapacity(20);
          }

          ++offset;
          // With maxSearchLength 2, the windows at offsets 0, 1 and 2 are tested; a miss at offset
          // 2 makes offset 3 and ends the search.
          if (offset <= maxSearchLength) {
            continue;
          }
        }

        // Leaves the peek position just after the last tag, so a frame header found at any offset
        // is not consumed.
        streamReader.resetPeekPosition();
        streamReader.advancePeekPosition(consumed);
        return res;
      }
    }
  }
  

  /**
   * Rejects a null timeUnit with an exception, then stores a new OkHttp connection pool running on
   * the shared TaskRunner as delegate.
   */
  private void initWithTimeUnit(TimeUnit timeUnit) {

    Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
    this.initWithDelegate(new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, timeUnit));
  }
  
  /**
   * Stores the toggle group as delegate through the two-argument constructor.
   */
  public PlaybackDispatcher(MaterialButtonToggleGroup materialButtonToggleGroup) {
    this(13, materialButtonToggleGroup);
  }
  
  /**
   * Configures the behavior, then keeps it as delegate for dismissSwipeView.
   */
  public PlaybackDispatcher(SwipeDismissBehavior swipeDismissBehavior) {
    this.delegate = swipeDismissBehavior;
    float threshold = 0.0F;
    float drag = 0.1F;
    // Each distance is clamped into [0, 1]; 0.1 and 0.6 already lie inside, so they are stored
    // unchanged.
    swipeDismissBehavior.alphaStartSwipeDistance = Math.min(Math.max(threshold, drag), 1.0F);
    threshold = 0.0F;
    drag = 0.6F;
    swipeDismissBehavior.alphaEndSwipeDistance = Math.min(Math.max(threshold, drag), 1.0F);
    // With direction 0, dismissSwipeView pushes the view toward the end side of its layout
    // direction.
    swipeDismissBehavior.swipeDirection = 0;
  }
  
  public PlaybackDispatcher(TimeUnit timeUnit) {
    this.initWithTimeUnit(timeUnit);
  }
  
  @Override
  public final boolean dismissSwipeView(View view) {
    SwipeDismissBehavior behavior = (SwipeDismissBehavior)this.delegate;
    boolean canDismiss = behavior.canSwipeDismissView(view);
    if (canDismiss) {
      // Layout direction 1 is right-to-left.
      boolean rtl = ViewCompat.getLayoutDirection(view) == 1;
      int direction = ((SwipeDismissBehavior)this.delegate).swipeDirection;
      short sign = -1;
      // Direction 0 in RTL or direction 1 in LTR moves the view left; every other case, including
      // directions other than 0 and 1, moves it right. For example, an LTR view 300 pixels wide
      // with direction 0 gets sign 1 and shifts 300 pixels right.
      if (direction == 0 && rtl || direction == 1 && !rtl) {
        
      }
      else {
        sign = 1;
      }


      int width = view.getWidth();
      view.offsetLeftAndRight(sign * width);
      float alpha = 0.0F;
      view.setAlpha(alpha);
      
      return true;
    }
    else {
      return false;
    }
  }
  
  @Override
  public final String[] getWebViewFeatures() {
    Object factory = this.delegate;
    return ((WebViewProviderFactoryBoundaryInterface)factory).getSupportedFeatures();
  }
  
  @Override
  public final TextMatcher newMatcher(TextSource src, CharSequence pattern) {
    return new TextMatcher(this, src, pattern, 0);
  }
  
  @Override
  public final void onInstallResult(int resultCode, Object data) {
    String message;
    switch (resultCode) {
      
      case 1 :
        message = "RESULT_INSTALL_SUCCESS";
        break;
      case 2 :
        message = "RESULT_ALREADY_INSTALLED";
        break;
      case 3 :
        message = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case 4 :
        message = "RESULT_NOT_WRITABLE";
        break;
      case 5 :
        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case 6 :
        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case 7 :
        message = "RESULT_IO_EXCEPTION";
        break;
      case 8 :
        message = "RESULT_PARSE_EXCEPTION";
        break;
      case 10 :
        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case 11 :
        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
      // Code 9 and unknown codes log an empty message but still reach setResultCode.
      default:
        message = "";
        break;
      
    }
    // Codes 6, 7 and 8 are logged as errors with data as the throwable, so for them data must be a
    // Throwable or null; any other code logs at debug level and ignores data.
    if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
      Log.d("ProfileInstaller", message);
    } else {
      Log.e("ProfileInstaller", message, (Throwable) data);
    }

    ((ProfileInstallReceiver)this.delegate).setResultCode(resultCode);
  }
  
  @Override
  public final void logProfileCompressed() {
    String tag = "ProfileInstaller";
    String msg = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
    Log.d(tag, msg);
  }
  
  /**
   * Stores the pool as delegate.
   */
  public PlaybackDispatcher(RealConnectionPool delegate) {
    this(1, delegate);
  }
  
  /**
   * Stores delegate as given, so the caller decides which role methods this instance can serve.
   */
  public PlaybackDispatcher(int kind, Object delegate) {
    
    this.initWithDelegate(delegate);
  }
  
  private void initWithDelegate(Object delegate) {
    this.delegate = delegate;
  }
  
  // Applies an unsigned integer element, identified by its element id, to the parser state.
  public final void applyElementValue(int id, long value) throws ParserException {
    // The delegate must be the Matroska parser; each branch below updates its state, validates the
    // value or does nothing.
    MatroskaParser parser = (MatroskaParser) this.delegate;
    // Ids 240, 241, 20529 and 20530 are handled by the else branches at the end; all other ids go
    // through the switches.
    if (id != 240) {
      if (id != 241) {
        if (id != 20529) {
          if (id != 20530) {
            switch (id) {
              case 131:
                // Maps the type code: 1 becomes 2, 2 becomes 1, 17 becomes 3, 33 becomes 5, and
                // anything else becomes -1. Like the other (int) casts here, this keeps only the
                // low 32 bits.
                switch ((int) value) {
                  case 1:
                    parser.checkInTrackEntry(id);
                    parser.currentTrack.type = 2;
                    return;
                  case 2:
                    parser.checkInTrackEntry(id);
                    parser.currentTrack.type = 1;
                    return;
                  case 17:
                    parser.checkInTrackEntry(id);
                    parser.currentTrack.type = 3;
                    return;
                  case 33:
                    parser.checkInTrackEntry(id);
                    parser.currentTrack.type = 5;
                    return;
                  default:
                    parser.checkInTrackEntry(id);
                    parser.currentTrack.type = -1;
                    return;
                }
              case 136:
                parser.checkInTrackEntry(id);
                // Only exactly 1 counts as true; 0 or any other value gives false.
                parser.currentTrack.flagDefault = value == 1L;
                return;
              case 155:
                // Stored in microseconds after scaling by the parser's timecode scale, as for ids
                // 179 and 231.
                parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                return;
              case 159:
                parser.checkInTrackEntry(id);
                parser.currentTrack.channelCount = (int) value;
                return;
              case 176:
                parser.checkInTrackEntry(id);
                parser.currentTrack.width = (int) value;
                return;
              case 179:
                // Cue elements are ignored once cues are parsed, here and for ids 247, 240 and
                // 241.
                if (!parser.cuesParsed) {
                  parser.checkInCues(id);
                  parser.cueTimeUs = parser.scaleTimecodeToUs(value);
                }
                return;
              case 186:
                parser.checkInTrackEntry(id);
                parser.currentTrack.height = (int) value;
                return;
              case 215:
                parser.checkInTrackEntry(id);
                parser.currentTrack.number = (int) value;
                return;
              case 231:
                parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                return;
              case 238:
                parser.blockAddId = (int) value;
                return;
              case 247:
                if (!parser.cuesParsed) {
                  parser.checkInCues(id);
                  parser.cueTrackNumber = (int) value;
                }
                return;
              case 251:
                parser.blockHasReference = true;
                return;
              case 16871:
                parser.checkInTrackEntry(id);
                parser.currentTrack.blockAddIdType = (int) value;
                return;
              case 16980:
                // Each validation case accepts one supported value, or 1 to 2 for id 17029, and
                // throws ParserException for anything else without changing state.
                if (value != 3L) {
                  throw ParserException.createForMalformedContainer("ContentCompAlgo " + value + " not supported", null);
                }
                return;
              case 17029:
                if (value < 1L || value > 2L) {
                  throw ParserException.createForMalformedContainer("DocTypeReadVersion " + value + " not supported", null);
                }
                return;
              case 17143:
                if (value != 1L) {
                  throw ParserException.createForMalformedContainer("EBMLReadVersion " + value + " not supported", null);
                }
                return;
              case 18401:
                if (value != 5L) {
                  throw ParserException.createForMalformedContainer("ContentEncAlgo " + value + " not supported", null);
                }
                return;
              case 18408:
                if (value != 1L) {
                  throw ParserException.createForMalformedContainer("AESSettingsCipherMode " + value + " not supported", null);
                }
                return;
              case 21420:
                // Turns a segment-relative offset into an absolute one: value 4000 with segment
                // content at 52 gives 4052.
                parser.seekEntryPosition = value + parser.segmentContentPosition;
                return;
              case 21432:
                parser.checkInTrackEntry(id);
                // Values 0, 1, 3 and 15 map to modes 0, 2, 1 and 3; other values leave stereoMode
                // as it was.
                switch ((int) value) {
                  case 0:
                    parser.currentTrack.stereoMode = 0;
                    break;
                  case 1:
                    parser.currentTrack.stereoMode = 2;
                    break;
                  case 3:
                    parser.currentTrack.stereoMode = 1;
                    break;
                  case 15:
                    parser.currentTrack.stereoMode = 3;
                    break;
                  default:
                    break;
                }
                return;
              case 21680:
                parser.checkInTrackEntry(id);
                parser.currentTrack.displayWidth = (int) value;
                return;
              case 21682:
                parser.checkInTrackEntry(id);
                parser.currentTrack.displayUnit = (int) value;
                return;
              case 21690:
                parser.checkInTrackEntry(id);
                parser.currentTrack.displayHeight = (int) value;
                return;
              case 21930:
                parser.checkInTrackEntry(id);
                parser.currentTrack.flagForced = value == 1L;
                return;
              case 21938:
                parser.checkInTrackEntry(id);
                MatroskaTrack track = parser.currentTrack;
                // Marks colour information as present whenever a bit depth arrives, even without
                // other colour elements.
                track.hasColorInfo = true;
                track.bitsPerChannel = (int) value;
                return;
              case 21998:
                parser.checkInTrackEntry(id);
                parser.currentTrack.maxBlockAdditionId = (int) value;
                return;
              case 22186:
                parser.checkInTrackEntry(id);
                parser.currentTrack.codecDelayNs = value;
                return;
              case 22203:
                parser.checkInTrackEntry(id);
                parser.currentTrack.seekPreRollNs = value;
                return;
              case 25188:
                parser.checkInTrackEntry(id);
                parser.currentTrack.audioBitDepth = (int) value;
                return;
              case 30114:
                parser.discardPaddingNs = value;
                return;
              case 30321:
                parser.checkInTrackEntry(id);
                // Values 0 to 3 are copied; others leave projectionType unchanged.
                switch ((int) value) {
                  case 0:
                    parser.currentTrack.projectionType = 0;
                    break;
                  case 1:
                    parser.currentTrack.projectionType = 1;
                    break;
                  case 2:
                    parser.currentTrack.projectionType = 2;
                    break;
                  case 3:
                    parser.currentTrack.projectionType = 3;
                    break;
                  default:
                    break;
                }
                return;
              case 2352003:
                parser.checkInTrackEntry(id);
                parser.currentTrack.defaultSampleDurationNs = (int) value;
                return;
              case 2807729:
                // Changes the scale used for timecodes, so it affects values scaled after it
                // arrives, not ones already stored.
                parser.timecodeScale = value;
                return;
              default:
                break;
            }
            // Reached only when the first switch's default breaks out; ids matched by neither
            // switch are ignored.
            switch (id) {
              case 21945:
                parser.checkInTrackEntry(id);
                // Swaps 1 and 2; other values leave colorRange unchanged.
                switch ((int) value) {
                  case 1:
                    parser.currentTrack.colorRange = 2;
                    break;
                  case 2:
                    parser.currentTrack.colorRange = 1;
                    break;
                  default:
                    break;
                }
                return;
              case 21946:
                parser.checkInTrackEntry(id);
                int colorTransfer = ColorInfo.isoTransferCharacteristicsToColorTransfer((int) value);
                // A result of -1 means the code has no known transfer, so the previous value is
                // kept.
                if (colorTransfer != -1) {
                  parser.currentTrack.colorTransfer = colorTransfer;
                }
                return;
              case 21947:
                parser.checkInTrackEntry(id);
                // Unlike id 21946, this sets hasColorInfo even when the primaries code is unknown
                // and colorSpace is kept.
                parser.currentTrack.hasColorInfo = true;
                int colorSpace = ColorInfo.isoColorPrimariesToColorSpace((int) value);
                if (colorSpace != -1) {
                  parser.currentTrack.colorSpace = colorSpace;
                }
                return;
              case 21948:
                parser.checkInTrackEntry(id);
                parser.currentTrack.maxContentLuminance = (int) value;
                return;
              case 21949:
                parser.checkInTrackEntry(id);
                parser.currentTrack.maxFrameAverageLuminance = (int) value;
                return;
              default:
                return;
            }
          } else if (value != 1L) {
            throw ParserException.createForMalformedContainer("ContentEncodingScope " + value + " not supported", null);
          }
        } else if (value != 0L) {
          throw ParserException.createForMalformedContainer("ContentEncodingOrder " + value + " not supported", null);
        }
      } else if (!parser.cuesParsed) {
        parser.checkInCues(id);
        if (parser.cueClusterPosition == -1L) {
          parser.cueClusterPosition = value;
        }
      }
    } else if (!parser.cuesParsed) {
      parser.checkInCues(id);
      if (parser.cueRelativePosition == -1L) {
        parser.cueRelativePosition = value;
      }
    }
  }
  
  @Override
  public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
    Class boundaryClass = WebViewProviderBoundaryInterface.class;
    InvocationHandler handler = ((WebViewProviderFactoryBoundaryInterface)this.delegate).createWebView(webView);
    return (WebViewProviderBoundaryInterface)BoundaryInterfaceReflectionUtil.castToSuppLibClass(boundaryClass, handler);
  }
  
  @Override
  public final StaticsBoundaryInterface getStatics() {
    // Same wrapping as createWebView, for the statics boundary interface.
    InvocationHandler handler = ((WebViewProviderFactoryBoundaryInterface)this.delegate).getStatics();
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, handler);
  }
  
  /**
   * Removes every entry whose listener is the same object, by identity rather than equals, marking
   * each one released first; a null listener matches entries with a null listener.
   */
  public final void removeListener(BandwidthMeter.EventListener listener) {
    // The copy-on-write iterator walks a snapshot, so removing entries inside the loop does not
    // disturb it.
    Iterator entries = ((CopyOnWriteArrayList)this.delegate).iterator();

    while(true) {
      boolean hasNext = entries.hasNext();
      if (!hasNext) {
        return;
      }

      BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener entry = (BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener)entries.next();
      BandwidthMeter.EventListener owner = entry.listener;
      if (owner == listener) {
        entry.released = true;
        ((CopyOnWriteArrayList)this.delegate).remove(entry);
      }
    }
  }
}
