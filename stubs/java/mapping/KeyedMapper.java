// Stand-in for the kotlin lambda { value -> key to value } under the name mapping.KeyedMapper.
package mapping;

import kotlin.Pair;

public final class KeyedMapper extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    private final Object key;

    public KeyedMapper(Object key, int arity) {
        super(arity);
        this.key = key;
    }

    @Override
    public Object invoke(Object value) {
        return new Pair(key, value);
    }
}
