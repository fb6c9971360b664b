/*
 * Keeps locally stored open purchases (PurchaseOpened) and their product rows (PurchaseProduct) in
 * step with the product lists the app receives. saveBundle reconciles a user's bundle: rows whose
 * product id matches are reused, missing ones are created and leftovers are deleted. saveProduct
 * gives a single product its own PurchaseOpened instead. Removal goes through
 * removePurchaseOpened, which deletes the product rows before their parent purchase, and listing
 * and counting pass straight to PurchaseOpened's static queries.
 */
package br.com.caltavex.app.managers;

import android.content.Context;

import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.PurchaseOpened;
import br.com.caltavex.app.models.PurchaseProduct;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.pagination.ArrayPagedList;

import java.util.ArrayList;

public class PurchaseOpenedManager {

    /**
     * Returns null for a null user; otherwise returns the rows in the order of products. Example:
     * existing rows for ids 1, 2, 3 and products with ids 2 and 4 reuse row 2, create a row for 4,
     * delete rows 1 and 3, and return [2, 4]. A null products list returns an empty list and
     * deletes every existing row.
     */
    public static ArrayList<PurchaseProduct> saveBundle(User user, ArrayList<Product> products) {

        if (user == null) {
            return null;
        }

        PurchaseOpened bundle = PurchaseOpened.saveOrCreateBundle(user);
        ArrayList<PurchaseProduct> updated = new ArrayList<>();

        int index;
        PurchaseProduct product;
        ArrayList<PurchaseProduct> existing = bundle.getProducts();
        if (products != null) {
            for (Product item : products) {
                index = getIndex(existing, item);
                if (index == -1) {
                    product = new PurchaseProduct(bundle, item.id);
                } else {
                    // Taking the matched row out of existing is what keeps it out of the deletion
                    // loop below, and a later product with the same id then gets a fresh row.
                    product = existing.remove(index);
                }
                product.update(item);
                updated.add(product);
            }
        }

        // Whatever is left was not part of the new bundle
        if (existing != null) {
            for (PurchaseProduct item : existing) {
                item.delete();
            }
        }
        return updated;
    }

    /**
     * Linear search for the first row whose productId equals target.id, giving its position or -1.
     * index is raised before the test, so a match on the first row yields 0. target.id must be
     * non-null because equals is called on it.
     */
    private static int getIndex(ArrayList<PurchaseProduct> existing, Product target) {
        int index = -1;
        if (existing != null) {
            for (PurchaseProduct item : existing) {
                ++index;
                if (target.id.equals(item.productId)) {
                    return index;
                }
            }
        }
        return -1;
    }

    public static void deleteProductPurchaseList(ArrayList<PurchaseProduct> purchaseProducts) {
        if (purchaseProducts == null || purchaseProducts.size() == 0) {
            return;
        }

        for (PurchaseProduct product : purchaseProducts) {
            product.delete();
        }
    }

    public static void removeBundlePurchase(User user) {
        PurchaseOpened purchase = PurchaseOpened.getBundle(user);
        if (purchase != null) {
            removePurchaseOpened(purchase);
        }
    }

    /**
     * purchaseOpened must be non-null; its product rows are deleted first, then the purchase
     * itself.
     */
    public static void removePurchaseOpened(PurchaseOpened purchaseOpened) {
        deleteProductPurchaseList(purchaseOpened.getProducts());
        purchaseOpened.delete();
    }

    public static void saveBundleInfo(User user, BundleUnit bundleUnit) {
        if (user == null || bundleUnit == null) return;
        PurchaseOpened purchaseOpened = PurchaseOpened.getBundle(user);

        if (purchaseOpened != null) {
            purchaseOpened.saveBundleInfo(bundleUnit);
        }
    }

    /**
     * The product is added and the profile screen opened only when the bundle has no valid bundle
     * id; otherwise the call does nothing.
     */
    public static void addProductAndOpenBundle(Context context, User user, Product product) {

        if (product == null || user == null) {
            return;
        }

        PurchaseOpened openedBundle = PurchaseOpened.saveOrCreateBundle(user);
        if (openedBundle != null && !openedBundle.hasValidBundleId()) {
            updatePurchaseProduct(openedBundle, product);
            ProfileFragment.openWithUser(context, user);
        }
    }

    public static void saveProduct(Product product) {
        if (product == null) return;

        PurchaseOpened openedProduct = PurchaseOpened.saveOrCreateProduct(product);

        if (openedProduct != null) {
            updatePurchaseProduct(openedProduct, product);
        }
    }

    /**
     * A row is created only when none exists for this purchase id and product id; an existing row
     * is left as it is and not updated.
     */
    private static void updatePurchaseProduct(PurchaseOpened purchaseOpened, Product product) {
        PurchaseProduct purchaseProduct = PurchaseProduct.load(purchaseOpened.getId(), product.id);

        if (purchaseProduct == null) {
            new PurchaseProduct(purchaseOpened, product.id).update(product);
        }
    }

    public static void removeProductPurchase(Product product) {
        PurchaseOpened productPurchase = PurchaseOpened.getByProduct(product);
        if (productPurchase != null) {
            removePurchaseOpened(productPurchase);
        }
    }

    public static int getCounter() {
        return PurchaseOpened.getCounter();
    }

    /**
     * Wraps one page of results in an ArrayPagedList for paging callers.
     */
    public static ArrayPagedList<PurchaseOpened> getPurchaseOpenedList(int page) {
        ArrayPagedList<PurchaseOpened> purchaseOpeneds = new ArrayPagedList<>();
        purchaseOpeneds.addAll(PurchaseOpened.getAll(page));
        return purchaseOpeneds;
    }

    public static ArrayList<PurchaseOpened> getPurchaseOpenedListByLimit(int currentPage) {
        return PurchaseOpened.getAllUntilCurrentPage((currentPage));
    }
}
