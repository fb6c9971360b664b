/*
 * Lets the user pick a product status of active, inactive, or inactive after a number of days, and
 * returns the choice to the caller. openWith starts the screen with the current status and day
 * count. onInit inflates the layout and binds the views, and populate then checks the matching
 * option from those extras. onHintClicked keeps one option checked. save validates the choice,
 * puts the status and, for the by-days option, the parsed day count into the result, records it
 * with saveResult and finishes.
 */
package br.com.caltavex.app.activities.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseNavigationActivity;
import br.com.caltavex.app.models.ProductStatus;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

public class StatusProductPickerActivity extends BaseNavigationActivity {

    @InjectView(R.id.status_product_active)
    RadioButton activeRadioButton;

    @InjectView(R.id.status_product_inactive)
    RadioButton inactiveRadioButton;

    @InjectView(R.id.status_product_inactive_by_days)
    RadioButton inactiveByDaysRadioButton;

    @InjectView(R.id.status_product_day)
    EditText daysView;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_status_product);
        setTitle(R.string.product_status_title);
        ButterKnife.inject(this);
        // populate must come after ButterKnife.inject, because it writes to the bound radio
        // buttons and the day field.
        populate();
    }

    private void populate() {
        ProductStatus status = (ProductStatus) getIntent().getSerializableExtra("product_status");
        // Any status other than Active or Inactive falls to the default branch and is shown as the
        // by-days option.
        switch (status) {
            case Active:
                activeRadioButton.setChecked(true);
                break;
            case Inactive:
                inactiveRadioButton.setChecked(true);
                break;
            default:
                inactiveByDaysRadioButton.setChecked(true);
                // The 35 applies only when no day extra is present; openWith always sets it, so
                // opening with InactiveByDays and 10 checks by-days and shows "10".
                int days = getIntent().getIntExtra("status_product_days", 35);
                daysView.setText(String.valueOf(days));
        }
    }

    @OnClick(R.id.status_product_save)
    public void save() {
        ProductStatus status = getProductStatusSelected();

        // If nothing is checked, or by-days is checked with an empty or unreadable day count, an
        // info dialog is shown and the screen stays open.
        if (status == null)
            DialogUtils.showInfoDialog(this, getString(R.string.product_validation_dialog_title),
                    getString(R.string.product_status_title));
        else if (status == ProductStatus.InactiveByDays && TextUtils.isEmpty(daysView.getText().toString()))
            DialogUtils.showInfoDialog(this, getString(R.string.product_validation_dialog_title),
                    getString(R.string.product_status_inactive_by_days_second));
        else {
            Intent result = new Intent();
            // The result key is "status_product", not the "product_status" key read on input, so
            // callers must read the status under this name.
            result.putExtra("status_product", status);
            if (status == ProductStatus.InactiveByDays) {
                // The empty check above does not catch text that fails int parsing, such as "abc"
                // or a number beyond the int range, so the parse is guarded here and the screen
                // stays open on failure.
                try {
                    result.putExtra("status_product_days", getDaysInactive());
                } catch (NumberFormatException e) {
                    DialogUtils.showInfoDialog(this, getString(R.string.product_validation_dialog_title),
                            getString(R.string.product_status_inactive_by_days_second));
                    return;
                }
            }
            // saveResult also stores the result on the caller's custom back stack entry, which is
            // how a caller finished by BaseActivity receives it after it is recreated.
            saveResult(RESULT_OK, result);
            finish();
        }
    }

    private int getDaysInactive() {
        return Integer.valueOf(daysView.getText().toString());
    }

    /**
     * Each branch checks one option and clears the other two itself, so exactly one of the three
     * is checked after any handled click; other ids change nothing.
     */
    @OnClick({R.id.status_product_active, R.id.status_product_inactive, R.id.status_product_inactive_by_days, R.id.status_product_inactive_by_days_label_second})
    public void onHintClicked(View v) {
        switch (v.getId()) {
            case R.id.status_product_active:
                activeRadioButton.setChecked(true);
                inactiveByDaysRadioButton.setChecked(false);
                inactiveRadioButton.setChecked(false);
                break;
            case R.id.status_product_inactive:
                inactiveRadioButton.setChecked(true);
                inactiveByDaysRadioButton.setChecked(false);
                activeRadioButton.setChecked(false);
                break;
            case R.id.status_product_inactive_by_days:
            case R.id.status_product_inactive_by_days_label_second:
                inactiveByDaysRadioButton.setChecked(true);
                activeRadioButton.setChecked(false);
                inactiveRadioButton.setChecked(false);
                break;
        }
    }

    /**
     * The options are read in the order active, inactive, by-days, so the first checked one wins;
     * null means none is checked, and save reports that with a dialog.
     */
    private ProductStatus getProductStatusSelected() {
        return activeRadioButton.isChecked() ? ProductStatus.Active : (inactiveRadioButton.isChecked() ? ProductStatus.Inactive : (inactiveByDaysRadioButton.isChecked() ? ProductStatus.InactiveByDays : null));
    }

    public static void openWith(BaseActivity activity, ProductStatus status, int daysDisabled) {
        Intent intent = new Intent(activity, StatusProductPickerActivity.class);
        intent.putExtra("product_status", status);
        intent.putExtra("status_product_days", daysDisabled);
        // This screen is itself a BaseActivity subclass, so the overridden startActivityForResult
        // pushes the caller onto the custom back stack and finishes it; request code 140 comes
        // back through that stack.
        activity.startActivityForResult(intent, 140);
    }
}
