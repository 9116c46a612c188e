// Stand-in for androidx.collection.SimpleArrayMap: getOrDefault and put of a map.
package androidx.collection;

public final class SimpleArrayMap extends java.util.HashMap<Object, Object> {
}
