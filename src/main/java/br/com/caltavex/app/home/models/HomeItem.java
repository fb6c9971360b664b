/*
 * Lists the sections of the home screen and, through static switch tables, gives each one its
 * request path, title resource, login need, page width and margin, page size and onboarding rules.
 * The instance methods hand this to the static form of the same name. getFeedObservable picks the
 * home API call for a section, filling in the current user's id, the path and the page size, while
 * getOnboardingObservable and getSaveObservable serve the three sections that have onboarding.
 * relatedParams is static state shared by all sections: setLastProductViewed fills it,
 * hasProductViewed checks it, and the recommended products request sends it as its query.
 */
package br.com.caltavex.app.home.models;

import android.support.annotation.StringRes;

import br.com.caltavex.app.R;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import rx.Observable;

public enum HomeItem {

    Banners,

    ProductsNews,
    ProductsViewed,
    ProductsLiked,
    StoresLiked,
    ProductsRecommended,
    ProductsMySizes,
    ProductsMyBrands,
    ProductsMySearches,
    StoresRecommended,
    Promotions,
    Departments;

    /**
     * Two fixed lists of eleven category keys each, a root key first and then keys that extend it
     * with a hyphen.
     */
    public static final String[] CATEGORIES_MOCAS = new String[] { "mocas", "mocas-roupas-vestidos", "mocas-roupas-blusas", "mocas-roupas-casaquinhos", "mocas-roupas-calcas", "mocas-roupas-saias", "mocas-bolsas", "mocas-calcados", "mocas-acessorios-bijoux", "mocas-acessorios-oculos", "mocas-beleza-maquiagem" };
    public static final String[] CATEGORIES_RAPAZES = new String[] { "rapazes", "rapazes-roupas-camisetas", "rapazes-roupas-camisas", "rapazes-roupas-casacos", "rapazes-roupas-calcas", "rapazes-roupas-bermudas", "rapazes-calcados-tenis", "rapazes-calcados-sapatos", "rapazes-acessorios-oculos", "rapazes-acessorios-relogios", "rapazes-beleza-perfumes" };

    /**
     * Query params for the recommended products request, built from the last viewed product; empty
     * means no product has been viewed.
     */
    static final HashMap<String, Object> relatedParams = new HashMap<>();

    public String getPath() {
        return getPath(this);
    }

    @StringRes
    public int getResTitle() {
        return getResTitle(this);
    }

    public boolean needsAuthenticate() {
        return needsAuthenticate(this);
    }

    public float getPageWidth() {
        return getPageWidth(this);
    }

    public int getPageMargin() {
        return getPageMargin(this);
    }

    public int getPerPage() {
        return getPerPage(this);
    }

