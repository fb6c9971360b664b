// Stand-in for Google Play services' com.google.android.gms.gcm.TaskParams (outside library, not
// served by any registry), written from this app's calls.
package com.google.android.gms.gcm;

/**
 * What a GcmTaskService receives for one run: the tag of the scheduled task.
 */
public class TaskParams {

    private final String mTag;

    public TaskParams(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
