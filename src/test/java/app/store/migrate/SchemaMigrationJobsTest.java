/*
 * Checks that CONTEXTS_MIGRATION and then EVENTS_MIGRATION, run on an in-memory database that
 * holds the earlier tables, change three things. Uniqueness of transport contexts now includes a
 * new extras column, events get an inline column, and an event_payloads table exists.
 */
package app.store.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemaMigrationJobsTest {
    @Test
    public void migratesContextsAndEvents() {
        // A null path gives an in-memory database that is discarded with the test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts(_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
        // Under this earlier index, two rows with backend "b" and priority 1 would clash.
        db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority on transport_contexts(backend_name, priority)");
        db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL)");
        SchemaMigration.CONTEXTS_MIGRATION.upgrade(db);
        SchemaMigration.EVENTS_MIGRATION.upgrade(db);

        String insert = "INSERT INTO transport_contexts(backend_name, priority, extras) VALUES (?, ?, ?)";
        db.execSQL(insert, new Object[]{"b", 1, new byte[]{1}});
        // The same backend and priority with different extras is accepted, so the earlier index no
        // longer applies.
        db.execSQL(insert, new Object[]{"b", 1, new byte[]{2}});
        // Repeating extras {2} as well breaks uniqueness, which shows the constraint now covers
        // backend, priority and extras together.
        assertThrows(SQLiteConstraintException.class, () -> db.execSQL(insert, new Object[]{"b", 1, new byte[]{2}}));
        db.execSQL("INSERT INTO events(context_id) VALUES (?)", new Object[]{1});
        db.execSQL("INSERT INTO event_payloads(sequence_num, event_id, bytes) VALUES (?, ?, ?)", new Object[]{0, 1, new byte[]{9}});
        // The event row gave no inline value, so the 1 read back comes from the column default
        // that the migration adds.
        try (Cursor c = db.rawQuery("SELECT inline, (SELECT COUNT(*) FROM event_payloads) FROM events", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }
}