    /**
     * Sections with no path here, ProductsMySizes, Banners and Departments, get null;
     * getFeedObservable reads it but uses it only for the products, followed terms and stores
     * calls.
     */
    public static String getPath(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsNews:
                return "new_products";

            case ProductsLiked:
                return "liked_products";

            case ProductsViewed:
                return "viewed_products";

            case ProductsRecommended:
                return "related_products";

            case ProductsMySearches:
                return "followed_terms";

            case ProductsMyBrands:
                return "followed_brands";

            case StoresLiked:
                return "followed_stores";

            case StoresRecommended:
                return "suggested_stores";

            case Promotions:
                return "promotions";

            default:
                return null;
        }
    }

    /**
     * Product rows share one width and margin, the term, store and promotion rows another; Banners
     * and Departments fall to the default and get 0 for both.
     */
    public static float getPageWidth(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsNews:
            case ProductsViewed:
            case ProductsLiked:
            case ProductsRecommended:
            case ProductsMySizes:
                return 0.44444445f;

            case ProductsMySearches:
            case ProductsMyBrands:
            case StoresLiked:
            case StoresRecommended:
            case Promotions:
                return 0.71428573f;

            default:
                return 0;
        }
    }

    public static int getPageMargin(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsNews:
            case ProductsViewed:
            case ProductsLiked:
            case ProductsRecommended:
            case ProductsMySizes:
                return 10;

            case ProductsMySearches:
            case ProductsMyBrands:
            case StoresLiked:
            case StoresRecommended:
            case Promotions:
                return 30;

            default:
                return 0;
        }
    }

    @StringRes
    public static int getResTitle(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsNews:
                return R.string.home_productsNews_title;

            case ProductsLiked:
                return R.string.home_productsLiked_title;

            case ProductsViewed:
                return R.string.home_productsViewed_title;

            case ProductsRecommended:
                return R.string.home_productsRecommended_title;

            case ProductsMySearches:
                return R.string.home_productsSearches_title;

            case ProductsMyBrands:
                return R.string.home_productsBrands_title;

            case StoresLiked:
                return R.string.home_storesLiked_title;

            case StoresRecommended:
                return R.string.home_storesRecommended_title;

            case Promotions:
                return R.string.home_promotions_title;

            case ProductsMySizes:
                return R.string.home_productsSizes_title;

            case Departments:
                return R.string.home_departments_title;

            default:
                return -1;
        }
    }

    /**
     * Only liked, viewed and recommended products and liked stores need a login.
     */
    public static boolean needsAuthenticate(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsLiked:
            case ProductsViewed:
            case ProductsRecommended:
            case StoresLiked:
                return true;

            default:
                return false;
        }
    }

    /**
     * Searches and brands show onboarding when there is no user or the user follows none; sizes
     * show it only for a present user who lacks some sizes, so with no user they show none.
     */
    public static boolean showOnboarding(HomeItem homeItem) {
        User currentUser = SessionManager.getCurrentUser();

        switch (homeItem) {
            case ProductsMySearches:
                return currentUser == null || !currentUser.hasFollowedSearches;

            case ProductsMyBrands:
                return currentUser == null || !currentUser.hasFollowedBrands;

            case ProductsMySizes:
                return currentUser != null && !currentUser.hasAllUserSizes;

            default:
                return false;
        }
    }

    /**
     * Followed searches and brands have no show-all; every other section does.
     */
    public static boolean showAllIsEnabled(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsMySearches:
            case ProductsMyBrands:
                return false;

            default:
                return true;
        }
    }

    /**
     * Page size: for example StoresLiked asks for 3, Promotions 2, and ProductsNews gets the
     * default of 5.
     */
    public static int getPerPage(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsMySearches:
            case ProductsMyBrands:
            case Promotions:
                return 2;

            case StoresLiked:
            case StoresRecommended:
                return 3;

            default:
                return 5;
        }
    }

    public static boolean hasProductViewed() {
        return !relatedParams.isEmpty();
    }

    /**
     * Returns false and sends no event only when the product's id matches the stored product_id. A
     * null product clears the params, and so does any exception during the build, such as a null
     * id, which throws on equals. Both cases, like a new product, return true and send
     * EventLastProductViewedChanged.
     */
    public static boolean setLastProductViewed(Product product) {
        try {
            if (product == null) {
                relatedParams.clear();
            }
            else if (product.id.equals(relatedParams.get("product_id"))) {
                return false;
            }
            else {
                // The params are rebuilt from scratch, so fields missing from the new product do
                // not linger from the last one.
                relatedParams.clear();
                if (product.id != null) {
                    relatedParams.put("product_id", product.id);
                }
                if (product.getCategory() != null) {
                    relatedParams.put("category_id", product.getCategory().remoteId);
                }
                // A zero original price is left out of the query, not sent as 0.
                if (product.originalPrice != 0) {
                    relatedParams.put("original_price", product.originalPrice);
                }
                if (product.size != null) {
                    relatedParams.put("size", product.size);
                }
                if (product.brand != null) {
                    relatedParams.put("brand", product.brand);
                }
                if (product.seoTitle != null) {
                    relatedParams.put("seo_title", product.seoTitle);
                }
            }
        }
        catch (Exception e) {
            relatedParams.clear();
        }

        HomePresenter.sendEvent(new HomePresenter.EventLastProductViewedChanged());
        return true;
    }

    public static Observable<?> getFeedObservable(HomeItem homeItem) {
        User   user   = SessionManager.getCurrentUser();
        // userId stays null when nobody is logged in, and that null is passed on in every call
        // that takes it.
        Long   userId = user == null ? null : user.id;
        String path   = homeItem.getPath();
        int    perPage = homeItem.getPerPage();

        switch (homeItem) {
            case ProductsNews:
            case ProductsLiked:
            case ProductsViewed:
                // These three differ only in path, for example "liked_products" for ProductsLiked.
                return ApiClient.getHomeApi().products(path, userId, perPage);

            case ProductsRecommended:
                // Sends whatever relatedParams holds at this moment, including an empty map if no
                // product has been viewed.
                return ApiClient.getHomeApi().relatedProducts(relatedParams, userId, perPage);

            case ProductsMySearches:
            case ProductsMyBrands:
                return ApiClient.getHomeApi().followedTerms(path, userId, perPage);

            case StoresLiked:
            case StoresRecommended:
                return ApiClient.getHomeApi().stores(path, userId, perPage);

            case Promotions:
                return ApiClient.getHomeApi().promotions(userId, perPage);

            case ProductsMySizes:
                UserSizes userSizes = SessionManager.getUserSizes();
                // Gender falls back to null when there is no user, and the size params to none
                // when no sizes are stored (Retrofit refuses a null query map).
                return ApiClient.getHomeApi().productsBySizes(userId, user == null ? null : user.gender, userSizes != null ? userSizes.getParams() : new HashMap<String, Object>(), perPage);

            case Banners:
                return ApiClient.getHomeApi().banners();

            case Departments:
                // Departments has no feed call and ends up returning null.
                break;
        }
        return null;
    }

    /**
     * Only searches and brands have suggestions to load; any other section gets null.
     */
    public static Observable<?> getOnboardingObservable(HomeItem homeItem) {
        switch (homeItem) {
            case ProductsMySearches:
                return ApiClient.getHomeApi().recommendedSearches("term_suggest");

            case ProductsMyBrands:
                return ApiClient.getHomeApi().recommendedSearches("brand_suggest");
        }

        return null;
    }

    /**
     * body must be a FollowedTerm.Request for searches and brands and a UserSizes.Request for
     * sizes, or the cast throws a ClassCastException; other sections get null.
     */
    public static Observable<?> getSaveObservable(HomeItem homeItem, Object body) {
        switch (homeItem) {
            case ProductsMySearches:
            case ProductsMyBrands:
                return ApiClient.getHomeApi().followSearches((FollowedTerm.Request) body);

            case ProductsMySizes:
                return ApiClient.getHomeApi().setUserSizes((UserSizes.Request) body);
        }

        return null;
    }

}
