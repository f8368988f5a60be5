/*
 * Stand-in for transport-runtime's SchemaManager and its Migration step type: that class is
 * package-private, so its nested public interface cannot be named from here either.
 */
package app.store.migrate;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaManager {
    public interface Migration {
        void upgrade(SQLiteDatabase database);
    }
}
