// Stand-in for androidx.collection.SimpleArrayMap under its R8 name m.l_2: getOrDefault and put of a map.
package m;

public final class l_2 extends java.util.HashMap<Object, Object> {
}
