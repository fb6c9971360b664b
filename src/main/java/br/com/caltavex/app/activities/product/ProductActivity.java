/*
 * Base screen for entering a product listing: it binds the form, validates each field and tracks
 * picker results for category, shipping, size, amount and colors, while subclasses supply the
 * actual submission through send and createProgressDialog. Setup runs from onInit, which injects
 * the views and then builds the pickers and validators; when isYafue() returns true it also adds a
 * weight picker that replaces the shipping field. Category and shipping come back from other
 * activities through onActivityResult and are applied by onCategorySelected and
 * onShippingSelected, which are also the methods used when state is restored. Upload progress
 * reported through transferred drives the progress dialog, which is hidden on pause and shown
 * again on resume.
 */
package br.com.caltavex.app.activities.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.newproduct.CategoryPickerActivity;
import br.com.caltavex.app.activities.newproduct.ShippingPickerActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.Amount;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.models.Size;
import br.com.caltavex.app.models.Weight;
import br.com.caltavex.app.network.CountingTypedFile;
import br.com.caltavex.app.upload.PhotoGridFragment;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ImageUtils;
import br.com.caltavex.app.utils.ProductPriceTextWatcher;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.BrandAdapter;
import br.com.caltavex.app.views.newproduct.NewProductPickerItem;
import br.com.caltavex.app.views.widgets.AutocompleteWithHelper;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.EditTextWithHelper;
import br.com.caltavex.app.views.widgets.dialogs.ColorsPickerDialog;
import br.com.caltavex.app.views.widgets.dialogs.MultipleChoiceDialog;
import br.com.caltavex.app.views.widgets.dialogs.ProgressHorizontalDialog;
import br.com.caltavex.app.views.widgets.dialogs.SingleChoiceDialog;
import br.com.caltavex.app.views.widgets.handlers.EditTextValidatorHandler;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

public abstract class ProductActivity extends FragmentActivity implements CountingTypedFile.CountingTypedFileProgressListener {
    /**
     * Set when onPause hid a showing progress dialog, so that onResume knows to show it again.
     */
    boolean showDialog = false;

    @InjectView(R.id.product_title_value) protected EditTextWithHelper productTitleView;
    @InjectView(R.id.product_description_value) protected EditTextWithHelper descriptionView;
    @InjectView(R.id.product_brand_value) protected AutocompleteWithHelper brandView;
    @InjectView(R.id.product_condition_value) protected RadioGroup conditionValueView;
    @InjectView(R.id.product_category_value) protected EditText categoryValueView;
    @InjectView(R.id.product_color) protected EditTextWithHelper colorView;
    @InjectView(R.id.product_size_value) protected EditText sizeView;
    @InjectView(R.id.product_price) protected EditTextWithHelper priceView;
    @InjectView(R.id.product_shipping) protected EditText shippingValueView;
    @InjectView(R.id.scrollView) protected ScrollView scrollView;

    protected ShippingType shippingType;
    protected Boolean shippingInsurance;
    /**
     * Shipping weight; it stays null until a shipping choice or a weight pick sets it, and the
     * shipping validator treats null as missing.
     */
    protected Float weight;
    protected NewProductPickerItem<Size> sizeItemView;
    protected NewProductPickerItem<Weight> weightView;
    protected NewProductPickerItem<Amount> amountItemView;
    protected Category category;
    protected ArrayList<String> colors;
    protected ColorsPickerDialog colorsDialog;

    protected ProgressHorizontalDialog progressDialog;

    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Views must be injected before setupViews runs, because it reads the injected fields.
        ButterKnife.inject(this);
        setupViews();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saves only the picks that exist, as plain values (category slug, size name, amount
        // value), so onRestoreInstanceState can rebuild the model objects from them.
        super.onSaveInstanceState(outState);
        if (category != null)
            outState.putString("category", category.slug);
        if (shippingType != null)
            outState.putSerializable("shipping", shippingType);
        if (weight != null)
            outState.putFloat("shipping_weight", weight);
        if (sizeItemView != null && sizeItemView.getSelectedValue() != null)
            outState.putString("size", sizeItemView.getSelectedValue().name);
        if (amountItemView != null && amountItemView.getSelectedValue() != null)
            outState.putInt("amount", amountItemView.getSelectedValue().value);
        if (shippingInsurance != null)
            outState.putBoolean("shipping_insurance", shippingInsurance);
        if (colors != null)
            outState.putSerializable("colors", colors);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Category is restored first because onCategorySelected loads that category's size list,
        // which the size restore below depends on.
        String categorySlug = savedInstanceState.getString("category");
        if (categorySlug != null)
            onCategorySelected(categorySlug);
        ShippingType savedShippingType = (ShippingType) savedInstanceState.getSerializable("shipping");
        if (savedShippingType != null)
            onShippingSelected(savedShippingType, savedInstanceState.getBoolean("shipping_insurance", false), savedInstanceState.getFloat("shipping_weight"));
        if (savedInstanceState.containsKey("size")) {
            // The size is looked up by the saved category slug and size name; if nothing matches,
            // the size picker keeps its empty selection.
            Size size = Size.load(categorySlug, savedInstanceState.getString("size"));
            if (size != null)
                sizeItemView.setSelectedValue(size);
        }
        if (savedInstanceState.containsKey("amount")) {
            Amount amount = new Amount(savedInstanceState.getInt("amount"));
            amountItemView.setSelectedValue(amount);
        }
        if (savedInstanceState.containsKey("colors"))
            colors = (ArrayList<String>) savedInstanceState.getSerializable("colors");
    }

