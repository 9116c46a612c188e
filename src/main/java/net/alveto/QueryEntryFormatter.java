/*
 * Kotlin one-argument function object with three shared instances. PLAIN_ENTRY and ENCODED_ENTRY
 * turn a Pair of strings into urlEncode(key) + "=" + urlEncode(value). HEX_BYTE turns a number's
 * low byte into two lowercase hex digits. RequestSigner passes the entry formatters to
 * joinToString and uses HEX_BYTE in its body-hash loop.
 */
package net.alveto;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Formats a key/value pair as an encoded `key=value` query entry, or a byte as two hex digits.
 */
public final class QueryEntryFormatter extends Lambda implements Function1 {
    
    public static final QueryEntryFormatter PLAIN_ENTRY = new QueryEntryFormatter(0);
    public static final QueryEntryFormatter ENCODED_ENTRY = new QueryEntryFormatter(1);
    public static final QueryEntryFormatter HEX_BYTE = new QueryEntryFormatter(2);

    /**
     * 0 and 1 select entry formatting in invoke; any other value selects hex.
     */
    public final int kind;

    public QueryEntryFormatter(int kind) {
        super(1);
        this.kind = kind;
    }

    public final String formatEntry(Pair entry) {
        switch (kind) {
            case 0: {
                // Throws on a null entry before the casts; key and value must be Strings or the
                // casts throw.
                Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
                String key = (String) entry.getFirst();
                String value = (String) entry.getSecond();
                return RequestSigner.urlEncode(key) + "=" + RequestSigner.urlEncode(value);
            }
            default: {
                Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
                String key = (String) entry.getFirst();
                String value = (String) entry.getSecond();
                return RequestSigner.urlEncode(key) + "=" + RequestSigner.urlEncode(value);
            }
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return formatEntry((Pair) value);
            case 1:
                return formatEntry((Pair) value);
            default: {
                // Formatter prints a negative Byte as unsigned, so -1 gives "ff" and 10 gives
                // "0a"; byteValue keeps only the low 8 bits, so 256 gives "00".
                String hex = String.format("%02x", Arrays.copyOf(new Object[]{((Number) value).byteValue()}, 1));
                Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
                return hex;
            }
        }
    }
}
