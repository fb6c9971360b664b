/*
 * Signs users in and up through the API and turns an authentication reply into a full session. The
 * shared callback chain stores the token, fetches the current user, then fetches the user's sizes,
 * and only then reports success. The remaining static helpers choose texts, icons and actions for
 * empty product lists depending on whether the profile belongs to the signed-in user.
 */
package br.com.caltavex.app.managers;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.sync.SyncManager;
import br.com.caltavex.app.models.AuthenticationRequest;
import br.com.caltavex.app.models.AuthenticationResponse;
import br.com.caltavex.app.models.FacebookUser;
import br.com.caltavex.app.models.NewUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.ListingService.ListProductType;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DeviceUtils;
import br.com.caltavex.app.utils.ViewUtils;

import retrofit2.Response;

public class UserManager {

	/**
	 * Every sign-in path funnels through this callback. The caller's callback gets success only
	 * after both follow-up requests have finished, and gets failure if authentication or the user
	 * fetch fails.
	 */
	protected static CallbackApi<AuthenticationResponse> getAuthenticateCallback(final AuthenticationRequest request,
			final CallbackApi<User> callback) {
		return new CallbackApi<AuthenticationResponse>() {
			@Override
			public void success(AuthenticationResponse authenticationResponse, Response response) {
				String deviceUUID = request.getDeviceUUID();
				// The reply is rejected when there is no token, or when the request carried no
				// device UUID and the reply has no encrypted email to derive one from.
				if (authenticationResponse == null || authenticationResponse.authToken == null
						|| (deviceUUID == null && authenticationResponse.encryptedEmail == null)) {
					failure(RetrofitError.unexpectedError(new Exception("Invalid AuthToken")));
					return;
				}

				if (deviceUUID == null)
					deviceUUID = DeviceUtils.getDeviceUUIDFromEncryptedEmail(authenticationResponse.encryptedEmail);

				// The token is stored before the user request is sent. It is cleared again if that
				// request fails, so a half-finished sign-in leaves no session.
				SessionManager.setAuthToken(authenticationResponse.authToken, deviceUUID);

				// The timestamp is taken when authentication succeeded, before the user and sizes
				// fetches, and is handed to the sync start once they finish.
				final long updatedAt = System.currentTimeMillis();

				// first request is to fetch user data
				ApiClient.getApi().currentUser().enqueue(new CallbackApi<User>() {
					@Override
					public void success(User user, Response response) {
						super.success(user, response);

						SessionManager.setCurrentUser(user);

						PushManager.tryRegister();

						// second request is to fetch sizes data
						ApiClient.getApi().listMySizes().enqueue(new CallbackApi<UserSizes>() {
							@Override
							public void success(UserSizes result, Response response) {
								SessionManager.setUserSizes(result);
								finish(response);
							}

							// This runs after both success and failure of the sizes request, with
							// a null response on failure. A sizes error therefore still completes
							// sign-in and starts sync.
							protected void finish(Response response) {
								SyncManager.get().start(SyncManager.USER_TASK_POSITION, updatedAt);

								callback.success(user, response);

							}

							@Override
							public void failure(RetrofitError error) {
								finish(null);
							}
						});

					}

					@Override
					public void failure(RetrofitError error) {
						super.failure(error);

						// fetching the current user failed, so the session is cleared
						SessionManager.setAuthToken(null, null);
						callback.failure(error);
					}
				});
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				callback.failure(error);
			}

		};

	}

	public static void signIn(String email, String password, FacebookUser facebookUser, CallbackApi<User> callback) {
		AuthenticationRequest request = new AuthenticationRequest(email, password, facebookUser);
		ApiClient.getApi().authenticate(request).enqueue(getAuthenticateCallback(request, callback));
	}

