// Stands in for Play services' GoogleApi: builds its API's client once, connects it and runs each call on it when connected.
package api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaHolder;
import apibase.StatusException;
import calls.CallBuilder;
import client.ClientSettings;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import connection.ConnectionListener;
import factory.ClientFactory;
import tasks.TaskHandle;
import tasks.TaskSource;

public class ApiClientBase {
    public final Context context;
    public final MediaHolder api;
    public final ApiOptions options;
    public final ApiSettings settings;
    private BaseGmsClient client;
    private boolean connected;
    private final List<Runnable> pending = new ArrayList<>();
    private final List<TaskSource> waiting = new ArrayList<>();

    public ApiClientBase(Context context, MediaHolder api, ApiOptions options, ApiSettings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public TaskHandle submitCall(int method, CallBuilder.Built call) {
        TaskSource source = new TaskSource();
        Runnable run = () -> {
            try {
                call.call.accept(client, source);
            } catch (RemoteException | RuntimeException e) {
                source.trySetException(e);
            }
        };
        synchronized (pending) {
            if (!connected) {
                pending.add(run);
                waiting.add(source);
                if (client == null) connect();
                return source.getTask();
            }
        }
        // Runs the call on the caller's thread once connected, unlike GoogleApi, which hands every
        // call to GoogleApiManager's handler thread.
        run.run();
        return source.getTask();
    }

    private void connect() {
        client = ((ClientFactory) api.primary).buildClient(context, context.getMainLooper(), new ClientSettings(), options,
                new ConnectionListener() {
                    @Override
                    public void onConnected(Bundle hint) {
                        List<Runnable> calls;
                        synchronized (pending) {
                            connected = true;
                            calls = new ArrayList<>(pending);
                            pending.clear();
                            waiting.clear();
                        }
                        for (Runnable r : calls) r.run();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        synchronized (pending) {
                            connected = false;
                        }
                    }

                    @Override
                    public void onConnectionFailed(int errorCode) {
                        List<TaskSource> failed;
                        synchronized (pending) {
                            failed = new ArrayList<>(waiting);
                            pending.clear();
                            waiting.clear();
                            client = null;
                        }
                        for (TaskSource s : failed) {
                            s.trySetException(new StatusException(new Status(errorCode, api.secondary + " unavailable")));
                        }
                    }
                });
        client.connect();
    }
}
