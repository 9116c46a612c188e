/*
 * Stream preference; buildMediaItem switches on ordinal, so constant order matters.
 */
package app.playback;

public enum EpisodeSource {
    AV1,
    VP9,
    H264
}
