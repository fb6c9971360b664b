/*
 * Base for ActiveAndroid models that travel as Parcelables. Only the database row id from getId()
 * is written, so the model needs an id before it is parceled.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;

public abstract class ParcelableModel extends Model implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
    }

}
