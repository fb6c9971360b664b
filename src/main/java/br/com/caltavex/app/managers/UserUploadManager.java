/*
 * Uploads a new avatar and/or header image for the current user, then sends the resulting public
 * IDs in an edit-user request. upload() feeds the local image paths to the base uploader,
 * finishedUploadImage copies each uploaded ID into userUpload, and uploadInfo posts userUpload
 * wrapped under "user". After a successful edit the local paths are cleared so the next upload
 * starts empty.
 */
package br.com.caltavex.app.managers;

import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import retrofit2.Response;

public class UserUploadManager extends ImageUploadManager<Void>{

	UserUpload userUpload; 
	String avatar;
	String header;
	
	public UserUploadManager() {
		this.userUpload = new UserUpload();
	}
	
	public UserUpload getUserUpload() {
		return userUpload;
	}
	
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	
	/**
	 * The avatar is always added before the header, and the method returns null rather than an
	 * empty list when neither is set.
	 */
	protected ArrayList<String> getImages() {
		ArrayList<String> images = null;
		if(avatar != null || header != null) {
			images = new ArrayList<String>();
			if(avatar != null)
				images.add(avatar);
			if(header != null)
				images.add(header);
		}
		return images;
	}
	
	@Override
	public void upload() {
		setImages(getImages());
		super.upload();
	}
	
	@Override
	protected void finishedUploadImage(Photo image) {
		// Position 0 is taken as the avatar only when an avatar was queued, matching the order in
		// getImages. For example, with only a header queued, its image arrives at position 0 and
		// goes to header.
		if(avatar != null && image.position == 0)
			userUpload.avatar = image.cloudinaryPublicId;
		else
			userUpload.header = image.cloudinaryPublicId;
	}
	
	@Override
	protected void uploadInfo(final CallbackApi<Void> callback) {
		// The paths are cleared only after success, so a failed edit keeps them for a retry.
		// userUpload keeps its public IDs either way.
		CallbackApi<Void> newCallback = new CallbackApi<Void>() {
			@Override
			public void success(Void t, Response response) {
				callback.success(t, response);
				
				avatar = null;
				header = null;
			}
			
			@Override
			public void failure(RetrofitError error) {
				callback.failure(error);
			}
		};
		ApiClient.getApi().editCurrentUser(new Request(userUpload)).enqueue(newCallback);
	}
	
	public static class Request {
		@SerializedName("user")
		UserUpload user;
		
		public Request(UserUpload user) {
			this.user = user;
		}
	}
	
	public static class UserUpload {
		@SerializedName("avatar_cloudinary_public_id")
		public String avatar;
		
		public String title;

		public String description;
		
		@SerializedName("header_cloudinary_public_id")
		public String header;

		public String nickname;		
	}

}
