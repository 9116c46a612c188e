/*
 * Lists the five display states of the player overlay.
 */
package app.player;

public enum OverlayMode {
    HIDDEN,
    BAR,
    OPTIONS,
    VALUE_LIST,
    EPISODES
}
