/*
 * Chooses which set of backend base URLs the app talks to, and keeps that choice in private shared
 * preferences. Each constant carries four URLs. The static accessors return the current constant's
 * URLs, except that Development returns the user-editable customEnvironment instead. init must run
 * before any accessor, because both static fields start out null. In dev or QA builds,
 * selectEnvironment offers a chooser and sends Development through an input form;
 * changeEnvironment then stores the choice, resets ApiClient and logs out an authenticated
 * session.
 */
package br.com.caltavex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.dialogs.SingleChoiceDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public enum AppEnvironment {
    Caltavex_Production(
            "https://www.shop.example",
            "https://www.shop.example/api/",
            "https://listing.shop.example/api/",
            "https://res.cloudinary.com/shop-cloud/image/upload/"
    ),

    YaFue_Production(
            "https://www.shop-ar.example",
            "https://www.shop-ar.example/api/",
            "https://listing.shop-ar.example/api/",
            "https://res.cloudinary.com/shop-cloud/image/upload/"
    ),

    Caltavex_QA(
            "https://qa.shop.example",
            "https://qa.shop.example/api/",
            "https://qa-listing.shop.example/api/",
            "https://res.cloudinary.com/shop-cloud-qa/image/upload/"
    ),

    YaFue_QA(
            "https://play-website-ar.shop.example",
            "https://play-website-ar.shop.example/api/",
            "https://play-listing-ar.shop.example/api/",
            "https://res.cloudinary.com/shop-cloud-qa/image/upload/"
    ),

    /**
     * Development's URLs are never returned directly. They only prefill the custom form and act as
     * fallbacks inside customEnvironment.
     */
    Development(
            "http://10.0.3.2:3000",
            "http://10.0.3.2:3000/api/",
            "http://10.0.3.2:3001/api/",
            "https://res.cloudinary.com/DEV_CLOUD_NAME/image/upload/"
    ),

    Caltavex_Buyers(
            "https://play-website-buyers.shop.example",
            "https://play-website-buyers.shop.example/api/",
            "https://play-listing-buyers.shop.example/api/",
            "https://res.cloudinary.com/shop-cloud-qa/image/upload/"
    ),

    Caltavex_Sellers(
            "https://play-website-sellers.shop.example",
            "https://play-website-sellers.shop.example/api/",
            "https://play-listing-sellers.shop.example/api/",
            "https://res.cloudinary.com/shop-cloud-qa/image/upload/"
    ),

    Caltavex_Operations(
            "https://play-website-operations.shop.example",
            "https://play-website-operations.shop.example/api/",
            "https://play-website-operations.shop.example/api/",
            "https://res.cloudinary.com/shop-cloud-qa/image/upload/"
    ),

    Caltavex_Sysop(
            "https://play-website-sysops.shop.example",
            "https://play-website-sysops.shop.example/api/",
            "https://play-listing-sysops.shop.example/api/",
            "https://res.cloudinary.com/shop-cloud-qa/image/upload/"
    );

    final String baseURL;
    final String baseAPIURL;
    final String baseListingAPIURL;
    final String baseCloudinaryResURL;

    /**
     * ENVIRONMENT is both the preferences file name and the key that holds the chosen constant's
     * name. The four custom keys live in the same file.
     */
    static final String ENVIRONMENT_PARAM = "ENVIRONMENT";
    static final String CUSTOM_BASE_URL_PARAM = "base_url";
    static final String CUSTOM_BASE_API_URL_PARAM = "base_api_url";
    static final String CUSTOM_BASE_LISTING_URL_PARAM = "base_listing_url";
    static final String CUSTOM_CLOUDINARY_PARAM = "cloudinary";

    /**
     * Shared mutable state. init, the custom form and changeEnvironment write it, and every static
     * accessor reads it.
     */
    public static CustomEnvironment customEnvironment;
    public static AppEnvironment currentEnvironment;

    AppEnvironment(String baseURL, String baseAPIURL, String baseListingAPIURL, String baseCloudinaryResURL) {
        this.baseURL = baseURL;
        this.baseAPIURL = baseAPIURL;
        this.baseListingAPIURL = baseListingAPIURL;
        this.baseCloudinaryResURL = baseCloudinaryResURL;
    }

    /**
     * All four accessors follow the same rule: while Development is current, the value comes from
     * customEnvironment. For example, a base URL typed into the form is returned here once
     * Development is selected.
     */
    public static String baseURL() {
        return currentEnvironment == Development ? customEnvironment.baseURL : currentEnvironment.baseURL;
    }

    public static String baseAPIURL() {
        return currentEnvironment == Development ? customEnvironment.baseAPIURL : currentEnvironment.baseAPIURL;
    }

    public static String baseListingAPIURL() {
        return currentEnvironment == Development ? customEnvironment.baseListingAPIURL : currentEnvironment.baseListingAPIURL;
    }

    public static String baseCloudinaryResURL() {
        return currentEnvironment == Development ? customEnvironment.baseCloudinaryResURL : currentEnvironment.baseCloudinaryResURL;
    }

    public static boolean isDevelopment() {
        return currentEnvironment == Development;
    }

    /**
     * True for every non-production constant other than Development, such as Caltavex_QA or
     * Caltavex_Sysop. It is also true while currentEnvironment is still null.
     */
    public static boolean isStaging() {
        return !isProduction() && !isDevelopment();
    }

    public static boolean isProduction() {
        return currentEnvironment == Caltavex_Production || currentEnvironment == YaFue_Production;
    }

    /**
     * The custom URLs are loaded whatever constant was saved, so Development still works after a
     * restart. The build default is used only when nothing valid was saved.
     */
    public static void init(Context context) {
        currentEnvironment = getSavedEnvironment(context);
        customEnvironment = CustomEnvironment.getCustomEnvironment(context);

        if (currentEnvironment == null) {
            currentEnvironment = getDefaultEnvironment(context);
        }
    }

    /**
     * Release builds, whose package contains neither .qa nor .dev, always get null here, so any
     * saved choice is ignored. An unknown stored name makes valueOf throw; the exception is
     * swallowed and also yields null.
     */
    static AppEnvironment getSavedEnvironment(Context context) {
        AppEnvironment environment = null;

        try {
            if (isDevOrStagingBuild(context)) {
                String selectedEnvironment = getSharedPreferences(context).getString(ENVIRONMENT_PARAM, null);
                environment = selectedEnvironment != null ? AppEnvironment.valueOf(selectedEnvironment) : null;
            }
        } catch (Exception ignore) {
        }

        return environment;
    }

    /**
     * The resource string must match a constant name exactly, including case.
     */
    static AppEnvironment getDefaultEnvironment(Context context) {
        AppEnvironment result;

        try {
            // If the resource is not a constant name, Caltavex_QA is used.
            result = AppEnvironment.valueOf(context.getString(R.string.environment));
        } catch (Exception ignore) {
            result = Caltavex_QA;
        }

        return result;
    }

    /**
     * Does nothing outside dev or QA builds. The dialog lists every constant in declaration order.
     * Picking Development postpones the switch until its URLs have been entered in the form.
     */
    public static void selectEnvironment(final Context context) {
        if (isDevOrStagingBuild(context)) {
            final SingleChoiceDialog<AppEnvironment> dialog = new SingleChoiceDialog<>(context, "escolha o ambiente:", values());
            dialog.setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<AppEnvironment>() {
                @Override
                public void onConfirm(SingleChoiceDialog<AppEnvironment> dialog) {
                    AppEnvironment newEnvironment = dialog.getSelectedValue();

                    if (newEnvironment == AppEnvironment.Development) {
                        showCustomEnvironmentForm(context);
                    } else {
                        AppEnvironment.changeEnvironment(newEnvironment, context);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * The form opens prefilled with Development's defaults. Saving stores the entered URLs before
     * changeEnvironment runs, so they are in place when the switch happens. Dismissing the dialog
     * changes nothing.
     */
    private static void showCustomEnvironmentForm(final Context context) {
        final CustomForm form = new CustomForm(context);

        DialogUtils.getBaseDialogBuilder(context, "entre com os dados das apis:")
                .customView(form.view, false)
                .positiveText("salvar")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        customEnvironment = form.getCustomEnvironment();
                        customEnvironment.save(context);
                        changeEnvironment(AppEnvironment.Development, context);
                    }
                })
                .cancelable(true)
                .build()
                .show();
    }

    /**
     * Choosing the current constant again is skipped, except for Development, whose custom URLs
     * may have just changed. The name is persisted, and the static field is updated before
     * ApiClient.reset, so any URL read after the reset comes from the new environment. An
     * authenticated user is then logged out and MainActivity reopened.
     */
    static void changeEnvironment(AppEnvironment newEnvironment, final Context context) {
        if (!newEnvironment.equals(currentEnvironment) || newEnvironment == Development) {

            getSharedPreferences(context).edit().putString(ENVIRONMENT_PARAM, newEnvironment.toString()).apply();
            currentEnvironment = newEnvironment;

            ApiClient.reset();

            if (SessionManager.isAuthenticated()) {
                SessionManager.logout(new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        MainActivity.openWith(context);
                    }
                });
            }
        }
    }

    /**
     * MODE_PRIVATE keeps this one file, which holds both the selection and the custom URLs,
     * readable by this app only.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(ENVIRONMENT_PARAM, Context.MODE_PRIVATE);
    }

    /**
     * A plain substring test on the package name, so a package containing .qa or .dev anywhere
     * qualifies.
     */
    static boolean isDevOrStagingBuild(Context context) {
        return context.getPackageName().contains(".qa") || context.getPackageName().contains(".dev");
    }

    /**
     * Immutable set of the four URLs used while Development is current. It is built only from
     * preferences or from the form.
     */
    static class CustomEnvironment {

        final String baseURL;
        final String baseAPIURL;
        final String baseListingAPIURL;
        final String baseCloudinaryResURL;

        private CustomEnvironment(String baseURL, String baseAPIURL, String baseListingAPIURL, String baseCloudinaryResURL) {
            this.baseURL = baseURL;
            this.baseAPIURL = baseAPIURL;
            this.baseListingAPIURL = baseListingAPIURL;
            this.baseCloudinaryResURL = baseCloudinaryResURL;
        }

        /**
         * Each key missing from preferences falls back to the matching Development URL, so a fresh
         * install gets the Development defaults.
         */
        static CustomEnvironment getCustomEnvironment(Context context) {
            SharedPreferences prefs = getSharedPreferences(context);
            return new CustomEnvironment(
                    prefs.getString(CUSTOM_BASE_URL_PARAM, Development.baseURL),
                    prefs.getString(CUSTOM_BASE_API_URL_PARAM, Development.baseAPIURL),
                    prefs.getString(CUSTOM_BASE_LISTING_URL_PARAM, Development.baseListingAPIURL),
                    prefs.getString(CUSTOM_CLOUDINARY_PARAM, Development.baseCloudinaryResURL)
            );
        }

        /**
         * apply() writes to disk asynchronously, but the in-memory preferences update at once, so
         * a following getCustomEnvironment already sees these values.
         */
        void save(Context context) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putString(CUSTOM_BASE_URL_PARAM, baseURL);
            editor.putString(CUSTOM_BASE_API_URL_PARAM, baseAPIURL);
            editor.putString(CUSTOM_BASE_LISTING_URL_PARAM, baseListingAPIURL);
            editor.putString(CUSTOM_CLOUDINARY_PARAM, baseCloudinaryResURL);
            editor.apply();
        }
    }

    /**
     * Holds the inflated dialog view, whose four fields are filled by ButterKnife.inject through
     * the matching view injector.
     */
    static class CustomForm {
        @InjectView(R.id.base_url)
        EditText baseUrlView;
        @InjectView(R.id.base_api_url)
        EditText baseApiUrlView;
        @InjectView(R.id.base_listing_url)
        EditText baseListingUrlView;
        @InjectView(R.id.cloudinary_url)
        EditText cloudinaryUrlView;

        public final View view;

        public CustomForm(Context context) {
            view = View.inflate(context, R.layout.dialog_custom_enviroment, null);

            // Binding must happen before the setHint and setText calls below, which would
            // otherwise hit null fields.
            ButterKnife.inject(this, view);

            baseUrlView.setHint("baseURL");
            baseUrlView.setText(AppEnvironment.Development.baseURL);

            baseApiUrlView.setHint("baseApiURL");
            baseApiUrlView.setText(AppEnvironment.Development.baseAPIURL);

            baseListingUrlView.setHint("baseListingURL");
            baseListingUrlView.setText(AppEnvironment.Development.baseListingAPIURL);

            cloudinaryUrlView.setHint("cloudinaryURL");
            cloudinaryUrlView.setText(AppEnvironment.Development.baseCloudinaryResURL);
        }

        /**
         * An empty input is replaced by Development's default, so clearing a field restores that
         * default rather than saving an empty URL.
         */
        public CustomEnvironment getCustomEnvironment() {
            String baseURL = baseUrlView.getText().toString();
            String baseApiURL = baseApiUrlView.getText().toString();
            String baseListingURL = baseListingUrlView.getText().toString();
            String cloudinaryURL = cloudinaryUrlView.getText().toString();

            return new CustomEnvironment(TextUtils.isEmpty(baseURL) ? AppEnvironment.Development.baseURL : baseURL,
                    TextUtils.isEmpty(baseApiURL) ? AppEnvironment.Development.baseAPIURL : baseApiURL,
                    TextUtils.isEmpty(baseListingURL) ? AppEnvironment.Development.baseListingAPIURL : baseListingURL,
                    TextUtils.isEmpty(cloudinaryURL) ? AppEnvironment.Development.baseCloudinaryResURL : cloudinaryURL
            );
        }
    }
}
