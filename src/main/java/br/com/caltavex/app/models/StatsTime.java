/*
 * Time windows for store statistics, read from JSON keys such as week_count, with the plural
 * string used for each. getStatsInfo picks between the window's count and a total product count.
 */
package br.com.caltavex.app.models;

import android.support.annotation.PluralsRes;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.gson.annotations.SerializedName;

public enum StatsTime {
	@SerializedName("today_count")
	Today,
	@SerializedName("yesterday_count")
	Yesterday,
	@SerializedName("week_count")
	Week,
	@SerializedName("month_count")
	Month;

	@PluralsRes
	public static int getText(StatsTime statsTime) {
		switch (statsTime) {
			case Today:
				return R.plurals.stats_today_count;
			case Yesterday:
				return R.plurals.stats_yesterday_count;
			case Week:
				return R.plurals.stats_week_count;
			case Month:
				return R.plurals.stats_month_count;
		}

		// No constant reaches this line. A null statsTime would throw in the switch first, which
		// getStatsInfo avoids by checking for null beforehand.
		return -1;
	}

	/**
	 * Falls back to the total-products text when stats are off, the window is null or its count is
	 * 0. For example, Week with 3 gives stats_week_count with quantity 3 and 3 as the argument,
	 * while Week with 0 shows productsCount instead.
	 */
	public static String getStatsInfo(boolean hasStats, StatsTime statsTime, int statsCount, int productsCount) {
		String statsText;

		if (!hasStats || (statsTime == null) || statsCount == 0) {
			statsText = ViewUtils.getContext().getResources().getQuantityString(R.plurals.stats_total_count, productsCount, productsCount);
		} else {
			statsText = ViewUtils.getContext().getResources().getQuantityString(StatsTime.getText(statsTime), statsCount, statsCount);
		}

		return statsText;
	}
}
