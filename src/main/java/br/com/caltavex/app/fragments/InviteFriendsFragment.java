/*
 * Shows an invite screen where the signed-in user shares a personal link through several channels.
 * onCreate builds the link from the user's nickname, wraps it in an InviteFriendsShareManager and,
 * if needed, fetches InviteFriendsInfo from the API. updateInfos fills the title and message views
 * from that info and stores the guest amount as the share manager's price. Because the response
 * can arrive before or after the view exists, updateInfos runs from onCreate, from the API
 * callback and from onViewCreated, and acts only once info is present. Button taps map to a
 * ShareManager.Type and are sent to the share manager.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.base.BaseToolbarFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.ShareManager;
import br.com.caltavex.app.models.InviteFriendsInfo;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import retrofit2.Response;

public class InviteFriendsFragment extends BaseToolbarFragment {

    /**
     * Supplies per-channel text for the inherited share flow. Each override builds its message
     * from a template and an optional price phrase, then hands it to the matching ShareManager
     * method.
     */
    public class InviteFriendsShareManager extends ShareManager {

        /**
         * Each *_MSG, *_CONTENT template has one %s slot that getMessage fills with the matching
         * *_PRICE_MSG (itself holding one %s for the amount) or with an empty string.
         */
        static final String WHATS_PRICE_MSG = " esses %s aqui são pra você.";
        static final String WHATS_MSG = "o caltavex me deu super poderes e me deixou distribuir vários presentes entre meus amigos elegantes.%s";
        static final String TWITTER_PRICE_MSG = "de %s ";
        static final String TWITTER_MSG = "o caltavex me deu super poderes e me deixou dar esse presente pra você: %s";
        static final String URL_MSG = "pega aqui: %s";
        static final String EMAIL_TITLE = "amizade elegante e uma graninha interessante > você tem uma mensagem.";
        static final String EMAIL_PRICE_MSG = " - na quantia de %s pra usar no site";
        static final String EMAIL_CONTENT = "o caltavex me deu super poderes e me deixou convidar quem quisesse pra receber um presente - um presente verde, que começa com des e termina com conto%s.\n\ne né, já que estamos todos aqui mesmo, melhor aproveitar. \n\nimagina, que deselegante?!";
        static final String FACEBOOK_PRICE_MSG = " de %s";
        static final String FACEBOOK_TITLE = "o caltavex me deu super poderes e no clique clique frenético do meu mouse escolhi você pra dar um presente de amigo elegante no site.";
        static final String FACEBOOK_CONTENT = "juntando lé com cré, você ganha um belo presente%s pra usar no site, e eu ganho também. \n\ne né, já que estamos todos aqui mesmo, melhor aproveitar. ";

        /**
         * Starts at 0 and is set only by updateInfos, so messages carry no amount until the API
         * info has arrived.
         */
        int price;

        /**
         * Empty strings go to the other two super constructor arguments; only the url is specific
         * to this screen.
         */
        public InviteFriendsShareManager(Context activity, String url) {
            super(activity, "", url, "");
        }

        /**
         * Whole units only; a price of 50 gives "R$50".
         */
        public String getPriceText() {
            return String.format("R$%d", price);
        }

        public boolean priceIsValid() {
            return price > 0;
        }

        /**
         * With price 50, getMessage(TWITTER_MSG, TWITTER_PRICE_MSG) first makes "de R$50 " and
         * puts it into TWITTER_MSG's %s; with price 0 the slot gets "" and the sentence ends right
         * after the colon.
         */
        public String getMessage(String msg, String priceMsg) {
            return String.format(msg, priceIsValid() ? String.format(priceMsg, getPriceText()) : "");
        }

        private String getWhatsMessage() {
            return getMessage(WHATS_MSG, WHATS_PRICE_MSG);
        }

        @Override
        protected void shareByWhatsapp() {
            // WhatsApp gets the message, a blank line, then the link line built from URL_MSG.
            shareByWhatsapp(getWhatsMessage() + "\n\n" + String.format(URL_MSG, url));
        }

        @Override
        protected void shareByTwitter() {
            shareByTwitter(getMessage(TWITTER_MSG, TWITTER_PRICE_MSG));
        }

        @Override
        protected void shareByEmail() {
            final String text = getMessage(EMAIL_CONTENT, EMAIL_PRICE_MSG) + "\n\n" + String.format(URL_MSG, url);
            shareByEmail(EMAIL_TITLE, text);
        }

        private String getFacebookMessage() {
            return getMessage(FACEBOOK_CONTENT, FACEBOOK_PRICE_MSG);
        }

        @Override
        protected void shareByMessenger() {
            // Messenger and Facebook both receive the WhatsApp-style text and the Facebook text;
            // which one is used is left to ShareManager.
            super.shareByMessenger(getWhatsMessage(), getFacebookMessage());
        }

        @Override
        protected void shareByFacebook() {
            super.shareByFacebook(getWhatsMessage(), getFacebookMessage());
        }

    }

    /**
     * Null until the API call succeeds; it gates every view update in updateInfos.
     */
    InviteFriendsInfo inviteFriendsInfo;
    InviteFriendsShareManager shareManager;

    @InjectView(R.id.code)
    TextView codeView;
    @InjectView(R.id.host_message)
    TextView hostMessageView;
    @InjectView(R.id.host_title)
    TextView hostTitleView;
    @InjectView(R.id.share_twitter)
    TextView twitterButton;
    @InjectView(R.id.share_messenger)
    TextView messengerButton;
    @InjectView(R.id.share_email)
    TextView emailButton;
    @InjectView(R.id.share_more)
    TextView moreButton;

    @Override
    protected int getLayout() {
        return R.layout.fragment_invite_friends;
    }

    @Override
    protected int getTitle() {
        return R.string.menu_invite_friends;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a session the link stays empty and nothing is added to the path.
        String shareUrl = "";
        if (SessionManager.isAuthenticated()) {
            User user = SessionManager.getCurrentUser();
            shareUrl = WebPage.getUrl("/c/"+user.nickname);
        }
        this.shareManager = new InviteFriendsShareManager(getActivity(), shareUrl);
        // Skips the network call when info is already held, so the fragment asks for it at most
        // once per instance while it is unset.
        if (inviteFriendsInfo == null) {
            apiRequestsManager.startRequest(ApiClient.getApi().inviteFriendsInfo(), new CallbackApi<InviteFriendsInfo>() {
                @Override
                public void success(InviteFriendsInfo inviteFriendsInfo, Response response) {
                    super.success(inviteFriendsInfo, response);
                    InviteFriendsFragment.this.inviteFriendsInfo = inviteFriendsInfo;
                    updateInfos();
                }
            });
        }
        // Covers the case where info is already held when onCreate runs.
        updateInfos();
    }

    void updateInfos() {
        // Also guards the async callback: the response may come after the fragment has left its
        // activity, when touching views is pointless.
        if (inviteFriendsInfo != null && !isDetached() && getActivity() != null) {
            // The title gets the sum of purchase and sale, while the message gets guest, purchase
            // and sale as three separate arguments.
            hostTitleView.setText(ViewUtils.getString(R.string.invite_friends_title,
                    inviteFriendsInfo.purchase + inviteFriendsInfo.sale));
            hostTitleView.setVisibility(View.VISIBLE);
            hostMessageView.setText(ViewUtils.getString(R.string.invite_friends_msg,
                    inviteFriendsInfo.guest,
                    inviteFriendsInfo.purchase,
                    inviteFriendsInfo.sale));
            hostMessageView.setVisibility(View.VISIBLE);
            // Must run before the user shares for the amount to appear in the texts.
            shareManager.price = inviteFriendsInfo.guest;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreate having already built shareManager, which always happens before the
        // view is created.
        codeView.setText(ViewUtils.removeHttp(shareManager.url));
        // The WhatsApp button is hidden rather than left to fail when that channel is unavailable
        // on the device.
        if (!shareManager.isAvailable(ShareManager.Type.Whatsapp)) {
            view.findViewById(R.id.share_whatsapp).setVisibility(View.GONE);
        }
        // Fills the views if the API response came before they existed.
        updateInfos();
    }

    @OnLongClick(R.id.code)
    public boolean copyLink() {
        shareManager.share(ShareManager.Type.CopyLink);
        // Returning true consumes the long press so no ordinary click follows it.
        return true;
    }

    @OnClick(R.id.terms)
    public void openTermsOfUse() {
        WebPageActivity.openWithUrl(getBaseActivity(), WebPage.MGMTermsOfUse);
        TrackingManager.sendEvent(TrackingAction.MgmTerms);
    }

    @OnClick(R.id.share_more)
    public void showAllButtons() {
        // Swaps the single more button for the three extra channels; there is no path back in this
        // class.
        moreButton.setVisibility(View.GONE);
        twitterButton.setVisibility(View.VISIBLE);
        messengerButton.setVisibility(View.VISIBLE);
        emailButton.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.share_whatsapp, R.id.share_facebook, R.id.share_twitter,
            R.id.share_messenger, R.id.share_email})
    public void share(View view) {
        // Stays null for any id outside the switch, in which case nothing is shared or tracked.
        ShareManager.Type type = null;
        switch (view.getId()) {
            case R.id.share_whatsapp:
                type = ShareManager.Type.Whatsapp;
                break;
            case R.id.share_messenger:
                type = ShareManager.Type.Messenger;
                break;
            case R.id.share_email:
                type = ShareManager.Type.Email;
                break;
            case R.id.share_facebook:
                type = ShareManager.Type.Facebook;
                break;
            case R.id.share_twitter:
                type = ShareManager.Type.Twitter;
                break;
        }
        if (type != null) {
            shareManager.share(type);
            // The type's name is sent as the event label so each channel is counted separately.
            TrackingManager.sendEvent(TrackingAction.MgmShare, type.toString());//MGM tracking
        }
    }


    public static void openWith(Context context) {
        FragmentActivity.openWith(context, InviteFriendsFragment.class);
    }

}
