/*
 * Runs checkout for a single product in a web page, exposing JSInterface to the page's scripts
 * under the name "Checkout". Closing is two-step: finish runs FINISH_COMMAND, which reads the data
 * attributes of .js-webview-data and calls Checkout.finish. That call stores result 225 with an
 * expiry Date or 234 for a reserved unit, then closes; if the script fails, the screen closes with
 * no result. Once onSuccess has set success, back goes to the main screen and each finished page
 * load sends SUCCESS_COMMAND, so the page reports the purchase to purchaseSuccess for tracking.
 */
package br.com.caltavex.app.activities.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.fragments.WebPageFragment;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.Purchase;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.webview.WebChromeClient;
import br.com.caltavex.app.tracking.TrackingManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CheckoutActivity extends WebPageActivity implements WebPageFragment.WebViewListener {

    /**
     * Read from the "product" extra; used for tracking and for clearing the product's open
     * purchase.
     */
    Product product;

    /**
     * Once set by onSuccess, it changes both what back does and what a finished page load runs.
     */
    boolean success;

    /**
     * Each command reads the jQuery data() of .js-webview-data, turns it into a JSON string, and
     * passes it to the JSInterface method of the same name.
     */
    public static final String FINISH_COMMAND = "Checkout.finish(JSON.stringify($('.js-webview-data').data()))";
    public static final String SUCCESS_COMMAND = "Checkout.purchaseSuccess(JSON.stringify($('.js-webview-data').data()))";

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The name "Checkout" matches the object the two commands call, which is how page script
        // reaches JSInterface.
        getWebFragment().getWebView().addJavascriptInterface(new JSInterface(), "Checkout");
        getWebFragment().setWebViewListener(this);

        product = getIntent().getParcelableExtra("product");
        // savedInstanceState is null only on first creation, so begin-checkout is tracked once,
        // not again when the activity is recreated.
        if(savedInstanceState == null){
            TrackingManager.sendBeginCheckout(product);
        }
    }

    /**
     * Método para tratar o retorno da webview.
     * Os dados necessários estão nos data atributos do elemento .js-webview-data
     */
    @Override
    public void finish() {
        // WebView calls must run on the UI thread, and finish can also be reached from other
        // paths.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the script logs an error, the screen closes directly with no result;
                // otherwise the page's call to JSInterface.finish closes it.
                getWebFragment().executeJS(FINISH_COMMAND, new WebChromeClient.JSListener() {
                    @Override
                    public void onFailure(ConsoleMessage consoleMessage) {
                        forceFinish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After a purchase, back leaves checkout for the main screen instead of replaying its
        // pages.
        if(success){
            returnToMain();
        }else{
            // Web history is used first; only on the first page does back go through the finish
            // flow.
            if(getWebFragment().getWebView().canGoBack()){
                super.onBackPressed();
            }else{
                finish();
            }
        }
    }

    public void onSuccess(){
        success = true;
        setToolbarIcon(R.drawable.ico_close);
        tintToolBarIcon(R.color.gray);

        // Remove a compra aberta do produto.
        PurchaseOpenedManager.removeProductPurchase(product);

        // The user is refreshed only when personal details are incomplete, and the response is not
        // handled here.
        if(!SessionManager.getCurrentUser().completedPersonalDetail()){
            apiRequestsManager.startRequest(ApiClient.getApi().currentUser(), new CallbackApi<>(false));
        }
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageFinished() {
        // Runs on every page load after success, so the page can report the purchase to
        // purchaseSuccess.
        if(success){
            getWebFragment().executeJS(SUCCESS_COMMAND);
        }
    }

    @Override
    public boolean addToCustomBackStack(Intent intent, int requestId) {
        // Returns false for every intent and request id.
        return false;
    }



    /**
     * Android calls these methods on a WebView background thread, not the UI thread.
     */
    class JSInterface {
        /**
         * Chamado pela página com os dados da compra concluída.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void purchaseSuccess(String purchase) {
            try {
                // Only payloads containing "productTitle" are parsed; any parse or tracking error
                // is logged and never passed back to the page.
                if(purchase.contains("productTitle")){
                    Purchase purchaseObj = ApiClient.builder.create().fromJson(purchase, Purchase.class);
                    TrackingManager.sendCheckout(purchaseObj, product);
                }
            } catch (Exception e) {
                LogManager.e(e);
            }
        }

        /**
         * Chamado pela página ao encerrar o checkout; salva o resultado e fecha a tela.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void finish(String resultObj) {
            // Invalid data skips saving a result, but the screen still closes.
            if (!isInvalidData(resultObj)) {
                try {
                    JSONObject object = new JSONObject(resultObj);
                    if(object.has("timer")){
                        String expiresAt = object.getString("timer");
                        // The pattern expects a numeric zone offset after the time; text in
                        // another form throws and is logged below.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                        Date date = dateFormat.parse(expiresAt);

                        if(date != null){
                            // A "timer" key wins over "unitReserved" when both exist; with neither
                            // key, no result is saved.
                            saveResult(225, new Intent().putExtra("timer", date));
                        }
                    }else if(object.has("unitReserved")){
                        saveResult(234, null);
                    }
                }catch (Exception e){
                    // The raw JSON is kept in the logged exception for context.
                    Exception ee = new Exception("JSON: "+resultObj, e);
                    LogManager.e(ee);
                }
            }

            // Closes in every case, with or without a saved result.
            forceFinish();
        }

        protected boolean isInvalidData(String resultObj) {
            // Empty text, null, or the literal text "undefined" in any case counts as no data.
            return TextUtils.isEmpty(resultObj) || resultObj.equalsIgnoreCase("undefined");
        }
    }

    public static void openWith(Activity activity, Product product, boolean useCredits, ListingStamp stamp) {
        // A null product starts nothing; otherwise the purchase URL and product are passed with
        // request code 125.
        if(product != null){
            Intent intent = new Intent(activity, CheckoutActivity.class);
            intent.putExtra("url", WebPage.getPurchaseUrl(product.id, useCredits, stamp));
            intent.putExtra("product", product);

            activity.startActivityForResult(intent, 125);
        }
    }

}
