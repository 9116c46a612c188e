/*
 * Coroutine body that switches the activity's player to the playlist entry at a given index. It
 * exits quietly when there is no playback controller or no entry at that index. Otherwise it loads
 * the franchise preferences and builds a media item for that playlist slot, then replaces the
 * slot's item. It then resets the per-episode state on the activity, restores the quality,
 * subtitle and audio choices, seeks and calls startPlayback. The loader is shown before the item
 * is built and hidden again here only when no item can be built.
 */
package app.player;

import app.playback.EpisodeRef;
import app.playback.FranchisePlaybackPreferences;
import app.playback.PlayerController;
import app.playback.TrackSet;
import app.playback.PlaybackDispatcher;

import androidx.media3.exoplayer.ExoPlayerImpl;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import androidx.media3.common.C;
import kotlinx.coroutines.CoroutineScope;
import media.MediaItem;

public final class LoadEpisodeJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set by create on the copy that actually runs.
    */
   public Object scope;
   public final TvPlayerActivity activity;
   public final int index;
   /**
    * Resume position in milliseconds. A null value, or a value of zero or less, means start from
    * the item's default position.
    */
   public final Long startPosition;

   public LoadEpisodeJob(TvPlayerActivity activity, int index, Long startPosition, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.index = index;
      this.startPosition = startPosition;
   }

   /**
    * Builds a fresh job with the same activity, index and position, so each launch runs as its own
    * instance with its own scope.
    */
   @Override
   public final Continuation create(Object scope, Continuation completion) {
      LoadEpisodeJob job = new LoadEpisodeJob(this.activity, this.index, this.startPosition, completion);
      job.scope = scope;
      return job;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadEpisodeJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CoroutineScope taskScope = (CoroutineScope)this.scope;
      TvPlayerActivity owner = this.activity;
      PlayerController controller = owner.playbackController;
      if (controller == null) {
         return Unit.INSTANCE;
      } else {
         // getOrNull yields null for an index outside the playlist. For example, index 5 in a
         // 3-item list ends the job without touching the player.
         EpisodeRef episode = CollectionsKt.getOrNull(owner.playlistItems, this.index);
         if (episode == null) {
            return Unit.INSTANCE;
         } else {
            PlaybackDispatcher store = owner.franchisePreferencesStore;
            List list = null;
            if (store == null) {
               // `throwUninitializedPropertyAccessException` always throws, so the `throw null` after it is never
               // reached.
               Intrinsics.throwUninitializedPropertyAccessException("franchisePreferencesStore");
               throw null;
            } else {
               // Preferences are read before any UI change, so a missing store throws before the
               // loader appears.
               FranchisePlaybackPreferences preferences = store.loadFranchisePrefs(owner.franchiseId);
               owner.showPlayerLoader();
               MediaItem item = owner.toMediaItem(episode);
               if (item == null) {
                  owner.hidePlayerLoader();
                  return Unit.INSTANCE;
               } else {
                  ExoPlayerImpl player = controller.player;
                  // Only the slot at this index is replaced; other playlist items keep their media
                  // items.
                  player.replaceMediaItem(this.index, item);
                  // startReported is cleared and play-when-ready is turned off before tracks,
                  // quality and position are set up. startPlayback is called only after all of
                  // that.
                  owner.startReported = false;
                  player.setPlayWhenReady(false);
                  owner.currentSeason = new Integer(episode.season);
                  owner.currentEpisode = TvPlayerActivity.episodeName(episode);
                  owner.pendingEpisodeKey = "";
                  TrackSet tracks = episode.episode.audio;
                  List audio;
                  if (tracks != null) {
                     audio = tracks.order;
                  } else {
                     audio = null;
                  }

                  // Missing track data leaves the three audio lists as empty lists rather than
                  // null.
                  List noItems = EmptyList.INSTANCE;
                  owner.audioUiOrders = audio == null ? noItems : audio;
                  List subtitles;
                  if (tracks != null) {
                     subtitles = tracks.names;
                  } else {
                     subtitles = null;
                  }

                  owner.audioLabels = subtitles == null ? noItems : subtitles;
                  if (tracks != null) {
                     list = tracks.visible;
                  }

                  owner.audioVisibleFlags = list != null ? list : noItems;
                  // Preferences are loaded only when no preferred quality is known yet. The
                  // selected quality then copies the preferred one.
                  if (owner.preferredQuality == null) {
                     owner.loadPreferences();
                  }

                  owner.selectedQuality = owner.preferredQuality;
                  owner.updateQualityLabel();
                  // Subtitle and audio choices come from the franchise preferences read above, not
                  // from the previous item.
                  owner.setPendingSubtitles(preferences.preferredSubtitleLabel, preferences.subtitlesDisabled);
                  owner.loadAudioTracks(preferences.preferredAudioTitle, true);
                  Long position = this.startPosition;
                  // A start position such as 90000 seeks to 90 s within this item. Null or 0 seeks
                  // with C.TIME_UNSET, which media3 treats as the item's default position.
                  if (position != null && position > 0L) {
                     player.seekTo(this.index, position, false);
                  } else {
                     player.seekTo(this.index, C.TIME_UNSET, false);
                  }

                  owner.startPlayback();
                  return Unit.INSTANCE;
               }
            }
         }
      }
   }
}
