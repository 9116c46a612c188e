package app.update;

/**
 * What an update check gives: an available update, an error or no update.
 */
public sealed interface UpdateResult permits AvailableUpdate, ErrorState, NoUpdate {
}
