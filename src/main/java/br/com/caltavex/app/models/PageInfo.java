/*
 * Pagination metadata from a paged API response, which Gson maps from snake_case fields. Any field
 * missing from the JSON stays 0.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class PageInfo {
	
	@SerializedName(value="current_page")
    public int currentPage;
	
	@SerializedName(value="next_page")
    public int nextPage;
    
	@SerializedName(value="page_size")
    public int pageSize;
    
	@SerializedName(value="total_entries")
    public int totalEntries;
	
}