	/**
	 * Creating the account does not log in. On success the same email and password are used for a
	 * normal sign-in, so the caller receives a User only after the full session chain.
	 */
	public static void signUp(final NewUser user, final FacebookUser facebookUser, final CallbackApi<User> callback) {
		ApiClient.getApi().createUser(user).enqueue(new CallbackApi<Void>() {
			@Override
			public void success(Void response, Response response2) {
				super.success(response, response2);
				signIn(user.email, user.password, facebookUser, callback);
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				callback.failure(error);
			}
		});
	}

	public static void signInFromFacebook(FacebookUser facebookUser, CallbackApi<User> callback) {
		AuthenticationRequest request = new AuthenticationRequest(facebookUser);
		ApiClient.getApi().signInFromFacebook(request).enqueue(getAuthenticateCallback(request, callback));
	}

	public static void signUpFromFacebook(FacebookUser facebookUser, CallbackApi<User> callback) {
		AuthenticationRequest request = new AuthenticationRequest(facebookUser);
		ApiClient.getApi().signUpFromFacebook(request).enqueue(getAuthenticateCallback(request, callback));
	}

	public static void forgotPassword(String email, CallbackApi<Void> callback) {
		ApiClient.getApi().forgotPassword(email).enqueue(callback);
	}

	public static Spannable getAgreement() {
		String agreement = ViewUtils.getString(R.string.signUp_agreement);
		String msg = ViewUtils.getString(R.string.signUp_agreement_msg, agreement);
		// Only the first occurrence of the agreement text inside the message is colored pink.
		int start = msg.indexOf(agreement);
		SpannableStringBuilder str = new SpannableStringBuilder(msg);
		str.setSpan(new ForegroundColorSpan(ViewUtils.getResources().getColor(R.color.pink)), start, start
				+ agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return str;
	}

	public static boolean completedPersonalDetail() {
		User user = SessionManager.getCurrentUser();
		return user != null && user.completedPersonalDetail();
	}

	public static String getEmptyTitle(ListProductType type, User user) {
		// A title is given only for another user's active-sales list. Every other case returns
		// null.
		if (type == ListProductType.Seller && !isMyProfile(user))
			return ViewUtils.getString(R.string.profile_products_active_empty_title);
		else
			return null;
	}

	public static boolean isMyProfile(User user) {
		return user != null && user.isCurrentUser();
	}

	public static String getMyEmptyMessage(ListProductType type) {
		switch (type) {
		case Seller:
			return ViewUtils.getString(R.string.profile_products_active_my_empty_msg);
		case Sold:
			return ViewUtils.getString(R.string.profile_products_sold_my_empty_msg);
		case Liked:
			return ViewUtils.getString(R.string.profile_products_like_my_empty_msg);
		default:
			return null;
		}

	}

	public static String getUserEmptyMessage(ListProductType type, String userName) {
		switch (type) {
		case Seller:
			return ViewUtils.getString(R.string.profile_productsActive_empty_msg);
		case Sold:
			return ViewUtils.getString(R.string.profile_products_sold_empty_msg, userName);
		case Liked:
			return ViewUtils.getString(R.string.profile_products_like_empty_msg, userName);
		default:
			return null;
		}
	}

	public static String getEmptyMessage(ListProductType type, User user) {
		// When the profile is not the signed-in user's, this reads the user's name, so a non-null
		// user is required there.
		return isMyProfile(user) ? getMyEmptyMessage(type) : getUserEmptyMessage(type, user.getUserName());

	}

	public static int getEmptyIcon(ListProductType type, boolean isPartOfProfile) {
		if (type == ListProductType.Liked && !isPartOfProfile) {
			return R.drawable.ico_yeahyeah;
		}
		// Zero means no icon. Only a Liked list shown outside a profile gets one.
		return 0;
	}

	public static String getEmptyTextAction(ListProductType type, User user) {
		// The action text appears only on the signed-in user's own lists, excluding the Liked
		// list.
		return type != ListProductType.Liked && isMyProfile(user) ? ViewUtils.getString(R.string.sales_empty_action)
				: null;
	}
}
