/*
 * Turns playback data into MediaItem objects. buildMediaItem picks one stream URL from an
 * EpisodeRef according to an EpisodeSource, converts the episode's subtitles through
 * toVttSubtitles, and assembles a media id, title metadata and a local configuration.
 * parseEpisodeNumber is a separate helper that extracts the leading number from an episode string.
 */
package app.playback;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Assertions;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.C;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import text.RegexMatch;
import media.MediaItem;
import media.MediaMetadata;

public final class TrackMapper {
    /**
     * Uses only the first run of digits, e.g. "12" from "ep 12-13". Null input, no digits, or a
     * run that StringsKt.toIntOrNull does not turn into a number give Integer.MAX_VALUE, which is greater than
     * any parsed value.
     */
    public static final int parseEpisodeNumber(String str) {
        Integer number;
        String input = StringsKt.trim(str == null ? "" : str).toString();
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(input);
        // find(0) searches from the start of the trimmed text; RegexMatch wraps the matcher so the
        // matched digits can be read.
        RegexMatch nextMatch = !matcher.find(0) ? null : new RegexMatch(matcher, input);
        return (nextMatch == null || (number = StringsKt.toIntOrNull(nextMatch.matcher.group())) == null) ? Integer.MAX_VALUE : number.intValue();
    }

    /**
     * Keeps the subtitles whose url is not blank, in input order, and maps each one to a WebVTT
     * configuration; an empty input, or one where every url is blank, gives an empty list.
     */
    public static ArrayList<MediaItem.SubtitleConfiguration> toVttSubtitles(List<TvSubtitleDto> list) {
        ArrayList<TvSubtitleDto> withUrl = new ArrayList<>();
        for (TvSubtitleDto subtitle : list) {
            if (!StringsKt.isBlank(subtitle.url)) {
                withUrl.add(subtitle);
            }
        }
        // Capacity is the filtered size; collectionSizeOrDefault falls back to 10 only for input
        // that is not a collection.
        ArrayList<MediaItem.SubtitleConfiguration> configurations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(withUrl, 10));
        Iterator<TvSubtitleDto> it = withUrl.iterator();
        while (it.hasNext()) {
            TvSubtitleDto tvSubtitleDto = it.next();
            Uri uri = Uri.parse(tvSubtitleDto.url);
            MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder();
            builder.uri = uri;
            // Every track is declared text/vtt, whatever the url's extension.
            builder.mimeType = MimeTypes.normalizeMimeType("text/vtt");
            String name = tvSubtitleDto.name;
            // Blank names get a fixed Russian label meaning subtitles.
            if (StringsKt.isBlank(name)) {
                name = "Субтитры";
            }
            builder.label = name;
            configurations.add(new MediaItem.SubtitleConfiguration(builder));
        }
        return configurations;
    }

    /**
     * Returns null when the chosen fallback chain yields no URL; otherwise returns a MediaItem
     * whose id, title and subtitle tracks come from episodeRef.
     */
    public static MediaItem buildMediaItem(EpisodeRef episodeRef, EpisodeSource episodeSource) {
        String streamUrl;
        Episode episode = episodeRef.episode;
        int ordinal = episodeSource.ordinal();
        // Falls back to the next available stream when the preferred one is missing
        if (ordinal == 0) {
            // The AV1 chain is dashAv1, then dashVp9, then hls, e.g. an episode with only hls set
            // gives hls.
            streamUrl = episode.dashAv1 != null ? episode.dashAv1 : episode.dashVp9;
            if (streamUrl == null) {
                streamUrl = episode.hls;
            }
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            // H264 uses hls only, with no DASH fallback.
            streamUrl = episode.hls;
        } else {
            // The VP9 chain is dashVp9, then hls; dashAv1 is not tried on this branch.
            streamUrl = episode.dashVp9;
            if (streamUrl == null) {
                streamUrl = episode.hls;
            }
        }
        if (streamUrl == null) {
            return null;
        }
        ArrayList<MediaItem.SubtitleConfiguration> subtitles = toVttSubtitles(episode.cc);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        List streamKeys = Collections.emptyList();
        ImmutableList defaultSubtitles = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        int season = episodeRef.season;
        String episodeName = episode.episode;
        // The media id joins the season, the episode string and the numeric id with colons, e.g.
        // season 2, episode "5" and id 301 give 2:5:301.
        String mediaId = season + ":" + episodeName + ":" + episode.id;
        Uri uri = Uri.parse(streamUrl);
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        String title = episode.title;
        // An explicit title wins. Otherwise a non-blank episodeLabel replaces the episode string
        // in the generated Russian "Season N • Episode X" text.
        if (title == null) {
            String label = episode.episodeLabel;
            if (label != null) {
                if (StringsKt.isBlank(label)) {
                    label = null;
                }
                if (label != null) {
                    episodeName = label;
                }
            }
            title = "Сезон " + season + " • Серия " + episodeName;
        }
        metadataBuilder.title = title;
        MediaMetadata mediaMetadata = new MediaMetadata(metadataBuilder);
        ImmutableList subtitleList = ImmutableList.copyOf(subtitles);
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        MediaItem.LocalConfiguration localConfiguration = null;
        if (uri != null) {
            localConfiguration = new MediaItem.LocalConfiguration(uri, null, drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder) : null, streamKeys, null, subtitleList, null,
                    C.TIME_UNSET);
        }
        // Clipping, live and request metadata are defaults taken from freshly built builders and
        // from EMPTY.
        return new MediaItem(mediaId, new MediaItem.ClippingProperties(clippingBuilder), localConfiguration, new MediaItem.LiveConfiguration(liveBuilder), mediaMetadata, requestMetadata);
    }
}
