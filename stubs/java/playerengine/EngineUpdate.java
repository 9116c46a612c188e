// Stand-in for androidx.media3.exoplayer.DecoderCounters under the name playerengine.EngineUpdate (a type only).
package playerengine;

public final class EngineUpdate {
}
