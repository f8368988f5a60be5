/*
 * Stand-in for transport-runtime's SchemaManager (its migration list and Migration step type),
 * which is a package-private class of that library: only the members SchemaMigration uses.
 */
package app.store.migrate;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.List;

public final class MigrationRegistry {
    public static final List<Migration> MIGRATIONS = Collections.emptyList();

    public interface Migration {
        void migrate(SQLiteDatabase database);
    }
}
