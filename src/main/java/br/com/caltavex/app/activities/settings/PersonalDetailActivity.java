/*
 * Shows and edits the signed-in user's personal data and address, in one of four modes chosen by
 * the Type extra. onInit reads the mode and setupViews fills the form from the session user, hides
 * fields the mode does not need and installs validators. Typing a valid zipcode fetches an address
 * and fills street, neighborhood, state and city pickers. On save, validate() checks the visible
 * fields; in ChangeAddress mode the edited address is returned to the caller, otherwise the
 * session user is updated and sent to the API. Server field errors are then shown inline or in a
 * retry dialog.
 */
package br.com.caltavex.app.activities.settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Address;
import br.com.caltavex.app.models.AddressByZipcode;
import br.com.caltavex.app.models.City;
import br.com.caltavex.app.models.State;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserPersonalDetail;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.ApiError;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.picker.ItemPicker;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.dialogs.SingleChoiceDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

/**
 * The activity is its own date-set listener, so a date picked in the dialog arrives in onDateSet.
 */
public class PersonalDetailActivity extends BaseAppbarActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Intent extra keys: one for the Type mode, one for the Address handed in by the caller and
     * returned in the result.
     */
    private static final String TYPE = "user_data_type";
    private static final String ADDRESS = "change_address";

    /**
     * Opens the screen in the given mode with no address, so populateAddress falls back to the
     * user's default address.
     */
    public static void openWith(Activity parent, Type type) {
        Intent intent = new Intent(parent, PersonalDetailActivity.class);
        intent.putExtra(TYPE, type);
        parent.startActivityForResult(intent, 137);
    }

    /**
     * Always uses ChangeAddress mode and hands the address in to be edited. The request code
     * differs from the other entry point's.
     */
    public static void openWith(Activity parent, Address address) {
        Intent intent = new Intent(parent, PersonalDetailActivity.class);
        intent.putExtra(TYPE, Type.ChangeAddress);
        intent.putExtra(ADDRESS, address);
        parent.startActivityForResult(intent, 141);
    }

    @InjectView(R.id.user_name)
    EditText nameView;
    @InjectView(R.id.user_email)
    EditText emailView;
    @InjectView(R.id.user_gender)
    EditText genderView;
    @InjectView(R.id.user_taxpayer_registry)
    EditText taxpayerRegistryView;
    @InjectView(R.id.user_phone_ddd)
    EditText dddView;
    @InjectView(R.id.user_phone)
    EditText phoneView;
    @InjectView(R.id.user_phone_container)
    View phoneContainerView;
    @InjectView(R.id.user_birth_date)
    EditText birthDateView;
    @InjectView(R.id.user_zipcode)
    EditText zipcodeView;

    @InjectView(R.id.user_street)
    EditText streetView;
    @InjectView(R.id.user_number)
    EditText numberView;
    @InjectView(R.id.user_complement)
    EditText complementView;
    @InjectView(R.id.user_neighborhood)
    EditText neighborhoodView;

    @InjectView(R.id.action_save)
    Button saveView;

    /**
     * Set just before the zipcode text is filled from code, so the resulting onZipcode call clears
     * it and returns instead of starting a lookup.
     */
    boolean ignoreZipcode = false;
    /**
     * Read from the intent in onInit and never changed afterwards. It decides visibility,
     * validation, the save path and the API endpoint.
     */
    Type type;
    private User currentUser;
    /**
     * stateView is built in populateAddress; cityView is rebuilt every time a state is chosen and
     * stays null until the first state is resolved.
     */
    private ItemPicker<State> stateView;
    private ItemPicker<City> cityView;
    /**
     * The display format dd/MM/yyyy is used in the birth date field; the server format yyyy-MM-dd
     * is used in User.birthDate.
     */
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleServerFormat;
    /**
     * Created on the first open and reused, so later opens show the same dialog with its last
     * selection.
     */
    private DatePickerDialog datePicker;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setContentView(R.layout.activity_personal_detail);

        setTitle(R.string.settings_personalData);

        // A missing extra defaults to BySettings, the only mode that shows and saves name and
        // email.
        type = (Type) getIntent().getSerializableExtra(TYPE);

        if(type == null) {
            type = Type.BySettings;
        }

        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        simpleServerFormat = new SimpleDateFormat("yyyy-MM-dd");

        setupViews();
    }

    private void setupViews() {
        // Without a session user there is nothing to edit, so the activity closes and no view is
        // filled.
        currentUser = SessionManager.getCurrentUser();

        if(currentUser == null) {
            finish();
        } else {
            // BySettings fills name, email and gender. ByUpload and ByCheckout hide them, and
            // ChangeAddress also hides the taxpayer registry, phone and birth date, leaving only
            // address fields.
            switch (type) {
                case BySettings:
                    nameView.setText(currentUser.name.toLowerCase());
                    emailView.setText(currentUser.email.toLowerCase());
                    genderView.setText(currentUser.isFemale() ? R.string.girl : R.string.boy);
                    break;
                case ByUpload:
                    nameView.setVisibility(View.GONE);
                    emailView.setVisibility(View.GONE);
                    genderView.setVisibility(View.GONE);
                    break;
                case ByCheckout:
                    nameView.setVisibility(View.GONE);
                    emailView.setVisibility(View.GONE);
                    genderView.setVisibility(View.GONE);
                    break;
                case ChangeAddress:
                    nameView.setVisibility(View.GONE);
                    emailView.setVisibility(View.GONE);
                    genderView.setVisibility(View.GONE);
                    taxpayerRegistryView.setVisibility(View.GONE);
                    phoneContainerView.setVisibility(View.GONE);
                    birthDateView.setVisibility(View.GONE);
                    break;
            }

            // A taxpayer registry or birth date the user already has is shown read-only. A
            // disabled birth date field also keeps openDatePicker from building the dialog.
            if(!TextUtils.isEmpty(currentUser.taxpayerRegistry)) {
                taxpayerRegistryView.setEnabled(false);
                taxpayerRegistryView.setText(currentUser.taxpayerRegistry);
            }

            if(currentUser.birthDate != null) {
                birthDateView.setEnabled(false);
                birthDateView.setText(simpleDateFormat.format(getBirthDateFromServerFormat()));
            }

            ViewUtils.addLowerTextWatcher(nameView);
            ViewUtils.addLowerTextWatcher(emailView);

            populatePhone();
            populateAddress();
            setupValidators();

            // When CaltavexApplication.isYafue() is true, the neighborhood and area code fields
            // are hidden and lose their validators, and the phone field is capped at 10
            // characters.
            if(CaltavexApplication.isYafue()) {
                neighborhoodView.setVisibility(View.GONE);
                neighborhoodView.setValidator(null);

                dddView.setVisibility(View.GONE);
                dddView.setValidator(null);

                phoneView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
            }
        }
    }

    private void populatePhone() {
        // When not in the Yafue case, the first two digits go into the area code field and the
        // rest into the phone field; for example "11987654321" gives "11" and "987654321". With
        // fewer than 3 digits everything stays in the phone field.
        String phone = ViewUtils.getOnlyNumbers(currentUser.phoneNumber);

        if(CaltavexApplication.isYafue() || phone.length() < 3) {
            phoneView.setText(phone);
        } else {
            dddView.setText(phone.substring(0, 2));
            phoneView.setText(phone.substring(2, phone.length()));
        }
    }

    private void populateAddress() {
        Address address;

        // ChangeAddress edits the address passed in by the caller; the other modes edit the user's
        // default address.
        if(type == Type.ChangeAddress) {
            address = getIntent().getParcelableExtra(ADDRESS);
        } else {
            address = currentUser.defaultAddress;
        }

        View rootView = getWindow().getDecorView();
        stateView = new ItemPicker<>(rootView, getString(R.string.state), R.id.user_state_value,
                getStates());
        // Confirming a state in the dialog rebuilds the city picker for it through
        // onStateSelected.
        stateView.getDialog().setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<State>() {
            @Override
            public void onConfirm(SingleChoiceDialog<State> dialog) {
                super.onConfirm(dialog);
                onStateSelected(dialog.getSelectedValue());
            }
        });

        if(address != null) {
            streetView.setText(address.street);
            complementView.setText(address.complement);
            numberView.setText((address.number));
            neighborhoodView.setText(address.neighborhood);

            // Filling the zipcode from the stored address must not trigger a lookup that would
            // overwrite the stored street and neighborhood.
            ignoreZipcode = true;
            zipcodeView.setText((address.zipcode));

            // The state acronym is matched first, because cities are only looked up within a
            // state. An unknown acronym leaves both pickers empty and cityView null.
            String uf = address.state;
            if (!TextUtils.isEmpty(uf)) {
                State state = State.getByAcronym(uf);
                if (state != null) {
                    stateView.getDialog().setSelectedValue(state);
                    stateView.setValue(state.acronym.toLowerCase());

                    populateCityView(state);

                    String cityString = address.city;

                    if (!TextUtils.isEmpty(cityString)) {
                        City city = City.getByName(state.getId(), cityString);

                        if (city != null) {
                            cityView.getDialog().setSelectedValue(city);
                            cityView.setValue(city.name.toLowerCase());
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces cityView with a new picker listing only the given state's cities, and enables its
     * value view.
     */
    public void populateCityView(State state) {
        View rootView = getWindow().getDecorView();
        cityView = new ItemPicker<>(rootView, getString(R.string.city), R.id.user_city_value,
                getCities(state.getId()));
        cityView.valueView.setEnabled(true);
    }

    @OnTextChanged(R.id.user_zipcode)
    public void onZipcode() {
        // Consumes the one skip requested by populateAddress; the next edit goes through normally.
        if(ignoreZipcode) {
            ignoreZipcode = false;
            return;
        }

        boolean validated = zipcodeView.validate(false);

        // Only a zipcode that passes its validator, outside the Yafue case, starts a lookup. The
        // progress shown here is dismissed in setAddressByZipcode on success or in failure.
        if (validated && !CaltavexApplication.isYafue()) {
            showProgress(R.string.wait);

            apiRequestsManager.startRequest(ApiClient.getApi().zipcode(zipcodeView.getText().toString()),
                    new CallbackApi<AddressByZipcode>() {
                        @Override
                        public void success(AddressByZipcode zipcodeResponse, Response response) {
                            super.success(zipcodeResponse, response);

                            setAddressByZipcode(zipcodeResponse);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            super.failure(error);

                            dismissProgress();
                        }
                    });
        }
    }

    private void setAddressByZipcode(AddressByZipcode zipcodeResponse) {
        // Type and name are joined with a space, so kind "Rua" and street "A" give "Rua A".
        streetView.setText(zipcodeResponse.kind + " " + zipcodeResponse.street);
        neighborhoodView.setText(zipcodeResponse.neighborhood);

        // Mirrors populateAddress: the state is set and the city picker rebuilt before the city
        // name is matched in that state. An unmatched city leaves the new picker empty.
        if (!TextUtils.isEmpty(zipcodeResponse.uf)) {
            State state = State.getByAcronym(zipcodeResponse.uf);

            if (state != null) {
                stateView.setValue(state.acronym.toLowerCase());
                stateView.getDialog().setSelectedValue(state);

                populateCityView(state);

                City city = City.getByName(state.getId(), zipcodeResponse.city);

                if (city != null) {
                    cityView.setValue(city.name.toLowerCase());
                    cityView.getDialog().setSelectedValue(city);
                }
            }
        }

        dismissProgress();
    }

    /**
     * City and state are pickers, not text fields, so they get no validator here; validate()
     * checks the city selection itself.
     */
    void setupValidators() {
        zipcodeView.setValidator(new Validators.ZipCodeValidator());
        numberView.setValidator(new Validators.NotEmptyValidator());
        streetView.setValidator(new Validators.NotEmptyValidator());
        neighborhoodView.setValidator(new Validators.NotEmptyValidator());
        numberView.setValidator(new Validators.NotEmptyValidator());
        birthDateView.setValidator(new Validators.NotEmptyValidator());

        taxpayerRegistryView.setValidator(new Validators.CPFValidator());
        phoneView.setValidator(new Validators.PhoneValidator());
        dddView.setValidator(new Validators.DDDValidator());
        emailView.setValidator(new Validators.EmailValidator());
        nameView.setValidator(new Validators.NameValidator());
    }

    public boolean validate() {
        // Every check runs without stopping at the first failure, so all invalid fields show their
        // errors together.
        boolean allValid = true;

        if(!streetView.validate()) {
            allValid = false;
        }
        if(!numberView.validate()) {
            allValid = false;
        }
        if(!neighborhoodView.validate()) {
            allValid = false;
        }
        // With no state resolved cityView is null, so the error is set on the city value view
        // looked up by id. This check also guarantees completeAddress a selected city.
        if(cityView == null || cityView.getSelectedValue() == null) {
            EditText cityValueView = ButterKnife.findById(this, R.id.user_city_value);
            cityValueView.setError(getString(R.string.empty_invalid_msg));
            allValid = false;
        }
        if(!zipcodeView.validate()) {
            allValid = false;
        }

        // Personal fields are checked only outside ChangeAddress, where they are visible; name and
        // email only in BySettings, the one remaining mode that shows them.
        if(type != Type.ChangeAddress) {
            if(!birthDateView.validate()) {
                allValid = false;
            }
            if(!taxpayerRegistryView.validate()) {
                allValid = false;
            }
            if(!phoneView.validate()) {
                allValid = false;
            }
            if(!dddView.validate()) {
                allValid = false;
            }
            if(type != Type.ByUpload && type != Type.ByCheckout) {
                if (!emailView.validate()) {
                    allValid = false;
                }
                if (!nameView.validate()) {
                    allValid = false;
                 }
            }
        }

        return allValid;
    }

    @OnFocusChange(R.id.user_birth_date)
    public void onBirthDateClick(boolean hasFocus) {
        // Only focus gain opens the picker; losing focus does nothing.
        if(hasFocus) {
            openDatePicker();
        }
    }

    @OnClick(R.id.user_zipcode_info)
    public void onCepInfoClick() {
        MobileSchemeManager.openExternalUrl(this, getString(R.string.wv_zipcode_url));
    }

    private void openDatePicker() {
        ViewUtils.hideKeyboard(birthDateView);

        // The dialog starts on the stored birth date, or today if there is none. Its latest
        // allowed date is today minus the minimum age, 18 when CaltavexApplication.isYafue() is
        // true and 16 otherwise.
        if (datePicker == null && birthDateView.isEnabled()) {
            Calendar calendar = Calendar.getInstance();

            if (getBirthDateFromServerFormat() != null) {
                calendar.setTime(getBirthDateFromServerFormat());
            }

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            Context context = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
            datePicker = new DatePickerDialog(context, PersonalDetailActivity.this, year, month, day);
            datePicker.setTitle(R.string.birth_date);

            int minimumAge = CaltavexApplication.isYafue() ? 18 : 16;

            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, minimumAge * -1);
            datePicker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }

        DialogUtils.show(datePicker);
    }

    @OnClick(R.id.action_save)
    public void onActionSaveClick() {
        if(!validate()) {
            return;
        }

        // ChangeAddress makes no request: a new Address filled from the form is returned to the
        // caller as the result and the screen closes.
        if(type == Type.ChangeAddress) {
            Address change = new Address();
            
            completeAddress(change);

            saveResult(Activity.RESULT_OK, new Intent().putExtra(ADDRESS, change));
            finish();
        } else {
            showProgress(R.string.wait);

            // Name and email are copied only in BySettings, where those fields are visible and
            // were validated.
            if(type != Type.ByUpload && type != Type.ByCheckout) {
                currentUser.name = nameView.getText().toString();
                currentUser.email = emailView.getText().toString();
            }

            currentUser.taxpayerRegistry = taxpayerRegistryView.getText().toString();
            // The birth date is stored in server format, or null when the field is empty or
            // unparseable. The phone is the area code followed by the number, so "11" and
            // "987654321" give "11987654321".
            currentUser.birthDate = getBirthDateServerFormat();
            currentUser.phoneNumber = dddView.getText().toString() + phoneView.getText().toString();

            // A user without a default address gets a new one, so completeAddress always has an
            // object to fill.
            if(currentUser.defaultAddress == null) {
                currentUser.defaultAddress = new Address();
            }

            completeAddress(currentUser.defaultAddress);

            final UserPersonalDetail.UserPersonalDetailRequest request =
                    new UserPersonalDetail.UserPersonalDetailRequest(currentUser);
            CallbackApi<User> callback = new CallbackApi<User>() {
                @Override
                public void success(User current, Response response) {
                    super.success(current, response);

                    // The session user is read before saved() replaces it with the response, so
                    // the comparison is between the previous address and the returned one, and a
                    // change sends the address tracking event.
                    User currentUser = SessionManager.getCurrentUser();
                    saved(current);

                    if(current != null && isAddressChanged(currentUser.defaultAddress, current.defaultAddress)) {
                        TrackingManager.sendEvent(TrackingAction.SettingsAddress);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);

                    // The same request and this callback are passed on so a retry resends
                    // identical data and handles its outcome the same way.
                    savedFailed(error, request, this);
                }
            };

            save(request, callback);
        }
    }

    /**
     * Precondition: validate() has passed, so cityView has a selected city. State comes from that
     * city rather than from stateView.
     */
    protected void completeAddress(Address address) {
        address.street = streetView.getText().toString();
        address.complement = complementView.getText().toString();
        address.number = numberView.getText().toString();
        address.neighborhood = neighborhoodView.getText().toString();
        address.zipcode = zipcodeView.getText().toString();

        City city = cityView.getSelectedValue();
        address.city = city.name;
        address.state = city.state.acronym;
    }

    /**
     * Two null addresses count as unchanged and a new non-null address counts as changed;
     * otherwise Address.equals decides.
     */
    private boolean isAddressChanged(Address currentAddress, Address changedAddress) {
        if(currentAddress == null && changedAddress == null) {
            return false;
        } else if(currentAddress == null && changedAddress != null) {
            return true;
        }

        return !currentAddress.equals(changedAddress);
    }

    private void save(UserPersonalDetail.UserPersonalDetailRequest request, CallbackApi<User> callback) {
        // BySettings updates existing personal data; ByUpload and ByCheckout send the same request
        // to the complete registration endpoint.
        if(type == Type.BySettings) {
            apiRequestsManager.startRequest(ApiClient.getApi().updatePersonalData(request), callback);
        } else {
            apiRequestsManager.startRequest(ApiClient.getApi().completeRegistration(request), callback);
        }
    }

    public void saved(User updatedUser) {
        // A null response body keeps the locally edited user as the session user.
        SessionManager.setCurrentUser(updatedUser == null ? currentUser : updatedUser);

        saveResult(Activity.RESULT_OK, null);

        dismissProgress();
        switch (type) {
            case BySettings:
                TrackingManager.sendEvent(TrackingAction.SettingsUser);

                DialogUtils.showInfoDialog(this, getString(R.string.personalData_success_msg), null);
                break;
            // ByUpload sends its tracking event and, having no break, falls into ByCheckout and
            // finishes. BySettings stays open and shows a success dialog.
            case ByUpload:
                TrackingManager.sendEvent(TrackingAction.SellingCompleteRegistration);
            case ByCheckout:
                finish();
                break;
        }
    }

    public void savedFailed(RetrofitError error, final UserPersonalDetail.UserPersonalDetailRequest request,
            final CallbackApi<User> callback) {
        dismissProgress();

        // For an unprocessable entity error, the retry alert appears only when the body cannot be
        // read as an ApiError; otherwise the field errors are shown inline instead. Any other
        // error always gets the retry alert.
        if(RetrofitError.isUnprocessableEntityError(error)) {
            if (handleError(error)) {
                DialogUtils.showAlertError(this, error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        save(request, callback);
                    }
                });
            }
        } else {
            DialogUtils.showAlertError(this, error, new DialogUtils.Action() {
                @Override
                public void execute() {
                    save(request, callback);
                }
            });
        }
    }

    private boolean handleError(RetrofitError error) {
        // Returns true only when there are no field errors to show. Otherwise every field is
        // tagged and open picker dialogs are dismissed so the errors are visible.
        ApiError apiError = error.getBodyAs(ApiError.class);
        if (apiError == null) {
            return true;
        } else {
            handleError(apiError, cityView.valueView, "addresses.city");
            handleError(apiError, stateView.valueView, "addresses.state");
            handleError(apiError, neighborhoodView, "addresses.neighborhood");
            handleError(apiError, complementView, "addresses.complement");
            handleError(apiError, numberView, "addresses.number");
            handleError(apiError, streetView, "addresses.street");
            handleError(apiError, zipcodeView, "addresses.zipcode");

            handleError(apiError, birthDateView, "birth_date");
            handleError(apiError, phoneView, "phone_number");
            handleError(apiError, taxpayerRegistryView, "taxpayer_registry");
            handleError(apiError, emailView, "email");
            handleError(apiError, nameView, "name");

            hideDialog(datePicker);
            hideDialog(stateView.getDialog().getDialog());
            if(cityView != null) {
                hideDialog(cityView.getDialog().getDialog());
            }

            return false;
        }
    }

    private void hideDialog(Dialog dialog) {
        DialogUtils.dismiss(dialog);
    }

    private void handleError(ApiError apiError, EditText input, String errorKey) {
        if (apiError != null) {
            // The keys match the server's field names; only the first message for a key is shown,
            // lowercased. A key with no errors leaves that field untouched.
            ArrayList<String> errors = apiError.errors.get(errorKey);

            if(errors != null && !errors.isEmpty()) {
                String error = errors.get(0);
                input.setError(error.toLowerCase());
            }
        }
    }

    private ArrayList<City> getCities(long stateId) {
        return new ArrayList<>(City.getByStateId(stateId));
    }

    private ArrayList<State> getStates() {
        return new ArrayList<>(State.getAll());
    }

    /**
     * A null selection clears both state and city. Any other state rebuilds the city picker first,
     * so cityView is non-null before its selection is cleared.
     */
    public void onStateSelected(State item) {
        if(stateView == null) {
            return;
        }

        if(item == null) {
            stateView.getDialog().setSelectedValue(null);
            stateView.setValue("");

            if(cityView != null) {
                cityView.getDialog().setSelectedValue(null);
                cityView.setValue("");
            }
        } else {
            populateCityView(item);

            stateView.setValue(item.acronym.toLowerCase());
            cityView.getDialog().setSelectedValue(null);
            cityView.setValue("");
        }
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // Only year, month and day are set on the current time; month is zero-based in both
        // DatePicker and Calendar, so it passes through unchanged.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, day);

        birthDateView.setText(simpleDateFormat.format(myCalendar.getTime()).toLowerCase());
    }

    /**
     * Converts the field's dd/MM/yyyy text to yyyy-MM-dd for the server, returning null for an
     * empty field or text that fails to parse.
     */
    private String getBirthDateServerFormat() {
        try {
            String birthDateText = birthDateView.getText().toString();

            if(TextUtils.isEmpty(birthDateText))
                return null;

            Date birthDate = simpleDateFormat.parse(birthDateText);

            return simpleServerFormat.format(birthDate);
        } catch (ParseException e) {
            LogManager.e(e);
            return null;
        }
    }

    /**
     * Parses the user's stored yyyy-MM-dd birth date, returning null when there is no user, no
     * date or a parse failure.
     */
    private Date getBirthDateFromServerFormat() {
        Date birthDate = null;
        if (currentUser != null && currentUser.birthDate != null) {
            try {
                birthDate = simpleServerFormat.parse(currentUser.birthDate);
            } catch (ParseException e) {
                LogManager.e(e);
            }
        }

        return birthDate;
    }

    /**
     * Chosen by the caller through openWith; a missing value is treated as BySettings.
     */
    public enum Type {
        BySettings, ByUpload, ByCheckout, ChangeAddress
    }
}
