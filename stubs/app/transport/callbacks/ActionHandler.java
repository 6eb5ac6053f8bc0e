// Stands in for datatransport's SQLiteEventStore lambdas; kind 12 reads transport contexts from a cursor.
package app.transport.callbacks;

import android.database.Cursor;
import android.util.Base64;

import app.transport.context.EventContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ActionHandler implements Function<Object, Object> {
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        if (kind != 12) return null;
        Cursor cursor = (Cursor) input;
        List<EventContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(2);
            contexts.add(new EventContext(cursor.getString(0), extras == null ? null : Base64.decode(extras, Base64.DEFAULT), cursor.getInt(1)));
        }
        return contexts;
    }
}
