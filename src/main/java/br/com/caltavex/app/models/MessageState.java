/*
 * Read status of an inbox message, which Gson maps from the lowercase API strings.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public enum MessageState {
	
	@SerializedName(value = "unread")
	Unread,
	
	@SerializedName(value = "read")
	Read,
	
	@SerializedName(value = "archived")
	Archived
	
}
