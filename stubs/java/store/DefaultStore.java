// Stand-in for an unidentified library object under the name store.DefaultStore: the default delegate of PlaybackDispatcher(int).
package store;

public final class DefaultStore {
    public final int value;

    public DefaultStore(int value) {
        this.value = value;
    }
}
