/*
 * Shares one dispatcher built with kind 0, whose delegate is therefore a DefaultStore.
 */
package app.playback;

public interface DispatcherHolder {
  public static final PlaybackDispatcher defaultDispatcher = new PlaybackDispatcher(0);
}
