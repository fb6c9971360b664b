/*
 * Fetches the history entries for one unit and shows them as a vertical list inside a box that can
 * be expanded and collapsed. The unit id comes from the arguments in onCreate, and the request
 * starts in onViewCreated. On success, setupView adds and measures one row per entry, sizes a
 * connecting line, and collapses the box to the height of the first row. Tapping the arrow
 * animates the box between that height and the full list height. The progress, error and content
 * views are switched so that exactly one is visible.
 */
package br.com.caltavex.app.fragments.admin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.UnitHistory;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.utils.animations.MarginLayoutParamsAnimation;
import br.com.caltavex.app.views.viewholders.UnitHistoryViewHolder;
import br.com.caltavex.app.views.widgets.ErrorBoxView;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import retrofit2.Response;

public class UnitHistoryFragment extends BaseFragment
{
	@InjectView(R.id.unit_history_list)
	LinearLayout listContainerView;

	@InjectView(R.id.unit_history_line)
	View listLineView;

	@InjectView(R.id.container)
	View containerView;

	@InjectView(R.id.showMoreOrLess)
	ImageView showMoreOrLessView;

	@InjectView(R.id.unit_history_container)
	View unitHistoryContainerView;

	@InjectView(R.id.errorView)
	ErrorBoxView errorView;

	@InjectView(R.id.progress)
	View progressView;

	String unitUuid;
	/**
	 * -1 until the first successful load. fullHeight is the sum of all row heights, and
	 * initialHeight is the height of the first row.
	 */
	int fullHeight = -1;
	int initialHeight = -1;

	public static UnitHistoryFragment newInstance(String unitUuid)
	{
		UnitHistoryFragment fragment = new UnitHistoryFragment();
		fragment.getArgs().putString("unit_uuid", unitUuid);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read in onCreate so the id is set before onViewCreated sends the request.
		unitUuid = getArgs().getString("unit_uuid");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		requestUnitHistory();
	}

	private void requestUnitHistory()
	{
		showProgress();
		apiRequestsManager.startRequest(ApiClient.getApi().unitHistory(unitUuid), new CallbackApi<ArrayList<UnitHistory>>()
		{
			@Override
			public void success(ArrayList<UnitHistory> result, Response response)
			{
				super.success(result, response);
				// Ignores responses that arrive after the view is destroyed, because the injected
				// views are then gone.
				if (!isInvalidView())
				{
					setupView(result);
					showUnithistoryContainer();
				}
			}

			@Override
			public void failure(RetrofitError error)
			{
				super.failure(error);
				if (!isInvalidView())
				{
					errorView.populate(error, R.string.view_error_box_message_network, R.string.purchase_unit_history_error, new DialogUtils.Action()
					{
						@Override
						public void execute()
						{
							// The retry repeats the whole request, which shows the progress view
							// again.
							requestUnitHistory();
						}
					});
					showError();
				}
			}
		});
	}

	private void setupView(ArrayList<UnitHistory> unitHistoryList)
	{
		int extra;
		// extra is the line's top offset (half the first row), and lineY is the length cut from
		// its bottom end (half the last row).
		int lineY = extra = 0;
		int size = unitHistoryList.size();
		// Reset, together with removeAllViews, so that a reload replaces the rows instead of
		// adding to them.
		fullHeight = 0;
		listContainerView.removeAllViews();
		for (int i = 0; i < size; i++)
		{
			UnitHistoryViewHolder itemViewHolder = UnitHistoryViewHolder.newInstance(getBaseActivity(), listContainerView);
			itemViewHolder.populateWith(unitHistoryList.get(i), i);
			listContainerView.addView(itemViewHolder.itemView, i);
			// Measures at exactly the screen width. A height spec of 0 means UNSPECIFIED, so each
			// row reports its natural height before layout.
			itemViewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(ViewUtils.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), 0);

			int measuredHeight = itemViewHolder.itemView.getMeasuredHeight();
			fullHeight += measuredHeight;

			// The line runs from the middle of the first item to the middle of the last one
			if (i == 0)
			{
				initialHeight = measuredHeight;
				extra += measuredHeight / 2;
			}
			if (i == size - 1)
			{
				lineY += measuredHeight / 2;
			}
		}

		// Example: rows of 100, 80 and 120 px give fullHeight 300, extra 50 and lineY 60. The line
		// then has top margin 50 and height 190, running from y 50 to y 240, the midpoints of the
		// first and last rows.
		listContainerView.getLayoutParams().height = fullHeight;
		// The box starts collapsed, showing only the first row. With an empty list, initialHeight
		// keeps its previous value.
		containerView.getLayoutParams().height = initialHeight;

		((ViewGroup.MarginLayoutParams) listLineView.getLayoutParams()).topMargin = extra;
		listLineView.getLayoutParams().height = fullHeight - extra - lineY;
		// The margin and height were changed in place on the existing params, so a layout pass is
		// requested for them to apply.
		listLineView.requestLayout();

		// With one row or none there is nothing to expand, so the arrow is hidden.
		showMoreOrLessView.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.showMoreOrLess)
	public void showMoreOrLess()
	{
		int newHeight;

		// Compares against the box's current laid-out height. A fully expanded box collapses with
		// the arrow at 0°. Any other height, including one partway through an animation, expands
		// with the arrow turned 180°.
		if (containerView.getHeight() == fullHeight)
		{
			newHeight = initialHeight;
			showMoreOrLessView.setRotation(0f);
		}
		else
		{
			newHeight = fullHeight;
			showMoreOrLessView.setRotation(180f);
		}

		// Animates the container's layout height to newHeight over 600 ms.
		Animation animation = new MarginLayoutParamsAnimation(containerView, MarginLayoutParamsAnimation.ValueType.HEIGHT, newHeight);
		animation.setDuration(600);
		containerView.startAnimation(animation);
	}

	@Override
	protected int getLayout()
	{
		return R.layout.fragment_list_unit_history;
	}

	private void showError()
	{
		progressView.setVisibility(View.GONE);
		unitHistoryContainerView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	private void showProgress()
	{
		errorView.setVisibility(View.GONE);
		unitHistoryContainerView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
	}

	private void showUnithistoryContainer()
	{
		progressView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		unitHistoryContainerView.setVisibility(View.VISIBLE);
	}
}
