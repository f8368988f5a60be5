/*
 * Two SQLite schema upgrade steps selected by version and shared as constants. Version 0 makes
 * extras part of transport context uniqueness; any other value adds an inline flag to events and
 * recreates the event_payloads table.
 */
package app.store.migrate;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaMigration implements SchemaManager.Migration {

  public static final SchemaMigration CONTEXTS_MIGRATION = new SchemaMigration(0);

  public static final SchemaMigration EVENTS_MIGRATION = new SchemaMigration(1);

  public final int version;

  public SchemaMigration(int version) {
    this.version = version;
  }

  @Override
  public void upgrade(SQLiteDatabase database) {
    switch (version) {
      case 0:
        // Add the extras, if any, as part of uniqueness checks.
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // The new index is built before the old one is dropped, so uniqueness is checked at every
        // step; the old one would reject rows differing only in extras.
        database.execSQL(
                "CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        database.execSQL("DROP INDEX contexts_backend_priority");
        return;
      default:
          // NOT NULL needs a default for existing rows, so every earlier event is marked inline.
          database.execSQL("ALTER TABLE events ADD COLUMN inline BOOLEAN NOT NULL DEFAULT 1");
          database.execSQL("DROP TABLE IF EXISTS event_payloads");
          // The composite key lets one event own several payload chunks, ordered by sequence_num.
          database.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL,"
                  + "FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE,"
                  + "PRIMARY KEY (sequence_num, event_id))");
          break;
    }
  }
}
