// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime under the name analytics.EventStamp.
package analytics;

public final class EventStamp {
}
