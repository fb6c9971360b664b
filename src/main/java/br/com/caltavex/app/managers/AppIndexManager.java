package br.com.caltavex.app.managers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.deepLink.AppIndexAction;
import br.com.caltavex.app.models.deepLink.DeepLinkRoutes;
import br.com.caltavex.app.utils.ViewUtils;

import java.util.ArrayList;

/**
 * App indexing of the pages the user is on, one per activity (BaseActivity.getAppIndexManager).
 * A screen starts an action when its page shows and ends it when the page goes; a one-off action
 * (a like, a want) is sent, that is started and ended at once. Every step is written to the log.
 */
public class AppIndexManager {

    final Context context;

    /**
     * The actions started and not yet ended.
     */
    final ArrayList<AppIndexAction> runningActions = new ArrayList<>();

    public AppIndexManager(Context context) {
        this.context = context;
    }

    public void connect() {
        LogManager.d("AppIndex connect: " + context.getClass().getSimpleName());
    }

    /**
     * Ends the actions still running.
     */
    public void disconnect() {
        while (!runningActions.isEmpty()) {
            endAction(runningActions.get(0));
        }
        LogManager.d("AppIndex disconnect: " + context.getClass().getSimpleName());
    }

    public void startAction(AppIndexAction action) {
        if (action != null) {
            runningActions.add(action);
            log("start", action);
        }
    }

    /**
     * An action that was not started, or null (a screen that had nothing to index), is ignored.
     */
    public void endAction(AppIndexAction action) {
        if (action != null && runningActions.remove(action)) {
            log("end", action);
        }
    }

    public void sendAction(AppIndexAction action) {
        startAction(action);
        endAction(action);
    }

    void log(String step, AppIndexAction action) {
        LogManager.d(String.format("AppIndex %s: %s \"%s\" %s %s", step, action.action, action.title, action.webUrl, action.appPathUri));
    }

    /**
     * The listing of a category, or null when the params have no category slug. The title is the
     * category's name, or the slug when the category is not stored.
     */
    public static AppIndexAction getProductsByCategoryAction(ProductListParams params) {
        if (params == null || TextUtils.isEmpty(params.categorySlug)) {
            return null;
        }

        String slug = params.categorySlug;
        Category category = Category.categoryFromSlug(slug);

        return new AppIndexAction(
                category != null ? category.name : slug,
                ViewUtils.getString(DeepLinkRoutes.Category.httpPattern).replace("{category_slug}", slug),
                DeepLinkRoutes.Category.pattern.replace("{category_slug}", slug));
    }

    /**
     * The results of a text search, or null when the params have no query. Spaces travel as
     * hyphens, which link parsing turns back into spaces (ProductListParams.parseParams).
     */
    public static AppIndexAction getProductSearchAction(ProductListParams params) {
        if (params == null || TextUtils.isEmpty(params.query)) {
            return null;
        }

        String query = Uri.encode(params.query.trim().replace(" ", "-"));

        return new AppIndexAction(
                params.query,
                ViewUtils.getString(DeepLinkRoutes.Search.httpPattern) + "?query=" + query,
                DeepLinkRoutes.Search.pattern + "?query=" + query);
    }
}