    @Override protected BaseFragment createFragment() {
        // The cast in getPhotoGridFragment relies on the hosted fragment being of this type.
        return new PhotoGridFragment();
    }

    public PhotoGridFragment getPhotoGridFragment() {
        return (PhotoGridFragment) fragment;
    }

    /**
     * Subclasses build progressDialog here, and setupViews calls it; if the dialog is null,
     * showProgressDialog and dismissProgressDialog simply return false.
     */
    protected abstract void createProgressDialog();

    @Override protected void onResume() {
        super.onResume();
        // The flag is cleared only when the dialog reports that it was shown; otherwise the next
        // resume tries again.
        if (showDialog) {
            if (showProgressDialog()) {
                showDialog = false;
            }
        }
    }

    @Override protected void onPause() {
        // If a showing dialog gets hidden, the flag records it so that onResume can bring it back.
        if (dismissProgressDialog()) {
            showDialog = true;
        }
        super.onPause();
    }

    protected void setupViews() {
        final View photosContainer = ButterKnife.findById(this, R.id.content_view);
        // Posted so it runs after layout, once the measured width is known; the height becomes
        // 0.625 of the width, e.g. 800 px wide gives 500 px high.
        photosContainer.post(new Runnable() {
            @Override public void run() {
                photosContainer.getLayoutParams().height = Math.round(photosContainer.getMeasuredWidth() * 0.625f);
                photosContainer.requestLayout();
            }
        });

        createProgressDialog();
        View decroView = getWindow().getDecorView();
        // Both pickers are built from the window's root view and the ID of their value field;
        // amount receives Amount.values now, while size gets its items later from
        // onCategorySelected.
        sizeItemView = new NewProductPickerItem<>(decroView, getString(R.string.product_size_label), R.id.product_size_value);
        amountItemView = new NewProductPickerItem<>(decroView, getString(R.string.product_amount_label), R.id.product_amount_value, Amount.values);
        brandView.setAdapter(new BrandAdapter(this));
        // Constructed only for its effect on priceView; the instance itself is not kept.
        new ProductPriceTextWatcher(priceView);
        setupValidators();
        // In this mode the weight picker is shown and required, and the shipping field is hidden.
        // Shipping defaults to charge-by-weight with no insurance and weight 0 when no type has
        // been chosen yet.
        if (CaltavexApplication.isYafue()) {
            weightView = new NewProductPickerItem<Weight>(getWindow().getDecorView(), getString(R.string.product_weight_label), R.id.product_shipping_weight, Weight.values) {
                @Override protected void onValueSelected(SingleChoiceDialog<Weight> dialog) {
                    super.onValueSelected(dialog);
                    // An empty pick stores 0 rather than null, so the weight still counts as set.
                    weight = dialog.getSelectedValue() == null ? Float.valueOf(0) : dialog.getSelectedValue().value;
                }
            };
            weightView.valueView.setVisibility(View.VISIBLE);
            weightView.valueView.setValidator(new Validators.NotEmptyValidator());
            shippingValueView.setVisibility(View.GONE);
            if (shippingType == null)
                onShippingSelected(ShippingType.ChargeByWeight, false, 0);
        }
    }

