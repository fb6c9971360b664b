package br.com.caltavex.app.managers;

import android.app.Activity;
import android.os.Bundle;

import br.com.caltavex.app.models.FacebookUser;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Facebook login through the Facebook SDK. A login ends with the user's profile read from the
 * Graph API, handed over as a FacebookUser; the screens then sign in, sign up or link the account
 * with it.
 */
public class FacebookManager {

    static final List<String> PERMISSIONS = Arrays.asList("public_profile", "email");

    static final String PROFILE_FIELDS = "id,name,email,gender";

    /**
     * Opens the Facebook login from the activity. The result reaches callback only if the
     * activity forwards onActivityResult to callbackManager. A login the user cancels goes to
     * onCancel; an SDK or Graph error goes to onError.
     */
    public static void login(CallbackManager callbackManager, Activity activity, final FacebookCallback<FacebookUser> callback) {
        LoginManager loginManager = LoginManager.getInstance();

        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestUser(loginResult.getAccessToken(), callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error);
            }
        });

        loginManager.logInWithReadPermissions(activity, PERMISSIONS);
    }

    /**
     * Reads the profile of the logged-in user. email and gender are missing when the user did not
     * grant them.
     */
    static void requestUser(final AccessToken accessToken, final FacebookCallback<FacebookUser> callback) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (response.getError() != null) {
                    callback.onError(response.getError().getException());
                    return;
                }

                FacebookUser facebookUser = new FacebookUser();
                facebookUser.uid = object.optString("id", accessToken.getUserId());
                facebookUser.accessToken = accessToken.getToken();
                facebookUser.name = object.optString("name", null);
                facebookUser.email = object.optString("email", null);
                facebookUser.gender = object.optString("gender", null);

                callback.onSuccess(facebookUser);
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", PROFILE_FIELDS);
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Drops the Facebook session kept by the SDK, so the next login asks again.
     */
    public static void logout() {
        LoginManager.getInstance().logOut();
    }
}
