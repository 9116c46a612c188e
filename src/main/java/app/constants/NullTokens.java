/*
 * Exposes a single shared Symbol, labelled NULL, as a static constant.
 */
package app.constants;

import kotlinx.coroutines.internal.Symbol;

public abstract class NullTokens {
    public static final Symbol NULL_TOKEN = new Symbol("NULL");
}
