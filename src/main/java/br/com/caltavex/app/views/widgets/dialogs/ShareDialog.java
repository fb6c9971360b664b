/*
 * Offers a set of share targets in a Material dialog and hands the chosen one to a ShareManager.
 * Building the dialog inflates the share layout, binds every button to share, and hides the
 * WhatsApp button when the manager reports it unavailable. A tap maps the button's id to a
 * ShareManager.Type, starts that share and then closes the dialog; Cancel is the only dialog
 * button.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.ShareManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

public class ShareDialog {

    ShareManager shareManager;
    MaterialDialog dialog;

    public ShareDialog(Context context, ShareManager shareManager) {
        // Assigned before createDialog, which calls isAvailable on it.
        this.shareManager = shareManager;
        this.dialog = createDialog(context);
    }

    public MaterialDialog getDialog() {
        return dialog;
    }

    public void show() {
        DialogUtils.show(dialog);
    }

    public void dismiss() {
        DialogUtils.dismiss(dialog);
    }

    //
    // Dialog creation
    //

    private MaterialDialog createDialog(Context context) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.dialog_shareProduct_title)
                .negativeText(R.string.cancel)
                .titleColorRes(R.color.gray_dark)
                .negativeColorRes(R.color.pink)
                .backgroundColorRes(R.color.white)
                .typeface(Typeface.BOLD.getTypeface(context),
                        Typeface.REGULAR.getTypeface(context));

        View view = View.inflate(context, R.layout.dialog_share, null);
        ButterKnife.inject(this, view);

        // Only WhatsApp is checked for availability, and GONE also removes the space it takes in
        // the layout.
        if (!shareManager.isAvailable(ShareManager.Type.Whatsapp))
            view.findViewById(R.id.share_whatsapp).setVisibility(View.GONE);

        builder.customView(view, true);

        return builder.build();
    }

    //
    // Callbacks
    //

    @OnClick({ R.id.share_whatsapp, R.id.share_messenger,  R.id.share_email, R.id.share_twitter,
               R.id.copy_link, R.id.share_facebook, R.id.share_any })
    public void share(View view) {
        // An id outside these cases starts no share, yet the dialog still closes below.
        switch (view.getId()) {
            case R.id.share_whatsapp: shareManager.share(ShareManager.Type.Whatsapp); break;
            case R.id.share_messenger: shareManager.share(ShareManager.Type.Messenger); break;
            case R.id.share_email: shareManager.share(ShareManager.Type.Email); break;
            case R.id.copy_link: shareManager.share(ShareManager.Type.CopyLink); break;
            case R.id.share_facebook: shareManager.share(ShareManager.Type.Facebook); break;
            case R.id.share_twitter: shareManager.share(ShareManager.Type.Twitter); break;
            case R.id.share_any: shareManager.share(ShareManager.Type.Any); break;
        }

        // Because dismiss follows the switch, the dialog closes whichever target was picked.
        dismiss();
    }
}
