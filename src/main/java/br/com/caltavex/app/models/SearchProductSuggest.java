/*
 * Gson shape of search suggestions: the departments as Category objects and the top search
 * strings.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class SearchProductSuggest {

	public Category[] departments;

	@SerializedName("top_searches")
	public String[] topSearches;

}
