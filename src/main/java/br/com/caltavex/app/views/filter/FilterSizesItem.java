/*
 * Runs a filter row that opens a dialog where the user picks shirt, pants and shoe sizes, then
 * shows the picks as a summary on the row. The constructor builds the dialog and binds the widget
 * fields into its content, so every method that touches those fields relies on that step.
 * setValues then creates one adapter per non-empty kind, and the rest of the class treats a null
 * adapter as "kind not offered". The "my size" switch fetches the user's own sizes once, then
 * either applies them or removes them. Any manual edit that departs from those sizes turns the
 * switch off again, using the ignoreMySizeChanged flag so that the switch listener skips that
 * change.
 */
package br.com.caltavex.app.views.filter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.UserSizesAdapter;
import br.com.caltavex.app.views.widgets.ProductFilterFacetView;
import br.com.caltavex.app.views.widgets.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import retrofit2.Response;

public class FilterSizesItem extends FilterItem<ProductFilterFacetView> implements View.OnClickListener, UserSizesAdapter.UserSizesListener {

    @InjectView(R.id.filter_my_size)
    Switch filterMySize;
    @InjectView(R.id.progress)
    View loadingView;
    @InjectView(R.id.sizes_shirt_options)
    GridView shirtOptionsView;
    @InjectView(R.id.sizes_pants_options)
    GridView pantsOptionsView;
    @InjectView(R.id.sizes_shoes_options)
    GridView shoesOptionsView;

    @InjectView(R.id.sizes_shirt_title)
    TextView shirtTitleView;
    @InjectView(R.id.sizes_pants_title)
    TextView pantsTitleView;
    @InjectView(R.id.sizes_shoes_title)
    TextView shoesTitleView;

    UserSizes mySizes;
    UserSizesAdapter shirtAdapter;
    UserSizesAdapter pantsAdapter;
    UserSizesAdapter shoesAdapter;
    MaterialDialog dialog;
    /**
     * Set by setMySizeChecked so that the next mySizeChanged call is skipped once, then cleared by
     * that call.
     */
    boolean ignoreMySizeChanged = false;

    public FilterSizesItem(View view, int id) {
        super(view, id);

        // Must run before any other call, because createDialog is what fills the widget fields.
        dialog = createDialog();
        this.view.setOnClickListener(this);
    }

