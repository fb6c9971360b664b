/*
 * GCM task that refreshes the signed-in user's profile and sizes from the API. Without a session
 * it cancels its own SyncTask so it stops being scheduled. With a session, a successful profile
 * fetch updates the session, tries push registration, loads sizes and reports to SyncManager,
 * which schedules the next run. An authentication error logs the user out and ends in failure,
 * while other errors ask GCM to retry.
 */
package br.com.caltavex.app.managers.sync;

import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.PushManager;
import br.com.caltavex.app.managers.RateManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.RetrofitError;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import java.io.IOException;

import retrofit2.Response;

/**
 * Runs again MAX_DELAY seconds, that is 300, after each success.
 */
@SyncService(period = SyncManager.MAX_DELAY, tag = "user")
public class UserSyncService extends GcmTaskService {

    @Override
    public int onRunTask(TaskParams taskParams) {
        if (!SessionManager.isAuthenticated()) {
            LogManager.d("Cancel user sync service");
            SyncManager.get().cancel(SyncManager.USER_TASK_POSITION);
            return GcmNetworkManager.RESULT_FAILURE;
        }

        try {
            // Captured before the request so the next window is measured from the start of this
            // run.
            long lastUpdatedAt = System.currentTimeMillis();
            Response<User> response = ApiClient.getApi().currentUser().execute();
            if (response != null && response.isSuccessful()) {
                RateManager.checkReviewHeader(response.headers());
                SessionManager.setCurrentUser(response.body());
                PushManager.tryRegister();
                // An IOException here skips onSuccess and leads to a reschedule, even though the
                // user has already been saved above.
                retrieveSizes();
                SyncManager.get().onSuccess(SyncManager.USER_TASK_POSITION, lastUpdatedAt);
                LogManager.d("Execute user sync service - RESULT_SUCCESS");
                return GcmNetworkManager.RESULT_SUCCESS;
            } else {
                // logout if the user is not logged
                RetrofitError retrofitError = RetrofitError.httpError(response.raw().request().url().toString(), response);
                // Only authentication errors end in logout and failure; other HTTP errors fall
                // through to a reschedule.
                if (RetrofitError.isAuthenticatedError(retrofitError)) {
                    SessionManager.logout(null);
                    LogManager.d("Execute user sync service - RESULT_FAILURE");
                    return GcmNetworkManager.RESULT_FAILURE;
                }
            }

        } catch (IOException e) {
        }
        LogManager.d("Execute user sync service - RESULT_RESCHEDULE");
        return GcmNetworkManager.RESULT_RESCHEDULE;
    }

    private void retrieveSizes() throws IOException {
        Response<UserSizes> response = ApiClient.getApi().listMySizes().execute();
        if (response != null && response.isSuccessful()) {
            // An unsuccessful sizes response is ignored, and the stored sizes stay as they were.
            SessionManager.setUserSizes(response.body());
        }
    }
}
