// Stand-in for androidx.media3.common.MediaItem, which the Java files build field by field (R8 inlined its builder), under the name media.MediaItem with its configurations; the real one stays for the Kotlin files.
package media;

import android.net.Uri;
import com.google.common.collect.ImmutableList;
import java.util.List;
import java.util.UUID;

public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final MediaMetadata mediaMetadata;

    /**
     * Drops the clipping, live and request-metadata arguments, which media3's MediaItem keeps.
     */
    public MediaItem(String mediaId, ClippingProperties clippingConfiguration, LocalConfiguration localConfiguration, LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
        this.mediaMetadata = mediaMetadata;
    }

    /** No clipping. */
    public static class ClippingConfiguration {
        public static final class Builder {
        }
    }

    public static final class ClippingProperties extends ClippingConfiguration {
        public ClippingProperties(ClippingConfiguration.Builder builder) {
        }
    }

    public static final class DrmConfiguration {
        /**
         * Ignores the builder's scheme and license uri, which media3 keeps.
         */
        public DrmConfiguration(Builder builder) {
        }

        public static final class Builder {
            public UUID scheme;
            public Uri licenseUri;
        }
    }

    /** Not live. */
    public static final class LiveConfiguration {
        public LiveConfiguration(Builder builder) {
        }

        public static final class Builder {
        }
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final ImmutableList subtitleConfigurations;

        /**
         * Keeps only the uri and subtitles; media3 also keeps the other arguments.
         */
        public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfiguration, List streamKeys, String customCacheKey, ImmutableList subtitleConfigurations, Object tag, long imageDurationMs) {
            this.uri = uri;
            this.subtitleConfigurations = subtitleConfigurations;
        }
    }

    public static final class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }

    /** The uri, mime type and label of one side-loaded subtitle file. */
    public static final class SubtitleConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final String label;

        public SubtitleConfiguration(Builder builder) {
            this.uri = builder.uri;
            this.mimeType = builder.mimeType;
            this.label = builder.label;
        }

        public static final class Builder {
            public Uri uri;
            public String mimeType;
            public String label;
        }
    }
}
