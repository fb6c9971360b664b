/*
 * Shows a settings screen whose rows are the UserSettings constants in declaration order, each
 * drawn as its title with its icon on the right. Opening the view sends a Settings tracking event.
 * Tapping a row calls that constant's show with the hosting activity.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseToolbarFragment;
import br.com.caltavex.app.models.UserSettings;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;

public class SettingsFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener {

  @InjectView(R.id.list) ListView listView;

  @Override protected int getLayout() {
    return R.layout.fragment_settings;
  }

  @Override protected int getTitle() {
    return R.string.menu_settings;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView.setAdapter(new SettingsAdapter(getActivity()));
    listView.setOnItemClickListener(this);
    TrackingManager.sendEvent(TrackingAction.Settings);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position maps straight to the enum index because the adapter was built from the same
    // values() array; for example, row 0 is the first constant.
    UserSettings.values()[position].show(getBaseActivity());
  }

  static class SettingsAdapter extends ArrayAdapter<UserSettings> {

    public SettingsAdapter(Context context) {
      super(context, R.layout.item_user_settings, UserSettings.values());
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      UserSettings userSettings = getItem(position);

      // The cast relies on the item_user_settings row being this app's TextView widget.
      TextView textView = (TextView) view;
      textView.setText(userSettings.resTitle);
      // The zeros leave the left, top and bottom drawables empty, so the icon sits only on the
      // right.
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, userSettings.resIcon, 0);

      return view;
    }
  }
}
