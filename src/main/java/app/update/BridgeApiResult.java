/*
 * Immutable value holding the outcome of one bridged API request: a numeric status, optional body
 * and error text, and an ok flag. equals compares all four fields, and toString prints them
 * starting with ok.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class BridgeApiResult {
    public final String body;
    public final String error;
    public final boolean ok;
    public final int status;

    /**
     * The argument order (status, body, error, ok) differs from the order toString and equals use,
     * so positional callers must follow this signature.
     */
    public BridgeApiResult(int status, String body, String error, boolean ok) {
        this.ok = ok;
        this.status = status;
        this.body = body;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BridgeApiResult)) {
            return false;
        }
        BridgeApiResult bridgeApiResult = (BridgeApiResult) other;
        return this.ok == bridgeApiResult.ok && this.status == bridgeApiResult.status && Intrinsics.areEqual(this.body, bridgeApiResult.body) && Intrinsics.areEqual(this.error, bridgeApiResult.error);
    }

    @Override
    public final int hashCode() {
        // ok and status are folded with 31 before body is mixed in through
        // StringOutlines.combineHash; error is added last, with null counting as 0.
        int m = StringOutlines.combineHash(this.body, (Integer.hashCode(this.status) + (Boolean.hashCode(this.ok) * 31)) * 31, 31);
        String error = this.error;
        return m + (error == null ? 0 : error.hashCode());
    }

    @Override
    public final String toString() {
        return "BridgeApiResult(ok=" + this.ok + ", status=" + this.status + ", body=" + this.body + ", error=" + this.error + ")";
    }
}
