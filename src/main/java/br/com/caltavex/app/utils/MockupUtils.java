/*
 * Builds in-memory sample model objects with fixed values: products, coupons, checkout bundles
 * with instalment options, credit cards and suggested search terms. newBundleInfo(Long) maps an id
 * to one preset shape and passes it to the parameterized newBundleInfo. That method creates the
 * coupons, calls newBundle for the priced bundle, derives twelve instalment labels from the bundle
 * total and adds credit cards. isEnabled separately classifies a RetrofitError by its kind.
 */
package br.com.caltavex.app.utils;

import android.text.TextUtils;

import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.models.Instalment;
import br.com.caltavex.app.models.PaymentMethod;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.network.RetrofitError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MockupUtils {

    /**
     * True for every error kind except NETWORK; error must be non-null because getKind is called
     * on it.
     */
    public static boolean isEnabled(RetrofitError error) {
        return error.getKind() != RetrofitError.Kind.NETWORK;
    }

    /**
     * Each call returns a new Product with the same values; price and originalPrice both start at
     * 100, and newBundle lowers price afterwards.
     */
    public static Product newProduct() {
        Product item = new Product();
        item.title = "Teste";
        item.originalPrice = 100f;
        item.price = 100f;
        item.description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.";
        item.defaultPhoto = new Photo("default_avatar_07");
        return item;
    }

    public static Coupon newCoupon() {
        Coupon item = new Coupon();
        item.title = "Teste";
        item.discountPercentage = 12;
        item.value = 10;
        return item;
    }

    /**
     * id must be non-null, since intValue unboxes it, and values outside int range are truncated,
     * so 4294967297L acts as 1. Ids 1 to 8 pick presets; any other id gets 5 available items, no
     * coupons, no address and 2 cards.
     */
    public static CheckoutBundleInfo newBundleInfo(Long id) {
        CheckoutBundleInfo info;
        switch (id.intValue()) {
            case 1:
                info = newBundleInfo(5, 0, 0, 0, true, 2);
                break;
            case 2:
                info = newBundleInfo(3, 2, 0, 0, true, 2);
                break;
            case 3:
                info = newBundleInfo(0, 5, 0, 0, true, 2);
                break;
            case 4:
                info = newBundleInfo(4, 0, 2, 0, true, 2);
                break;
            case 5:
                info = newBundleInfo(3, 0, 0, 10, true, 2);
                break;
            case 6:
                info = newBundleInfo(2, 0, 0, 0, false, 2);
                break;
            case 7:
                info = newBundleInfo(5, 0, 0, 0, false, 2);
                // The shipping type is overridden after the bundle is built, so it has no effect
                // on the prices computed in newBundle.
                info.bundle.shippingType = ShippingType.HandDeliver;
                break;
            case 8:
                info = newBundleInfo(2, 0, 0, 0, false, 0);
                break;
            default:
                info = newBundleInfo(5, 0, 0, 0, false, 2);
                break;
        }

        return info;
    }

    public static CheckoutBundleInfo newBundleInfo(int availableItens, int soldItens, int coupons, float freightDiscount, boolean hasDeliverAddress, int creditCards) {
        CheckoutBundleInfo info = new CheckoutBundleInfo();
        info.coupons = new ArrayList<Coupon>(coupons);
        // Coupon ids start at 1, and coupons at even indexes get discountPercentage 0; with two
        // coupons, id 1 has 0 and id 2 keeps 12. Only the first coupon is attached to the bundle.
        for (int i = 0; i < coupons; i++) {
            Coupon coupon = newCoupon();
            coupon.id = i + 1;
            if (i % 2 == 0) coupon.discountPercentage = 0;
            info.coupons.add(coupon);
        }
        info.bundle = newBundle(availableItens, soldItens, coupons > 0 ? info.coupons.get(0) : null, freightDiscount, hasDeliverAddress);
        info.installments = new ArrayList<Instalment>(12);
        // Builds twelve options numbered 1 to 12. Option 1 shows the full totalPrice and option i
        // shows totalPrice / i, so a total of 120 gives 40 for i = 3. %.2f formats with the
        // default locale's decimal separator.
        for (int i = 1; i < 13; i++) {
            Instalment parcel = new Instalment();
            parcel.installment = i;
            if (i == 1) {
                parcel.label = String.format("á vista R$ %.2f", info.bundle.totalPrice);
            } else {
                parcel.label = String.format("%dx de R$ %.2f (2,99 am)", i, info.bundle.totalPrice / i);
            }
            info.installments.add(parcel);
        }
        info.creditCards = creditCards(creditCards);

        return info;
    }

    public static BundleUnit newBundle(int availableItens, int soldItens, Coupon coupon, float freightDiscount, boolean hasDeliverAddress) {
        BundleUnit bundle = new BundleUnit();
        bundle.id = 1l;
        // 900000 ms puts the expiry 15 minutes after creation.
        bundle.expiresAt = new Date(System.currentTimeMillis() + 900000);
        // Seller and buyer are the same current user; when hasDeliverAddress is true,
        // buyer.defaultAddress is read, so a current user must exist then.
        bundle.seller = SessionManager.getCurrentUser();
        bundle.buyer = bundle.seller;
        // Example with 3 available, 2 sold, a coupon worth 10 and no freight discount: original
        // 500, offer 450, subtotal 500 because items were sold, then 490 after the coupon, and
        // amountPaid 490 + 12.5 - 0 = 502.5.
        bundle.originalPrice = (availableItens + soldItens) * 100;
        bundle.offerPrice = bundle.originalPrice - 50;
        bundle.subtotalPrice = soldItens == 0 ? bundle.offerPrice : bundle.originalPrice;
        bundle.shippingPrice = 12.5f;
        // The discount equals freightDiscount unless 12.5 + freightDiscount is negative, in which
        // case it is the full 12.5; so 10 gives 10 and -20 gives 12.5.
        bundle.shippingDiscountPrice = bundle.shippingPrice + freightDiscount < 0 ? bundle.shippingPrice : freightDiscount;
        bundle.items = new ArrayList<Product>(availableItens);
        Product item;
        for (int i = 0; i < availableItens; i++) {
            item = newProduct();
            item.title = "produto " + i;
            // 50 / availableItens is integer division, so with 3 items each price is 100 - 16 =
            // 84; it runs only inside the loop, so zero items never divides by zero.
            item.price -= 50 / availableItens;
            bundle.items.add(item);
        }
        bundle.soldItems = new ArrayList<Product>(soldItens);
        for (int i = 0; i < soldItens; i++) {
            item = newProduct();
            item.title = "produto vendido " + i;
            bundle.soldItems.add(item);
        }
        bundle.coupon = coupon;
        // The coupon value comes off after the subtotal has been chosen between the offer and
        // original prices.
        bundle.subtotalPrice -= coupon == null ? 0 : bundle.coupon.value;
        bundle.amountPaid = bundle.subtotalPrice + bundle.shippingPrice - bundle.shippingDiscountPrice;
        if (hasDeliverAddress) {
            bundle.address = bundle.buyer.defaultAddress;
        }
        bundle.bsExpiresAt = new Date();

        return bundle;
    }

    /**
     * qty 0 gives an empty list; all cards share the same flag and last digits, and only the first
     * is marked as main.
     */
    public static ArrayList<CreditCard> creditCards(int qty) {
        ArrayList<CreditCard> items = new ArrayList<CreditCard>(qty);
        for (int i = 0; i < qty; i++) {
            CreditCard item = new CreditCard();
            item.id = i + 1;
            item.flag = "mastercard";
            item.lastDigits = "1234";
            item.isMainCard = i == 0;
            items.add(item);
        }
        return items;
    }

    /**
     * The expiry is now plus days on the calendar, rolling over months and years. A promotion is
     * created only when its text is non-empty, with null counting as empty. isUnique is stored in
     * unlimited as given, and the brand and category arrays are stored by reference.
     */
    public static Coupon coupon(String title, String color, String description, int percentage, int price, int days,
                                ShippingType shippingType, PaymentMethod paymentMethod, float minPrice, float maxPrice, boolean isUnique, String[] brands,
                                String[] categories, String promotion) {
        Coupon coupon = new Coupon();
        coupon.title = title;
        coupon.description = description;
        coupon.color = color;
        coupon.discountPercentage = percentage;
        coupon.value = price;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        coupon.expiresAt = calendar.getTime();
        coupon.shippingType = shippingType;
        coupon.paymentMethod = paymentMethod;
        coupon.minPrice = minPrice;
        coupon.maxPrice = maxPrice;
        coupon.unlimited = isUnique;
        coupon.brands = brands;
        coupon.departments = categories;
        if (!TextUtils.isEmpty(promotion)) {
            coupon.promotion = new Promotion();
            coupon.promotion.title = promotion;
        }
        return coupon;
    }

    /**
     * Returns four coupons in a fixed order; the list grows past its initial capacity of three.
     */
    public static ArrayList<Coupon> coupons() {
        ArrayList<Coupon> coupons = new ArrayList<Coupon>(3);
        coupons.add(coupon("vem-que-vem", "#aa85de", "desconto apenas para o produto que você deu o lance e foi recusado.", 12, 0, 22, null, null, 0, 0, false, null,
                null, null));
        coupons.add(coupon("eu tô no app", "#32dcc9", "lorem ipsum", 0, 30, 3, ShippingType.ChargeByWeight, PaymentMethod.CreditCard,
                199, 0, true, new String[]{"zara"}, new String[]{"mocas"}, "Promoção legal"));
        coupons.add(coupon("tiradentes", "#81b3da", "lorem ipsum", 0, 30, 1, ShippingType.HandDeliver, PaymentMethod.BankSlip,
                199, 1990, false, new String[]{"zara", "rayban"}, new String[]{"mocas", "casa"}, null));
        coupons.add(coupon("outro", "#81b3da", "lorem ipsum", 5, 10, 365, null, null, 0, 1990, false, null,
                null, null));
        return coupons;
    }


    /**
     * Returns twelve fixed terms in a fixed order; each is a new FollowedTerm with only its name
     * set.
     */
    public static ArrayList<FollowedTerm> searchesSuggested() {
        ArrayList<FollowedTerm> items = new ArrayList<FollowedTerm>();
        FollowedTerm term;

        term = new FollowedTerm();
        term.name = "acessórios";
        items.add(term);

        term = new FollowedTerm();
        term.name = "sandálias";
        items.add(term);

        term = new FollowedTerm();
        term.name = "vintage";
        items.add(term);

        term = new FollowedTerm();
        term.name = "praia";
        items.add(term);

        term = new FollowedTerm();
        term.name = "vestidos de festa";
        items.add(term);

        term = new FollowedTerm();
        term.name = "saias";
        items.add(term);

        term = new FollowedTerm();
        term.name = "cosméticos";
        items.add(term);

        term = new FollowedTerm();
        term.name = "relógios";
        items.add(term);

        term = new FollowedTerm();
        term.name = "calças";
        items.add(term);

        term = new FollowedTerm();
        term.name = "maquiagem";
        items.add(term);

        term = new FollowedTerm();
        term.name = "lenços";
        items.add(term);

        term = new FollowedTerm();
        term.name = "livros";
        items.add(term);


        return items;
    }

}
