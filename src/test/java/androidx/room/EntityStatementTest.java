package androidx.room;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqlite.SqlStatement;

@RunWith(RobolectricTestRunner.class)
public class EntityStatementTest {
    private TestRoomDb db;

    private static final class Row {
        final long id;
        final String name;

        Row(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final class Delete extends i_2 {
        Delete() { super(db); }

        @Override public String createQuery() { return "DELETE FROM t WHERE id = ?"; }

        @Override public void bind(SqlStatement statement, Object entity) { statement.bindLong(1, ((Row) entity).id); }
    }

    private final class Update extends i_2 {
        Update() { super(db); }

        @Override public String createQuery() { return "UPDATE t SET name = ? WHERE id = ?"; }

        @Override public void bind(SqlStatement statement, Object entity) {
            statement.bindString(1, ((Row) entity).name);
            statement.bindLong(2, ((Row) entity).id);
        }
    }

    @Before
    public void setUp() {
        db = TestRoomDb.open(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 6; i++) db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO t VALUES (?, ?)", new Object[] {i, "n" + i});
    }

    @After
    public void tearDown() { db.close(); }

    private long count() {
        try (Cursor c = db.query("SELECT count(*) FROM t", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void deletesOneAnIterableOrAnArrayThroughItsStatement() {
        Delete delete = new Delete();
        assertEquals(1, delete.handle(new Row(1, null)));
        assertEquals(0, delete.handle(new Row(1, null)));
        assertEquals(2, delete.handleMultiple(Arrays.<Object>asList(new Row(2, null), new Row(3, null), new Row(42, null))));
        assertEquals(2, delete.handleMultiple(new Object[] {new Row(4, null), new Row(5, null)}));
        assertEquals(0, delete.handleMultiple(Collections.emptyList()));
        assertEquals(1, count());
    }

    @Test
    public void updatesAndReleasesTheStatementEvenWhenBindingFails() {
        Update update = new Update();
        assertEquals(2, update.handleMultiple(new Object[] {new Row(1, "a"), new Row(2, "b")}));
        try {
            update.handleMultiple(Arrays.<Object>asList(new Row(3, "c"), "not a row"));
        } catch (ClassCastException expected) {
            // The first row was updated and is not undone here.
        }
        SqlStatement shared = update.acquire();
        update.release(shared);
        // Released: the same shared statement is handed out again.
        assertEquals(shared, update.acquire());
        try (Cursor c = db.query("SELECT name FROM t WHERE id IN (1, 2, 3) ORDER BY id", null)) {
            StringBuilder names = new StringBuilder();
            while (c.moveToNext()) names.append(c.getString(0));
            assertEquals("abc", names.toString());
        }
    }
}