    protected void setupValidators() {
        // The category check reports the empty message whenever no Category was resolved, even if
        // the field shows text.
        categoryValueView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getInvalidMessage(String text) {
                return category == null ? ViewUtils.getString(R.string.empty_invalid_msg) : super.getInvalidMessage(text);
            }
        });
        productTitleView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getInvalidMessage(String text) {
                // A title must be 5 to 100 characters long: a 4-character title gets the minimum
                // message and a 101-character title gets the maximum one.
                return text.length() < 5 ? getString(R.string.product_title_min_invalid_msg) :
                        text.length() > 100 ? getString(R.string.product_title_max_invalid_msg) :
                                super.getInvalidMessage(text);
            }
        });

        descriptionView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getInvalidMessage(String text) {
                // Descriptions shorter than 25 characters are rejected before the not-empty check
                // is reached.
                return text.length() < 25 ? getString(R.string.product_description_invalid_msg) :
                        super.getInvalidMessage(text);
            }
        });

        brandView.setValidator(new EditTextValidatorHandler.Validator() {
            @Override public String getErrorMessage(String value) {
                // Brand is optional: an empty value passes, and a non-empty value fails only when
                // its first character is not a letter or digit, e.g. "#abc".
                return !TextUtils.isEmpty(value) && !firstCharacterIsAlphaNumeric(value) ? getString(R.string.product_brand_invalid_msg) : null;
            }
        });

        priceView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getInvalidMessage(String text) {
                // The price is parsed from only the digits of priceView's text; values below 9 or
                // above 30000 are rejected, so 8 fails and 9 passes.
                long value = ViewUtils.parseLong(getPriceWithoutCurrency());
                return value < 9 ? getString(R.string.product_price_min_invalid_msg) :
                        value > 30000 ? getString(R.string.product_price_max_invalid_msg) :
                                super.getInvalidMessage(text);
            }

            @Override public String getErrorMessage(String text) {
                // The field's error color is set just before the base error message is produced.
                priceView.setErrorColor(getResources().getColor(R.color.red));
                return super.getErrorMessage(text);
            }
        });

        shippingValueView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getInvalidMessage(String text) {
                // Shipping counts as missing only while no weight has been set; onShippingSelected
                // always sets one, even 0.
                return weight == null ? getString(R.string.product_weight_invalid_msg) : super.getInvalidMessage(text);
            }
        });

        sizeView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getErrorMessage(String value) {
                // Size is required only while sizeView is visible, and onCategorySelected shows it
                // only for categories that have sizes.
                return sizeView.getVisibility() == View.VISIBLE ? super.getErrorMessage(value) : null;
            }
        });

        amountItemView.valueView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getInvalidMessage(String text) {
                // Amount is invalid whenever the picker has no selected value, whatever text the
                // field shows.
                return amountItemView.getSelectedValue() == null ? ViewUtils.getString(R.string.empty_invalid_msg) : super.getInvalidMessage(text);
            }
        });
    }

    @Override protected void exitByLogout() {
        // Calls the base finish, which bypasses the overridden finish below, so temporary images
        // are not deleted on this path.
        super.finish();
    }

    @OnClick(R.id.product_category_value) public void selectCategory() {
        CategoryPickerActivity.openWith(this);
    }

    protected void onCategorySelected(String value) {
        // An unknown or null slug resolves to no category: the field is cleared, the size choice
        // is reset and the size field is hidden.
        category = Category.categoryFromSlug(value);
        if (category == null) {
            categoryValueView.setText(null);
            sizeItemView.getDialog().setSelectedValue(null);
            sizeView.setVisibility(View.GONE);
        }
        else {
            // The displayed text is the category path, prefixed with the last parent's name when
            // there is one, e.g. parent A and path B give "A / B".
            Category parent = category.getLastParent();
            String text = category.getPath();
            if (parent != null)
                text = parent.name + " / " + text;
            categoryValueView.setText(text);
            ArrayList<Size> sizes = getSizes(value);
            // The size choice is reset on every category change, since each category has its own
            // size list.
            sizeItemView.getDialog().setSelectedValue(null);

            if (sizes.isEmpty())
                sizeView.setVisibility(View.GONE);
            else {
                sizeView.setVisibility(View.VISIBLE);
                sizeItemView.setItems(sizes);
            }
        }
    }

    private ArrayList<Size> getSizes(String categorySlug) {
        ArrayList<Size> sizes = (ArrayList<Size>) Size.getSizesByCategory(categorySlug);
        // Normalizes the casing of the single-size entry
        for (Size size : sizes) {
            // Stops at the first match, and the name is rewritten in place on the object returned
            // by Size.getSizesByCategory.
            if (size.name.equalsIgnoreCase("\u00fanico")) {
                size.name = "\u00fanico";
                break;
            }
        }
        return sizes;
    }

    @OnClick(R.id.product_color) public void onSelectColors() {
        // The dialog is created on the first click and reused on later clicks.
        if (colorsDialog == null) {
            colorsDialog = new ColorsPickerDialog(this, getString(R.string.product_color_label));
            colorsDialog.setCallback(new MultipleChoiceDialog.MultipleChoiceDialogCallback<String>() {
                @Override public void onConfirm(MultipleChoiceDialog<String> dialog) {
                    onColorsSelected(dialog.getSelectedValues());
                }

                @Override public void onItemClicked(MultipleChoiceDialog<String> dialog, String item, boolean isChecked) {
                    // Keeps at most three picks: when a fourth is checked, the entry at index 2 is
                    // dropped, so [a, b, c, d] becomes [a, b, d].
                    if (dialog.getSelectedValues().size() > 3) {
                        dialog.getSelectedValues().remove(2);
                        dialog.notifyDataSetChanged();
                    }
                }
            });
        }

        colorsDialog.show();
    }

    protected void onColorsSelected(ArrayList<String> values) {
        colors = values;
        // Shows the picks joined by commas, e.g. "red, blue"; an empty list leaves the field
        // empty.
        colorView.setText(TextUtils.join(", ", values));
    }

    @OnClick(R.id.product_shipping) public void selectShipping() {
        // Passes the current price, weight, shipping type and insurance so the picker opens with
        // them; its result comes back through onActivityResult.
        ShippingPickerActivity.openWith(this, getPrice(), weight, shippingType, shippingInsurance);
    }

    protected int getPrice() {
        // Parsed from the digits of the price text, the same way the price validator reads it.
        return ViewUtils.parseInteger(getPriceWithoutCurrency());
    }

    protected String getPriceWithoutCurrency() {
        return ViewUtils.getOnlyNumbers(priceView.getText().toString());
    }

    protected void onShippingSelected(ShippingType type, boolean sendInsurance, float weight) {
        shippingType = type;
        shippingInsurance = sendInsurance;
        // The field is assigned through this because the parameter shadows it.
        this.weight = weight;
        if (type == null)
            shippingValueView.setText(null);
        else
            shippingValueView.setText(type.getNameResource());
    }

    protected boolean isUsed() {
        // True only when the used radio button is checked; no selection counts as not used.
        return conditionValueView.getCheckedRadioButtonId() == R.id.product_condition_used;
    }

    @OnClick(R.id.send) public void onSendClick() {
        send();
    }

    public abstract void send();

    public boolean validate() {
        // Every field is validated without stopping at the first failure, so all invalid fields
        // show their errors at once.
        boolean valid = true;
        if (!shippingValueView.validate()) valid = false;
        if (!priceView.validate()) valid = false;
        if (weightView != null && !weightView.valueView.validate()) valid = false;
        if (!sizeView.validate()) valid = false;
        if (!amountItemView.valueView.validate()) valid = false;
        if (!brandView.validate()) valid = false;
        if (!descriptionView.validate()) valid = false;
        if (!productTitleView.validate()) valid = false;
        if (!categoryValueView.validate()) valid = false;

        ArrayList<String> errors = getErrors();
        // The dialog listing unfilled choices appears only after every field has passed, so it
        // never shows together with field errors.
        if (valid && !errors.isEmpty()) {
            DialogUtils.showInfoDialog(this, getString(R.string.product_validation_dialog_title), TextUtils.join("\n", errors));
            valid = false;
        }
        return valid;
    }

    protected ArrayList<String> getErrors() {
        ArrayList<String> list = new ArrayList<>();
        // -1 is the value RadioGroup returns when no button is checked.
        if (conditionValueView.getCheckedRadioButtonId() == -1) list.add("\t- " + getString(R.string.product_condition_label));
        return list;
    }

    protected boolean firstCharacterIsAlphaNumeric(String brand) {
        // Only called with non-empty text, because the brand validator checks for emptiness first.
        return Character.isLetterOrDigit(brand.charAt(0));
    }

    @Override public void transferred(CountingTypedFile typedFile, long number, long totalSize) {
        // Progress is a whole percentage, e.g. 512 of 2048 bytes gives 25; multiplying before
        // dividing keeps the integer result from rounding down to 0.
        progressDialog.setProgress((int) (100 * number / totalSize));
    }

    protected boolean showProgressDialog() {
        // Returns false when no dialog exists, which onResume and onPause read as nothing shown or
        // hidden.
        return progressDialog != null ? progressDialog.show() : false;
    }

    protected boolean dismissProgressDialog() {
        return progressDialog != null ? progressDialog.dismiss() : false;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are handled only on RESULT_OK: code 129 carries a category slug, 131 carries the
        // shipping choice with insurance and weight, and 137 calls send.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 129:
                    onCategorySelected(intent.getStringExtra("category"));
                    break;
                case 131:
                    onShippingSelected((ShippingType) intent.getSerializableExtra("shipping"), intent.getBooleanExtra("shipping_insurance", false), intent.getFloatExtra("shipping_weight", 0));
                    break;
                case 137:
                    send();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override public void finish() {
        super.finish();
        // Temporary images are deleted after every call to this finish; exitByLogout does not go
        // through it.
        ImageUtils.deleteTemporaryImages(this);
    }

    @Override public boolean addToCustomBackStack(Intent intent, int requestCode) {
        return false;
    }
}
