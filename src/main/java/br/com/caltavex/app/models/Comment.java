/*
 * A comment that Gson fills from JSON, which can be passed between components as a Parcelable. Its
 * replies nest further Comment objects, so parceling recurses down the reply tree. The created-at
 * date travels as an optional long behind a presence byte.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Comment implements Parcelable {

    public Long id;
    public User author;
    public List<Comment> replies;
    public boolean moderating;
    public String content;

    @SerializedName("created_at")
    public Date createdAt;

    public Comment() {
    }

    /**
     * Must mirror writeToParcel field for field: author, moderating byte, content, date flag,
     * optional date, replies.
     */
    protected Comment(Parcel in) {
        this.author = in.readParcelable(User.class.getClassLoader());
        this.moderating = in.readByte() != 0;
        this.content = in.readString();

        // A flag byte of 1 means a millisecond timestamp follows. With 0, createdAt stays null.
        if (in.readByte() == 1) {
            this.createdAt = new Date(in.readLong());
        }

        // Uses this class's own CREATOR, so each reply is rebuilt with the same constructor,
        // recursively.
        this.replies = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(author, flags);
        dest.writeByte((byte) (moderating ? 1 : 0));
        dest.writeString(content);
        // The flag byte comes before the long so the reader knows whether to consume one.
        dest.writeByte((byte) (createdAt == null ? 0 : 1));

        if (createdAt != null) {
            dest.writeLong(createdAt.getTime());
        }

        dest.writeTypedList(replies);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
