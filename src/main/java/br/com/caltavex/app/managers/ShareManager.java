/*
 * Shares a page's title, link, description and optional image through WhatsApp, Instagram,
 * Messenger, Facebook, Twitter, email, the clipboard or a generic send intent. When built with an
 * image URL, it starts a Picasso load into itself as the target, and the callbacks store the
 * result in bitmap. share(Type) dispatches to the channel methods. WhatsApp and email go through
 * share(Runnable), so they wait for a pending load and can attach the image. The other channels
 * use whatever bitmap exists at call time. Messenger and Facebook cast context to Activity, so
 * those channels need an Activity context.
 */
package br.com.caltavex.app.managers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.utils.ImageUtils;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareManager implements Target {

	public enum Type {
		Whatsapp, Messenger, Email, Facebook, Twitter, CopyLink, Intagram, Any
	}

	static final String WHATSAPP_PACKAGE = "com.whatsapp";
	static final String TWITTER_PACKAGE = "com.twitter.android";
	static final String INSTAGRAM_PACKAGE = "com.instagram.android";

	Context context;
	public String title;
	public String url;
	public String content;
	public Bitmap bitmap;
	public String imageUrl;

	/**
	 * loadingBitmap stays true from loadBitmap until either Picasso callback runs. pendingAction
	 * holds at most one deferred share, so a later deferred request replaces an earlier one.
	 */
	boolean loadingBitmap;
	Runnable pendingAction;

	/**
	 * Null arguments are replaced: title and content become empty strings and url becomes
	 * WebPage.getUrl(""). The channel methods can therefore format these fields without null
	 * checks.
	 */
	public ShareManager(Context context, String title, String url, String content) {
		this.context = context;
		this.title = title != null ? title : "";
		this.url = url != null ? url : WebPage.getUrl("");
		this.content = content != null ? content : "";
	}

	public ShareManager(Context context, String title, String url, String content, Bitmap bitmap) {
		this(context, title, url, content);
		this.bitmap = bitmap;
	}

	/**
	 * The image load starts here, in the constructor, so a share requested right after
	 * construction usually finds loadingBitmap set and is deferred.
	 */
	public ShareManager(Context context, String title, String url, String content, String imageUrl) {
		this(context, title, url, content);
		this.imageUrl = imageUrl;
		loadBitmap(imageUrl);
	}

	protected void loadBitmap(String imageUrl) {
		loadingBitmap = true;
		PicassoManager.getPicasso()
			.load(imageUrl)
		    .into(this);
	}

	/**
	 * This runs for both success and failure. On failure bitmap becomes null, so a deferred
	 * WhatsApp or email share still fires, as text only.
	 */
	protected void finishLoadBitmap(Bitmap bitmap) {
		loadingBitmap = false;
		this.bitmap = bitmap;
		if (pendingAction != null)
			pendingAction.run();
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		finishLoadBitmap(bitmap);
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		finishLoadBitmap(null);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
	}

	/**
	 * GET_META_DATA is only a flag for the lookup. Presence is decided by whether getPackageInfo
	 * throws NameNotFoundException.
	 */
	boolean isPackageExisted(String targetPackage) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Only WhatsApp and Instagram depend on an installed app. Twitter reports true because
	 * shareByTwitter falls back to a web intent when the app is missing.
	 */
	public boolean isAvailable(Type type) {
		switch (type) {
		case Email:
		case Facebook:
		case Messenger:
		case CopyLink:
		case Twitter:
		case Any:
			return true;
		case Whatsapp:
			return isPackageExisted(WHATSAPP_PACKAGE);
		case Intagram:
			return isPackageExisted(INSTAGRAM_PACKAGE);
		}
		return false;
	}

	// runs the action now, or once the bitmap has finished loading
	void share(Runnable action) {
		if (loadingBitmap)
			pendingAction = action;
		else
			action.run();
	}

	public void share(Type type) {
		// Clearing the deferred action first means that choosing a new channel while an image is
		// loading cancels an earlier deferred choice. Channels other than WhatsApp and email run
		// immediately instead.
		pendingAction = null;
		switch (type) {
		case CopyLink:
			copyLink();
			break;
		case Whatsapp:
			share(new Runnable() {

				@Override
				public void run() {
					shareByWhatsapp();
				};
			});
			break;
		case Intagram:
			shareByInstagram();
			break;
		case Messenger:
			shareByMessenger();
			break;
		case Email:
			share(new Runnable() {

				@Override
				public void run() {
					shareByEmail();
				};
			});
			break;
		case Facebook:
			shareByFacebook();
			break;
		case Twitter:
			shareByTwitter();
			break;
		case Any:
			shareByAny();
			break;
		}
	}

	protected void copyLink() {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("url", url);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(context, R.string.dialog_shareProduct_copyLink_msg, Toast.LENGTH_SHORT).show();
	}

	protected void shareByWhatsapp() {
		// For example, title "Bolsa" and url "u" give "Bolsa\n\nu".
		String text = String.format("%s\n\n%s", title, url);
		shareByWhatsapp(text);
	}

	protected void shareByWhatsapp(String text) {
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND).setAction(Intent.ACTION_SEND);
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
		// With an image, the bitmap is exposed through a content URI from ImageUtils with a
		// read-grant flag so WhatsApp can open it, and the MIME type switches from text/plain to
		// image/jpeg.
		if (bitmap != null) {
			Uri bmpUri = ImageUtils.getBitmapUri(context, bitmap);
			whatsappIntent.putExtra(Intent.EXTRA_STREAM, bmpUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			whatsappIntent.setType("image/jpeg");
		} else {
			whatsappIntent.setType("text/plain");
		}
		// Restricting the intent to the WhatsApp package means startActivity fails if the app is
		// absent, so callers are expected to check isAvailable(Whatsapp) first.
		whatsappIntent.setPackage(WHATSAPP_PACKAGE);
		context.startActivity(whatsappIntent);
	}

	protected void shareByEmail() {
		String subject = title;
		String body = String.format("%s\n\n%s", content, url);
		shareByEmail(subject, body);
	}

	protected void shareByEmail(String subject, String body) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND).setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		if (bitmap != null) {
			Uri bmpUri = ImageUtils.getBitmapUri(context, bitmap);
			emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// The message/rfc822 type narrows the receivers to mail apps. An attached image is sent
		// without changing this type.
		emailIntent.setType("message/rfc822");
		context.startActivity(emailIntent);
	}

	protected void shareByMessenger() {
		shareByMessenger(title, content);
	}

	protected void shareByMessenger(String title, String description) {
		MessageDialog.show((Activity) context, getShareContent(title, description));
	}

	protected void shareByFacebook() {
		shareByFacebook(title, content);
	}

	protected void shareByFacebook(String title, String description) {
		ShareDialog.show((Activity) context, getShareContent(title, description));
	}

	protected ShareContent getShareContent(String title, String content) {
		// Photo content is used only when there is a bitmap and both imageUrl and url are null.
		// Because the constructors always set url, this branch is reached only if the public url
		// field is later set to null.
		if (bitmap != null && imageUrl == null && url == null) {
			return getSharePhotoContent(title);
		}
		return getShareLinkContent(title, content);
	}

	protected ShareLinkContent getShareLinkContent(String title, String content) {
		ShareLinkContent.Builder shareContent = new ShareLinkContent.Builder().setContentTitle(title)
				.setContentDescription(content);
		if (imageUrl != null)
			shareContent.setImageUrl(Uri.parse(imageUrl));
		if (url != null)
			shareContent.setContentUrl(Uri.parse(url));
		return shareContent.build();
	}

	protected SharePhotoContent getSharePhotoContent(String title) {
		// This returns null when there is no bitmap, which the Facebook dialogs would then receive
		// as their content.
		if (bitmap == null)
			return null;
		SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).setCaption(title).build();
		SharePhotoContent.Builder shareContent = new SharePhotoContent.Builder().addPhoto(photo);
		return shareContent.build();
	}

	protected void shareByTwitter() {
		shareByTwitter(title);
	}

	protected void shareByTwitter(String title) {
		String username = "@caltavex";
		// Every case-sensitive "caltavex" in the title becomes a mention, e.g. "Vi no caltavex"
		// becomes "Vi no @caltavex". Title must not be null.
		String tittleWithMention = title.replace("caltavex", username);

		// If the Twitter app is installed, the text is "title url" and any bitmap is attached as a
		// stream. Otherwise the browser opens the web tweet intent with both values URL-encoded,
		// for example "a b" becoming "a+b".
		if (isPackageExisted(TWITTER_PACKAGE)) {
			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.setType("text/*");
			tweetIntent.setPackage(TWITTER_PACKAGE);
			tweetIntent.putExtra(Intent.EXTRA_TEXT, tittleWithMention + " " + url);
			if (bitmap != null) {
				Uri bmpUri = ImageUtils.getBitmapUri(context, bitmap);
				tweetIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			}
			context.startActivity(tweetIntent);
		} else {
			String urlToShare = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", urlEncode(tittleWithMention), urlEncode(url));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToShare));
			context.startActivity(intent);
		}
	}

	protected void shareByAny() {
		// For example, title "T", content "C" and url "u" give "T\n\nC\nu". No image is ever
		// attached on this path.
		String text = String.format("%s\n\n%s\n%s", title, content, url);
		shareByAny(text);
	}

	protected void shareByAny(String text) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND).setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");
		context.startActivity(sendIntent);
	}

	/**
	 * UTF-8 is always supported on Java, so the fallback that returns the raw value should not be
	 * hit in practice.
	 */
	public static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException exception) {
			return value;
		}
	}

	protected void shareByInstagram() {
		String text = String.format("%s\n\n%s", title, url);
		shareByInstagram(text);
	}

	protected void shareByInstagram(String text) {
		// Instagram is only started when a bitmap already exists. Since share(Type) calls this
		// without deferral, a share requested while the image is still loading does nothing.
		if (bitmap != null) {
			Intent intagramIntent = new Intent(Intent.ACTION_SEND).setAction(Intent.ACTION_SEND);
			intagramIntent.putExtra(Intent.EXTRA_TEXT, text);
			Uri bmpUri = ImageUtils.getBitmapUri(context, bitmap);
			intagramIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			intagramIntent.setType("image/jpeg");
			intagramIntent.setPackage(INSTAGRAM_PACKAGE);
			context.startActivity(intagramIntent);
		}
	}
}
