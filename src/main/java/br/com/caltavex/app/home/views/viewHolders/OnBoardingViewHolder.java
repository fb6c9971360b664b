/*
 * Lets a caller show an error with a retry action and repeat a save.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

public interface OnBoardingViewHolder {

    void bindError(View.OnClickListener retryAction);

    void retrySave();

}
