/*
 * Checks whether Google Play services is usable and, when the problem is one the user can resolve,
 * shows the platform's error dialog. Cancelling that dialog opens an app alert whose action opens
 * the Play services store page. Success and errors the user cannot resolve show nothing.
 */
package br.com.caltavex.app.managers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.utils.DialogUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServiceManager {

    public static void checkPlayServices(final BaseActivity baseActivity) {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(baseActivity);
        if(result != ConnectionResult.SUCCESS) {
            // Errors the user cannot resolve get no dialog and no message.
            if( googleAPI.isUserResolvableError(result) ) {
                Dialog dialog =
                        googleAPI.getErrorDialog(baseActivity, result, 0, new DialogInterface.OnCancelListener() {
                            @Override public void onCancel(DialogInterface dialog) {
                                // Reached only when the user dismisses the Play services dialog
                                // without resolving the problem.
                                DialogUtils.showAlertError(
                                        baseActivity,
                                        baseActivity.getString(R.string.dialog_google_play_title),
                                        baseActivity.getString(R.string.dialog_google_play_msg),
                                        new DialogUtils.Action() {
                                            @Override
                                            public void execute() {
                                                // ACTION_VIEW on the store address lets the system
                                                // pick an app that can show the listing.
                                                baseActivity.startActivity(new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.gms")));
                                            }
                                        });
                            }
                        });
                DialogUtils.show(dialog);
            }
        }
    }
}
