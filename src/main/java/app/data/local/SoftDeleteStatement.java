package app.data.local;

import androidx.room.RoomDatabase;
import app.menu.StatementPool;

/**
 * kind picks one fixed SQL text. In every UPDATE, the first four parameters are bound in this order:
 * deletedAt, updatedAt, source, syncState.
 */
public final class SoftDeleteStatement extends StatementPool {
    public final int kind;

    public SoftDeleteStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Soft-deletes every live progress row with no key filter. Rows already marked
                // deleted keep their original deletedAt.
                return "\n        UPDATE playback_progress\n        SET deletedAt = ?, updatedAt = ?, source = ?, syncState = ?\n        WHERE deletedAt IS NULL\n    ";
            case 1:
                // This filter has no deletedAt IS NULL condition, so it re-stamps a row that is
                // already deleted. key is the fifth parameter.
                return "\n        UPDATE catalog_filters\n        SET deletedAt = ?, updatedAt = ?, source = ?, syncState = ?\n        WHERE key = ?\n    ";
            case 2:
                // contentId is the fifth parameter. Only a live favorite is touched, so a repeat
                // call changes nothing.
                return "\n    UPDATE favorites\n    SET deletedAt = ?, updatedAt = ?, source = ?, syncState = ?\n    WHERE contentId = ? AND deletedAt IS NULL\n";
            case 3:
                return "\n        UPDATE favorites\n        SET deletedAt = ?, updatedAt = ?, source = ?, syncState = ?\n        WHERE deletedAt IS NULL\n    ";
            case 4:
                return "\n    UPDATE history\n    SET deletedAt = ?, updatedAt = ?, source = ?, syncState = ?\n    WHERE contentId = ? AND deletedAt IS NULL\n";
            case 5:
                // Hard delete, and the only statement here that removes a row. Its single
                // parameter is key at index 1.
                return "DELETE FROM catalog_filters WHERE key = ?";
            default:
                // Any kind other than 0 to 5 falls through to this bulk history soft-delete.
                return "\n        UPDATE history\n        SET deletedAt = ?, updatedAt = ?, source = ?, syncState = ?\n        WHERE deletedAt IS NULL\n    ";
        }
    }
}
