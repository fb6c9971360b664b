/*
 * Lists the settings menu entries, each pairing an icon drawable with a title string, and sends a
 * chosen entry to its screen through show. Each entry except Logout calls openWith on its target
 * with the given activity. Logout instead asks for confirmation, then logs out through
 * SessionManager.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.settings.ChangePasswordActivity;
import br.com.caltavex.app.activities.settings.PersonalDetailActivity;
import br.com.caltavex.app.activities.settings.SettingsCreditCardActivity;
import br.com.caltavex.app.activities.settings.SettingsFacebookActivity;
import br.com.caltavex.app.activities.settings.SettingsNotificationsActivity;
import br.com.caltavex.app.activities.settings.SettingsProfileActivity;
import br.com.caltavex.app.activities.settings.SettingsSizesActivity;
import br.com.caltavex.app.fragments.settings.ListCouponFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.utils.DialogUtils;

public enum UserSettings {

    /**
     * Each constant passes its drawable and string resource to the constructor; the order here is
     * the order values() returns.
     */
    Profile(R.drawable.ico_perfil, R.string.settings_profile), BasicInfo(R.drawable.ico_dados_pessoais, R.string.settings_personalData), Password(R.drawable.ico_senha, R.string.settings_password), Facebook(R.drawable.ico_settings_facebook, R.string.settings_facebook), Coupons(R.drawable.ico_cupom, R.string.settings_coupons), CreditCards(R.drawable.ico_cartao, R.string.settings_creditCards), Sizes(R.drawable.ico_tamanhos, R.string.settings_sizes), Notifications(R.drawable.ico_notificacoes, R.string.settings_notifications), Logout(R.drawable.ico_sair, R.string.settings_logout);

    public int resIcon;
    public int resTitle;

    UserSettings(int resIcon, int resTitle) {
        this.resIcon = resIcon;
        this.resTitle = resTitle;
    }

    /**
     * The switch has a case for each of the nine constants, so a new constant with no case does
     * nothing when chosen.
     */
    public void show(final BaseActivity activity) {
        switch (this) {
            case Profile:
                SettingsProfileActivity.openWith(activity);
                break;
            case BasicInfo:
                // BasicInfo also passes the BySettings type to the personal detail screen, unlike
                // the other entries.
                PersonalDetailActivity.openWith(activity, PersonalDetailActivity.Type.BySettings);
                break;
            case Password:
                ChangePasswordActivity.openWith(activity);
                break;
            case Facebook:
                SettingsFacebookActivity.openWith(activity);
                break;
            case Coupons:
                ListCouponFragment.openWith(activity);
                break;
            case CreditCards:
                SettingsCreditCardActivity.openWith(activity);
                break;
            case Sizes:
                SettingsSizesActivity.openWith(activity);
                break;
            case Notifications:
                SettingsNotificationsActivity.openWith(activity);
                break;
            case Logout:
                // Nothing happens unless the user confirms the dialog.
                DialogUtils.showConfirmDialog(activity, R.string.settings_dialog_logout_title, R.string.settings_dialog_logout_message, new DialogUtils.ConfirmAction() {
                    @Override
                    public void confirm() {
                        // Progress shows while SessionManager.logout runs; its callback dismisses
                        // it and returns to the main screen.
                        activity.showProgress(R.string.logout);

                        SessionManager.logout(new DialogUtils.Action() {
                            @Override
                            public void execute() {
                                activity.dismissProgress();
                                activity.returnToMain();
                            }
                        });
                    }
                });
                break;
        }
    }
}
