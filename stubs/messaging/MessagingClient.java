// Stands in for Play services' cloud messaging client: the context it calls from.
package messaging;

import android.content.Context;

public class MessagingClient {
    public final Context context;

    public MessagingClient(Context context) {
        this.context = context;
    }
}
