// Stands in for media3's DefaultDataSource: serves local and asset URIs through the context, other URIs through the base source.
package datasource;

import android.content.Context;

public final class ContextDataSource implements DataSource {
    public final Context context;
    public final DataSource baseSource;

    public ContextDataSource(Context context, DataSource baseSource) {
        this.context = context.getApplicationContext();
        this.baseSource = baseSource;
    }
}
