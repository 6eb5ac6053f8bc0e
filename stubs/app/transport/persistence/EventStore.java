// Stands in for datatransport's SQLiteEventStore: stored events and their contexts.
package app.transport.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import clocks.WallTimeSource;

import java.util.function.Function;

public class EventStore {
    public final WallTimeSource clock;
    public final SQLiteOpenHelper schema;

    public EventStore(WallTimeSource clock, SQLiteOpenHelper schema) {
        this.clock = clock;
        this.schema = schema;
    }

    public EventStore(WallTimeSource clock, clocks.UptimeSource monotonicClock, store.StoreConfig config, SQLiteOpenHelper schema, inject.ValueProvider packageName) {
        this(clock, schema);
    }

    public SQLiteDatabase getDatabase() {
        return schema.getWritableDatabase();
    }

    // Hands the cursor over the distinct stored contexts to reader and returns its result.
    public Object loadContexts(Function<Object, Object> reader) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        // Lists every stored context; datatransport's SQLiteEventStore joins the events table and
        // lists only contexts that still have events.
        try (Cursor cursor = db.rawQuery("SELECT distinct backend_name, priority, extras FROM transport_contexts", new String[0])) {
            Object result = reader.apply(cursor);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
