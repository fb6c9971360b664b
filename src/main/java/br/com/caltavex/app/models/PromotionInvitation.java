/*
 * Records a user's invitation to a promotion, with opt-in and opt-out times and a product count,
 * and passes it between components as a Parcelable. Each nullable value is preceded by a presence
 * byte, and the reader follows the writer's order field by field. isJoined derives membership from
 * the two timestamps alone.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PromotionInvitation implements Parcelable {

	public long id;
	public Promotion promotion;

	@SerializedName("opt_in_at")
	public Date joinedAt;

	@SerializedName("opt_out_at")
	public Date leavedAt;

	public Integer productsSize;

	public PromotionInvitation() {
		super();
	}

	protected PromotionInvitation(Parcel in) {
		id = in.readLong();
		if (in.readByte() == 1) {
			joinedAt = new Date(in.readLong());
		}
		if (in.readByte() == 1) {
			leavedAt = new Date(in.readLong());
		}
		if (in.readByte() == 1) {
			productsSize = in.readInt();
		}
		promotion = in.readParcelable(Promotion.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeByte((byte) (joinedAt != null ? 1 : 0));
		if (joinedAt != null) {
			dest.writeLong(joinedAt.getTime());
		}
		dest.writeByte((byte) (leavedAt != null ? 1 : 0));
		if (leavedAt != null) {
			dest.writeLong(leavedAt.getTime());
		}
		dest.writeByte((byte) (productsSize != null ? 1 : 0));
		if (productsSize != null) {
			dest.writeInt(productsSize);
		}
		dest.writeParcelable(promotion, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Joined means opted in and not opted out. When both times are set, the invitation counts as
	 * left, whichever came later.
	 */
	public boolean isJoined() {
		return joinedAt != null && leavedAt == null;
	}

	public static final Creator<PromotionInvitation> CREATOR = new Creator<PromotionInvitation>() {
		@Override
		public PromotionInvitation createFromParcel(Parcel in) {
			return new PromotionInvitation(in);
		}

		@Override
		public PromotionInvitation[] newArray(int size) {
			return new PromotionInvitation[size];
		}
	};
}
