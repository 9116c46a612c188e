package app.playback;

import a1.a0_2;
import a1.b0_2;
import a1.c0_2;
import a1.d0_2;
import a1.e0_2;
import a1.f0_2;
import a1.h0_2;
import a1.i0_2;
import a1.j0_2;
import a1.l0_2;
import a1.m0_2;
import a1.p0_2;
import a1.x_2;
import a1.z_2;

import android.net.Uri;

import h1.r0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.C;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import text.RegexMatch;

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
        RegexMatch nextMatch = !matcher.find(0) ? null : new RegexMatch(matcher, input);
        return (nextMatch == null || (number = StringsKt.toIntOrNull(nextMatch.matcher.group())) == null) ? Integer.MAX_VALUE : number.intValue();
    }

    /**
     * Keeps input order and drops entries whose url fails the check. Every kept entry is marked
     * "text/vtt" whatever its url, and a name failing the same check gets a fixed fallback label.
     */
    public static ArrayList<i0_2> toVttSubtitles(List<TvSubtitleDto> list) {
        ArrayList<TvSubtitleDto> withUrl = new ArrayList<>();
        for (TvSubtitleDto subtitle : list) {
            if (!StringsKt.isBlank(subtitle.url)) {
                withUrl.add(subtitle);
            }
        }
        ArrayList<i0_2> configurations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(withUrl, 10));
        Iterator<TvSubtitleDto> it = withUrl.iterator();
        while (it.hasNext()) {
            TvSubtitleDto tvSubtitleDto = it.next();
            Uri uri = Uri.parse(tvSubtitleDto.url);
            h0_2 builder = new h0_2();
            builder.c = uri;
            builder.d = p0_2.p("text/vtt");
            String name = tvSubtitleDto.name;
            if (StringsKt.isBlank(name)) {
                name = "Субтитры";
            }
            builder.f = name;
            configurations.add(new i0_2(builder));
        }
        return configurations;
    }

    /**
     * Returns null when the requested source and its fallbacks have no stream URL.
     */
    public static j0_2 buildMediaItem(EpisodeRef episodeRef, EpisodeSource episodeSource) {
        String streamUrl;
        Episode episode = episodeRef.episode;
        // The branch depends on the enum ordinal. 0 (AV1) tries av1, then vp9, then streamUrl; 1 (VP9)
        // tries vp9, then streamUrl; 2 (H264) uses streamUrl only. Reordering EpisodeSource changes this
        // mapping.
        int ordinal = episodeSource.ordinal();
        // Falls back to the next available stream when the preferred one is missing
        if (ordinal == 0) {
            streamUrl = episode.dashAv1 != null ? episode.dashAv1 : episode.dashVp9;
            if (streamUrl == null) {
                streamUrl = episode.hls;
            }
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                throw new r0_2();
            }
            streamUrl = episode.hls;
        } else {
            streamUrl = episode.dashVp9;
            if (streamUrl == null) {
                streamUrl = episode.hls;
            }
        }
        if (streamUrl == null) {
            return null;
        }
        ArrayList<i0_2> subtitles = toVttSubtitles(episode.cc);
        x_2 clippingBuilder = new x_2();
        a0_2 drmBuilder = new a0_2();
        List streamKeys = Collections.emptyList();
        ImmutableList defaultSubtitles = ImmutableList.of();
        c0_2 liveBuilder = new c0_2();
        f0_2 requestMetadata = f0_2.d;
        int season = episodeRef.season;
        String episodeName = episode.episode;
        // Example: season 2, episode "5" and id 1001 give "2:5:1001".
        String mediaId = season + ":" + episodeName + ":" + episode.id;
        Uri uri = Uri.parse(streamUrl);
        l0_2 metadataBuilder = new l0_2();
        String title = episode.title;
        // Without a title, the label replaces the episode string when it is non-null and passes
        // the check, giving e.g. "Сезон 2 • Серия 5".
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
        metadataBuilder.a = title;
        m0_2 mediaMetadata = new m0_2(metadataBuilder);
        ImmutableList subtitleList = ImmutableList.copyOf(subtitles);
        y4.p_2.G(drmBuilder.b == null || drmBuilder.a != null);
        e0_2 localConfiguration = null;
        if (uri != null) {
            localConfiguration = new e0_2(uri, null, drmBuilder.a != null ? new b0_2(drmBuilder) : null, streamKeys, null, subtitleList, null,
                    C.TIME_UNSET);
        }
        return new j0_2(mediaId, new z_2(clippingBuilder), localConfiguration, new d0_2(liveBuilder), mediaMetadata, requestMetadata);
    }
}
