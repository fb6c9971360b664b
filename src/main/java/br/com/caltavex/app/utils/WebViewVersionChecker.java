package br.com.caltavex.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.managers.SessionManager;

/**
 * Warns when the device's WebView is too old for the site's pages and offers its Play Store page.
 * Only devices from Lollipop on are checked, since the WebView is updated apart from the system
 * only there.
 */
public class WebViewVersionChecker {

    static final String WEBVIEW_PACKAGE = "com.google.android.webview";

    /**
     * The oldest WebView major version (it follows Chrome's) the in-app pages are expected to
     * work on.
     */
    static final int MIN_MAJOR_VERSION = 53;

    /**
     * With onlyOnce, the alert is shown at most once on the device (SessionManager keeps whether
     * it was), however many pages are opened.
     */
    public static void showWebViewAlertIfNecessary(final Context context, boolean onlyOnce) {
        if (onlyOnce && SessionManager.isWebviewAlertShowed()) {
            return;
        }

        final PackageInfo webViewPackage = getWebViewPackage(context);
        int majorVersion = getMajorVersion(webViewPackage);

        if (majorVersion > 0 && majorVersion < MIN_MAJOR_VERSION) {
            SessionManager.setWebviewAlertShowed(true);
            DialogUtils.showConfirmDialog(context,
                    "WebView desatualizado",
                    "Para ver esta página corretamente, atualize o Android System WebView na Play Store.",
                    R.string.ok, R.string.cancel,
                    new DialogUtils.ConfirmAction() {
                        @Override
                        public void confirm() {
                            openStorePage(context, webViewPackage.packageName);
                        }
                    });
        }
    }

    /**
     * Null before Lollipop, or when no WebView package is installed.
     */
    static PackageInfo getWebViewPackage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return context.getPackageManager().getPackageInfo(WEBVIEW_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The first number of the version name: "52.0.2743.98" gives 52. 0 when it is unknown.
     */
    static int getMajorVersion(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.versionName == null) {
            return 0;
        }

        try {
            return Integer.parseInt(packageInfo.versionName.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The Play Store app when installed, its web page otherwise.
     */
    static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            MobileSchemeManager.openExternalUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
