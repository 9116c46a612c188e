/*
 * One subtitle track reference made of a url and a display name. TrackMapper.toVttSubtitles drops
 * entries with a blank url and substitutes a default label for a blank name.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final /* data */ class TvSubtitleDto {
    public final String url;
    public final String name;

    public TvSubtitleDto(String url, String name) {
        this.url = url;
        this.name = name;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvSubtitleDto)) {
            return false;
        }
        TvSubtitleDto tvSubtitleDto = (TvSubtitleDto) obj;
        return Intrinsics.areEqual(this.url, tvSubtitleDto.url) && Intrinsics.areEqual(this.name, tvSubtitleDto.name);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The url hash times 31 plus the name hash; both fields are dereferenced without null
        // checks.
        return this.name.hashCode() + (this.url.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TvSubtitleDto(url=" + this.url + ", name=" + this.name + ")";
    }
}
