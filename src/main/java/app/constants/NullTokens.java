package app.constants;

import y4.n_2;

public abstract class NullTokens {
    /**
     * One shared instance, created once when the class loads.
     */
    public static final n_2 NULL_TOKEN = new n_2("NULL", 2);
}
