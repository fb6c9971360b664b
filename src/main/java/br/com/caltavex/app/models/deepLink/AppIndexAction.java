package br.com.caltavex.app.models.deepLink;

import android.net.Uri;

/**
 * One app-indexing action: a schema.org action type on a page that exists both on the website
 * (webUrl) and in the app (appPathUri, a link of the app's scheme built from a DeepLinkRoutes
 * pattern). AppIndexManager starts, ends and sends these.
 */
public class AppIndexAction {

    public static final String VIEW_ACTION = "http://schema.org/ViewAction";

    public final String title;

    public final Uri webUrl;

    public final Uri appPathUri;

    /**
     * A schema.org action type, e.g. "http://schema.org/ViewAction" or
     * "http://schema.org/LikeAction".
     */
    public final String action;

    /**
     * A view action.
     */
    public AppIndexAction(String title, String webUrl, String appPath) {
        this(title, webUrl, appPath, VIEW_ACTION);
    }

    public AppIndexAction(String title, String webUrl, String appPath, String action) {
        this.title = title;
        this.webUrl = Uri.parse(webUrl);
        this.appPathUri = Uri.parse(appPath);
        this.action = action;
    }
}
