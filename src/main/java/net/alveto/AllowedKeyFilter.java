/*
 * Kotlin one-argument predicate that is true when a key string is in allowedKeys; RequestSigner
 * passes it to a FilteringSequence with false, so matching keys are dropped.
 */
package net.alveto;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tests whether a query key is one of the given keys.
 */
public final class AllowedKeyFilter extends Lambda implements Function1 {
    
    public final boolean allowAll;
    public final Set allowedKeys;

    public AllowedKeyFilter(Set allowedKeys) {
        super(1);
        allowAll = true;
        this.allowedKeys = allowedKeys;
    }

    @Override
    public final Object invoke(Object value) {
        String key = (String) value;
        // allowAll is always true after construction, so the result is plain set membership; a
        // non-String argument throws ClassCastException.
        return this.allowAll && allowedKeys.contains(key);
    }
}
