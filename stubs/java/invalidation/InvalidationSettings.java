// Stand-in for a Room constant R8 reads only to initialise its class, under the name invalidation.InvalidationSettings.FLAGS.
package invalidation;

public final class InvalidationSettings {
    public static final int FLAGS = 0;
}
