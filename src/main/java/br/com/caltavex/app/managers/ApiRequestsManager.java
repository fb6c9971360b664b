package br.com.caltavex.app.managers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the calls an activity or fragment started, so they can all be cancelled when it goes
 * away. A cancelled call reports nothing to its callback, so no callback runs against a destroyed
 * screen. Used from the main thread only.
 */
public class ApiRequestsManager {

    final ArrayList<Call<?>> requests = new ArrayList<>();

    /**
     * Enqueues the call. It is forgotten again once it completes.
     */
    public <T> void startRequest(Call<T> call, final Callback<T> callback) {
        requests.add(call);

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                requests.remove(call);
                if (!call.isCanceled()) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                requests.remove(call);
                if (!call.isCanceled()) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    public void cancelAllRequests() {
        for (Call<?> call : requests) {
            call.cancel();
        }
        requests.clear();
    }
}