    public MaterialDialog createDialog() {
        MaterialDialog.Builder dialogBuilder = getBaseDialogBuilder();

        dialogBuilder.title(getContext().getString(R.string.filter_sizes_dialog_title));

        View content = View.inflate(getContext(), R.layout.item_filter_sizes, null);
        // Binds the fields to widgets inside the dialog content, not inside the row's own view,
        // and attaches the switch listener.
        ButterKnife.inject(this, content);

        dialogBuilder.customView(content, true);
        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                onPositiviteClick();
            }
        });

        return dialogBuilder.build();
    }

    public void onPositiviteClick() {
        // Writes the summary text onto the row when the dialog is confirmed.
        view.setValue(toString());
    }

    @Override
    public String toString() {
        // Each kind that has an adapter and a non-empty selection adds one comma-joined group, and
        // the groups are joined with a bullet. Shirts [P, M], no pants and shoes [40] give "P, M •
        // 40". With nothing selected the result is an empty string.
        ArrayList<String> textSizes = new ArrayList<String>(3);

        if (shirtAdapter != null) {
            ArrayList<String> selectedShirtSizes = shirtAdapter.getSelectedOptions();

            if (!selectedShirtSizes.isEmpty()) {
                String shirtSizes = TextUtils.join(", ", selectedShirtSizes);
                textSizes.add(shirtSizes);
            }
        }

        if (pantsAdapter != null) {
            ArrayList<String> selectedPantsSizes = pantsAdapter.getSelectedOptions();

            if (!selectedPantsSizes.isEmpty()) {
                String pantsSizes = TextUtils.join(", ", selectedPantsSizes);
                textSizes.add(pantsSizes);
            }
        }

        if (shoesAdapter != null) {
            ArrayList<String> selectedShoesSizes = shoesAdapter.getSelectedOptions();
            if (!selectedShoesSizes.isEmpty()) {
                String shoesSizes = TextUtils.join(", ", selectedShoesSizes);
                textSizes.add(shoesSizes);
            }
        }

        return TextUtils.join(" \u2022 ", textSizes);
    }

    @Override
    public void onClick(View v) {
        DialogUtils.show(dialog);
    }

    public boolean isMySizesChecked() {
        return filterMySize.isChecked();
    }

    public UserSizes getMySizes() {
        return mySizes;
    }

    public void setMySizes(UserSizes mySizes) {
        this.mySizes = mySizes;
    }

    @Override
    public void onSelectedOptionsChanged(UserSizesAdapter adapter) {
        // Does nothing while the switch is off or the user's sizes are not loaded. The adapter
        // argument is ignored: all three kinds are checked, and a kind without an adapter counts
        // as matching.
        if (filterMySize.isChecked() && mySizes != null) {
            boolean checked = true;

            boolean shirtSizesChecked = true;
            if (shirtAdapter != null) {
                ArrayList<String> shirtSelectedValues = shirtAdapter.getSelectedOptions();
                // List equals compares elements in order, so the same sizes in a different order
                // also count as a mismatch.
                if (shirtSelectedValues.equals(mySizes.shirtsSizes) == false) {
                    shirtSizesChecked = false;
                }
            }

            boolean pantsSizesChecked = true;
            if (pantsAdapter != null) {
                ArrayList<String> pantsSelectedValues = pantsAdapter.getSelectedOptions();
                if (pantsSelectedValues.equals(mySizes.pantsSizes) == false) {
                    pantsSizesChecked = false;
                }
            }

            boolean shoesSizesChecked = true;
            if (shoesAdapter != null) {
                ArrayList<String> shoessSelectedValues = shoesAdapter.getSelectedOptions();
                if (shoessSelectedValues.equals(mySizes.shoesSizes) == false) {
                    shoesSizesChecked = false;
                }
            }

            checked = shirtSizesChecked && pantsSizesChecked && shoesSizesChecked;

            if (checked == false) {
                // Goes through setMySizeChecked so the listener skips this change and the user's
                // manual picks are not removed.
                setMySizeChecked(false);
            }
        }
    }

    public void setValues(UserSizes sizes) {
        // Hides the whole row, and leaves the adapters as they were.
        if (sizes == null || sizes.isEmpty()) {
            hide();
        } else {
            shirtAdapter = setupSizes(UserSizes.Kind.Shirts, sizes, shirtOptionsView);
            pantsAdapter = setupSizes(UserSizes.Kind.Pants, sizes, pantsOptionsView);
            shoesAdapter = setupSizes(UserSizes.Kind.Shoes, sizes, shoesOptionsView);
        }
    }

    /**
     * Returns null for an empty kind and hides that kind's title and grid. Callers store this
     * result, so null marks the kind as absent everywhere else.
     */
    public UserSizesAdapter setupSizes(UserSizes.Kind kind, UserSizes userSizes, GridView gridView) {
        UserSizesAdapter adapter = null;

        if (userSizes.isEmpty(kind)) {
            setOptionsVisibility(kind, View.GONE);
        } else {
            adapter = new UserSizesAdapter(getContext(), userSizes.get(kind), this);
            adapter.setupGrid(gridView, 5);
            adapter.setMaxSelection(-1);

            setOptionsVisibility(kind, View.VISIBLE);
        }

        return adapter;
    }

    public void setIncludeMySize(boolean includeMySize) {
        filterMySize.setVisibility(includeMySize ? View.VISIBLE : View.GONE);
    }

    // Changes the switch programmatically without triggering mySizeChanged's handling
    public void setMySizeChecked(boolean value) {
        // CompoundButton notifies only on a real state change, so the flag is raised only then.
        // Raising it without a change would make the next user toggle be ignored.
        if (value != filterMySize.isChecked()) {
            ignoreMySizeChanged = true;
        }
        filterMySize.setChecked(value);
    }

    @OnCheckedChanged(R.id.filter_my_size)
    public void mySizeChanged(final boolean checked) {
        if (ignoreMySizeChanged) {
            ignoreMySizeChanged = false;
        } else {
            // The user's sizes are fetched on the first toggle only, and the option groups stay
            // hidden behind the loading view until the request ends.
            if (mySizes == null) {
                showLoading();

                ApiClient.getApi().listMySizes().enqueue(new CallbackApi<UserSizes>() {
                    @Override
                    public void success(UserSizes userSizes, Response response) {
                        super.success(userSizes, response);
                        // Results are dropped when getContext() returns null.
                        if (getContext() != null) {
                            // Sorted before being stored, so later comparisons in
                            // onSelectedOptionsChanged use the sorted lists.
                            userSizes.sort();
                            mySizes = userSizes;
                            showOptions();
                            // Applies the toggle the user made, using the state captured when the
                            // request started.
                            handleMySizeChanged(checked);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        super.failure(retrofitError);
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "não foi possivel acessar os tamanhos", Toast.LENGTH_SHORT).show();

                            // Puts the switch back to its previous state, and the flag keeps that
                            // reversal from starting a new fetch.
                            setMySizeChecked(!checked);
                            showOptions();
                        }
                    }
                });
            } else {
                handleMySizeChanged(checked);
            }
        }
    }

    private void handleMySizeChanged(boolean checked) {
        // On, each adapter's selection is replaced by a copy of the user's sizes. Off, only those
        // sizes are removed, so other picks stay. Both callers guarantee mySizes is non-null here.
        if (checked) {
            setAdapterSelectedValues(UserSizes.Kind.Shirts, mySizes);
            setAdapterSelectedValues(UserSizes.Kind.Pants, mySizes);
            setAdapterSelectedValues(UserSizes.Kind.Shoes, mySizes);
        } else {
            if (shirtAdapter != null) shirtAdapter.removeSelectedOptions(mySizes.shirtsSizes);
            if (pantsAdapter != null) pantsAdapter.removeSelectedOptions(mySizes.pantsSizes);
            if (shoesAdapter != null) shoesAdapter.removeSelectedOptions(mySizes.shoesSizes);
        }
    }

    private void showOptions() {
        loadingView.setVisibility(View.GONE);

        // Shows again only the kinds that have an adapter, undoing showLoading.
        setOptionsVisibility(UserSizes.Kind.Shirts, shirtAdapter == null ? View.GONE : View.VISIBLE);
        setOptionsVisibility(UserSizes.Kind.Pants, pantsAdapter == null ? View.GONE : View.VISIBLE);
        setOptionsVisibility(UserSizes.Kind.Shoes, shoesAdapter == null ? View.GONE : View.VISIBLE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        setOptionsVisibility(UserSizes.Kind.Shirts, View.GONE);
        setOptionsVisibility(UserSizes.Kind.Pants, View.GONE);
        setOptionsVisibility(UserSizes.Kind.Shoes, View.GONE);
    }

    private void setOptionsVisibility(UserSizes.Kind kind, int visibility) {
        switch (kind) {
            case Shirts:
                shirtTitleView.setVisibility(visibility);
                shirtOptionsView.setVisibility(visibility);
                break;
            case Pants:
                pantsTitleView.setVisibility(visibility);
                pantsOptionsView.setVisibility(visibility);
                break;
            case Shoes:
                shoesTitleView.setVisibility(visibility);
                shoesOptionsView.setVisibility(visibility);
                break;
        }
    }

    public void setSelectedValues(UserSizes userSizes) {
        // A null argument also turns the switch off without triggering its handling, and null is
        // passed on to each adapter below.
        if (userSizes == null) {
            setMySizeChecked(false);
        }

        setAdapterSelectedValues(UserSizes.Kind.Shirts, userSizes);
        setAdapterSelectedValues(UserSizes.Kind.Pants, userSizes);
        setAdapterSelectedValues(UserSizes.Kind.Shoes, userSizes);

        // Refreshes the row summary without waiting for the dialog to be confirmed.
        view.setValue(toString());
    }

    protected void setAdapterSelectedValues(UserSizes.Kind kind, UserSizes userSizes) {
        UserSizesAdapter adapter = getAdapter(kind);
        if (adapter != null) {
            ArrayList<String> items = null;
            if (userSizes != null) {
                items = userSizes.get(kind);
            }

            if (items != null) {
                // Copies the list so the adapter's later edits do not change the lists inside
                // userSizes, such as mySizes, which onSelectedOptionsChanged compares against.
                items = new ArrayList<String>(items);
            }

            adapter.setSelectedOptions(items);
        }
    }

    /**
     * Returns null for a kind that has no adapter, which setAdapterSelectedValues treats as
     * nothing to do.
     */
    private UserSizesAdapter getAdapter(UserSizes.Kind kind) {
        UserSizesAdapter adapter = null;

        switch (kind) {
            case Shirts:
                adapter = shirtAdapter;
                break;
            case Pants:
                adapter = pantsAdapter;
                break;
            case Shoes:
                adapter = shoesAdapter;
                break;
        }

        return adapter;
    }

    public UserSizes getSelectedValues() {
        // Kinds without an adapter are left unset in the returned object.
        UserSizes userSizes = new UserSizes();

        if (shirtAdapter != null) {
            userSizes.set(UserSizes.Kind.Shirts, shirtAdapter.getSelectedOptions());
        }

        if (pantsAdapter != null) {
            userSizes.set(UserSizes.Kind.Pants, pantsAdapter.getSelectedOptions());
        }

        if (shoesAdapter != null) {
            userSizes.set(UserSizes.Kind.Shoes, shoesAdapter.getSelectedOptions());
        }

        return userSizes;
    }
}
