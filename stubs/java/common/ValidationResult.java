// Stand-in for androidx.room.RoomOpenHelper.ValidationResult under the name common.ValidationResult: (message, valid), in the order the app passes them.
package common;

public final class ValidationResult {
    public final String expectedFoundMsg;
    public final boolean isValid;

    public ValidationResult(String expectedFoundMsg, boolean isValid) {
        this.expectedFoundMsg = expectedFoundMsg;
        this.isValid = isValid;
    }
}
