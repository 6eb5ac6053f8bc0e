// Stands in for Firebase Messaging's GmsRpc as the token retry uses it: its installations and a new token request.
package push;

import tasks.TaskHandle;

public interface MessagingClient {
    Object getInstallations();

    TaskHandle retryToken();
}
