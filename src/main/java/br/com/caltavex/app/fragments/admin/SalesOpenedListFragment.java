/*
 * Lists admin products for a single AdminType, paging through getSalesOpened with that type's path
 * and picking one of two adapters by type. It keeps the list in step with edits made in other
 * screens by reading activity results, and it is registered with EventsManager for as long as its
 * view exists. As the adapters' listener, it handles delete clicks, a help link and the
 * soft-shipment switch. Each request shows progress and touches the adapter or the progress view
 * only while the view is still valid. Each failure offers a retry that repeats the same action.
 */
package br.com.caltavex.app.fragments.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSoftShipment;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.pagination.ProductAdminPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.admin.AdminAdapter;
import br.com.caltavex.app.views.adapters.admin.SalesActiveAdapter;
import br.com.caltavex.app.views.adapters.admin.SalesOpenAdapter;
import br.com.caltavex.app.views.viewholders.SoftShipmentViewHolder;
import br.com.caltavex.app.views.widgets.Switch;
import br.com.caltavex.app.views.widgets.dialogs.SoftShipmentDialog;

import retrofit2.Response;

public class SalesOpenedListFragment
	extends ListAdminFragment<ProductAdmin, AdminAdapter<ProductAdmin>, ProductAdminPagedList>
	implements SalesOpenAdapter.AdminItemListener, SoftShipmentViewHolder.Listener
{
	public static SalesOpenedListFragment newInstance(AdminType type)
	{
		SalesOpenedListFragment fragment = new SalesOpenedListFragment();
		fragment.getArgs().putSerializable("page", type);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Paired with the unregister in onDestroyView, so events are only delivered while the
		// fragment has a view.
		EventsManager.register(this);
	}

	@Override
	public void onDestroyView()
	{
		EventsManager.unregister(this);
		super.onDestroyView();
	}

	@Override
	public AdminAdapter<ProductAdmin> onCreateAdapter()
	{
		// Only SalesActive, and only when isYafue() is false, gets SalesActiveAdapter. Every other
		// type, and SalesActive when isYafue() is true, gets SalesOpenAdapter, which is also given
		// the type.
		return type == AdminType.SalesActive && !CaltavexApplication.isYafue() ? new SalesActiveAdapter(getBaseActivity(), paginationCallback, this) : new SalesOpenAdapter(getBaseActivity(), paginationCallback, type, this);
	}

	@Override
	public PaginationCallback<ProductAdminPagedList> onCreatePaginationCallback()
	{
		return new PaginationCallback<ProductAdminPagedList>(this)
		{
			@Override
			protected void performRequest(int page)
			{
				// The callback supplies the page number, and the type's path picks which product
				// list the server returns; the callback also receives the response.
				apiRequestsManager.startRequest(ApiClient.getApi().getSalesOpened(type.getPath(), page), this);
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data, or that arrive after the view is gone, are dropped, because the
		// adapter updates below need a live list.
		if (data != null && !isInvalidView())
		{
			ProductAdmin productAdmin = data.getParcelableExtra("product_admin");
			if (productAdmin != null)
			{
				// 237 replaces the matching item and 238 removes it. 235 inserts the item at the
				// top of a SalesActive list but removes it from a SalesInactive list, and 236 does
				// the opposite. For any other type, 235 and 236 change nothing.
				switch (resultCode)
				{
				case 237:
					((AdminAdapter) adapter).change(productAdmin);
					break;
				case 238:
					((AdminAdapter) adapter).remove(productAdmin);
					break;
				case 235:
					if (type == AdminType.SalesActive)
						((AdminAdapter) adapter).add(0, productAdmin);
					else if (type == AdminType.SalesInactive)
						((AdminAdapter) adapter).remove(productAdmin);
					break;
				case 236:
					if (type == AdminType.SalesActive)
						((AdminAdapter) adapter).remove(productAdmin);
					else if (type == AdminType.SalesInactive)
						((AdminAdapter) adapter).add(0, productAdmin);
					break;
				}
				// Runs after every code, including unknown ones, so removing the last item
				// switches the screen to its empty state.
				verifyEmptyAndListView();
			}
		}
	}

	@Override
	public void onItemClick(final ProductAdmin productAdmin)
	{
		// The delete request is sent only from confirm(); cancelling the dialog leaves the list
		// untouched.
		DialogUtils.showConfirmDialog(getActivity(), getActivity().getString(R.string.product_delete_dialog_title), getActivity().getString(R.string.product_delete_dialog_msg), new DialogUtils.ConfirmAction()
		{
			@Override
			public void confirm()
			{
				getBaseActivity().showProgress(R.string.wait);
				apiRequestsManager.startRequest(ApiClient.getApi().deleteProduct(productAdmin.id), new CallbackApi<Void>()
				{
					@Override
					public void success(Void result, Response response)
					{
						super.success(result, response);
						// The response can arrive after the view is torn down, so the progress
						// view and adapter are touched only while the view is valid.
						if (!isInvalidView())
						{
							getBaseActivity().dismissProgress();
							((AdminAdapter) adapter).remove(productAdmin);
						}
					}

					@Override
					public void failure(RetrofitError error)
					{
						super.failure(error);
						if (!isInvalidView())
						{
							getBaseActivity().dismissProgress();
							DialogUtils.showAlertError(getBaseActivity(), error, new DialogUtils.Action()
							{
								@Override
								public void execute()
								{
									// A retry shows the confirmation dialog again rather than
									// resending the delete directly.
									onItemClick(productAdmin);
								}
							});
						}
					}
				});
			}
		});
	}

	@Override
	public void onHelpClick()
	{
		WebPageActivity.openWithUrl(getBaseActivity(), WebPage.getHelpUrl("228211567"));
	}

	@Override
	public void onButtonClick()
	{
		DialogUtils.show(new SoftShipmentDialog(getContext(), new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The dialog's first button turns soft shipment on through the same path as the
				// switch. No Switch is passed because onCheckedChanged never reads optionView.
				onCheckedChanged(null, true);
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onHelpClick();
			}
		}));
	}

	@Override
	public void onCheckedChanged(Switch optionView, boolean checked)
	{
		showProgress(R.string.sending);
		apiRequestsManager.startRequest(ApiClient.getApi().setSoftShipment(checked ? "enable" : "disable"), new CallbackApi<Void>(false)
		{
			@Override
			public void success(Void result, Response response)
			{
				super.success(result, response);
				// The session user is updated even if the view is gone, so the stored setting
				// matches what the server accepted.
				User user = SessionManager.getCurrentUser();
				user.softShipmentInfo = new UserSoftShipment(checked, true);
				SessionManager.setCurrentUser(user);
				if (!isInvalidView())
				{
					// Only adapter position 0 is redrawn after the session user changes.
					adapter.notifyItemChanged(0);
					dismissProgress();
				}
			}

			@Override
			public void failure(RetrofitError error)
			{
				super.failure(error);
				if (!isInvalidView())
				{
					dismissProgress();
					DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action()
					{
						@Override
						public void execute()
						{
							// The retry resends the same enable or disable choice that failed.
							onCheckedChanged(null, checked);
						}
					});
				}
			}
		});
	}
}
