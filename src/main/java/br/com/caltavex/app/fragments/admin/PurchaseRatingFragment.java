/*
 * Lets a buyer rate a purchased unit with stars. The unit uuid comes from arguments, the vote
 * button stays disabled until a star is clicked, and voting sends the uuid and current score while
 * a progress view shows. Success posts a RatingEvent and shows the rated text; failure fills the
 * error box with a retry that calls onVoteClick again. The show helpers each leave exactly one of
 * the progress, error, rating and rated panels showing.
 */
package br.com.caltavex.app.fragments.admin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.models.RatingRequest;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.ErrorBoxView;
import br.com.caltavex.app.views.widgets.StarsView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class PurchaseRatingFragment extends BaseFragment implements StarsView.StarClickListener {

    @InjectView(R.id.starView)
    StarsView starView;
    @InjectView(R.id.purchase_rating_container)
    View ratingContainerView;
    @InjectView(R.id.purchase_rated_container)
    View ratedContainerView;
    @InjectView(R.id.purchase_rated_text)
    TextView ratedTextView;
    @InjectView(R.id.purchase_rating_vote)
    Button voteView;
    @InjectView(R.id.errorView)
    ErrorBoxView errorView;
    @InjectView(R.id.progress)
    View progressView;

    String unitUuid;

    /**
     * The uuid is stored under "unit_uuid", the key onCreate reads back.
     */
    public static PurchaseRatingFragment newInstance(String unitUuid) {

        PurchaseRatingFragment fragment = new PurchaseRatingFragment();
        fragment.getArgs().putString("unit_uuid", unitUuid);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_purchase_rating;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitUuid = getArgs().getString("unit_uuid");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Blocks a vote before any star is chosen; onStarClick enables it.
        voteView.setEnabled(false);

        starView.setListener(this);
    }

    private void showError() {
        progressView.setVisibility(View.GONE);
        ratingContainerView.setVisibility(View.GONE);
        ratedContainerView.setVisibility(View.GONE);
        AnimationUtils.fadeIn(errorView);
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        ratingContainerView.setVisibility(View.GONE);
        ratedContainerView.setVisibility(View.GONE);
        AnimationUtils.fadeIn(progressView);
    }

    private void showRatedContainer(String ratedText) {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        ratingContainerView.setVisibility(View.GONE);
        ratedTextView.setText(ratedText);
        AnimationUtils.fadeIn(ratedContainerView);
    }

    /**
     * score picks the plural form and also fills the number, so in English a score of 1 takes the
     * "one" form.
     */
    private void onRated(int score)
    {
        EventsManager.post(new RatingEvent(score));
        showRatedContainer(getResources().getQuantityString(R.plurals.purchase_rated_text, score, score));
    }

    @Override
    public void onStarClick() {
        voteView.setEnabled(true);
    }

    @OnClick(R.id.purchase_rating_vote)
    public void onVoteClick() {

        // starView is null once the bound views are reset, so a late call does nothing.
        if (starView != null) {
            showProgress();

            apiRequestsManager.startRequest(ApiClient.getApi().purchaseRating(new RatingRequest(unitUuid, starView.score)), new CallbackApi<Void>() {

                @Override
                public void success(Void aVoid, Response response) {
                    super.success(aVoid, response);

                    // The response can arrive after the view is gone; UI work is skipped then.
                    if (!isInvalidView())
                        onRated(starView.score);
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);

                    if (!isInvalidView()) {

                        errorView.populate(error, R.string.view_error_message_check_internet, R.string.view_error_msg_default, new DialogUtils.Action() {
                            @Override
                            public void execute() {
                                // Retry reruns the whole vote, reading the star score at retry
                                // time.
                                onVoteClick();
                            }
                        });

                        showError();
                    }
                }
            });
        }
    }

    /**
     * Posted through EventsManager with the submitted score so other listeners can react to the
     * rating.
     */
    public static class RatingEvent
    {
        public int rating;

        public RatingEvent(int rating)
        {
            this.rating = rating;
        }
    }
}
