/*
 * Per-service sync state, built from the service's SyncService annotation and from the last
 * completion time SyncManager stored for its tag. SyncManager reads and updates these
 * package-private fields directly when scheduling.
 */
package br.com.caltavex.app.managers.sync;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.network.ApiClient;

import com.google.android.gms.gcm.GcmTaskService;

public class SyncTask<T extends GcmTaskService> implements Parcelable {

    String tag;
    long period;
    long lastUpdatedAt;
    Class<T> service;
    boolean cancelled = false;

    public SyncTask(SyncManager source, Class<T> service) {
        // The service class must carry SyncService; otherwise annotation is null and reading tag
        // throws.
        SyncService annotation = service.getAnnotation(SyncService.class);
        this.tag = annotation.tag();
        this.period = annotation.period();
        this.lastUpdatedAt = source.getLastUpdatedAt(tag);
        this.service = service;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelled as a single JSON string built through ApiClient.builder, which CREATOR reads
        // back into a raw SyncTask.
        dest.writeString(ApiClient.builder.create().toJson(this));
    }

    public static final Parcelable.Creator<SyncTask> CREATOR = new Parcelable.Creator<SyncTask>() {
        @Override
        public SyncTask createFromParcel(Parcel source) {
            return ApiClient.builder.create().fromJson(source.readString(), SyncTask.class);
        }

        @Override
        public SyncTask[] newArray(int size) {
            return new SyncTask[size];
        }
    };
}
