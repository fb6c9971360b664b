// Stand-in for Google Play services' com.google.android.gms.gcm.Task (outside library, not served
// by any registry), written from this app's calls.
package com.google.android.gms.gcm;

/**
 * A unit of work for GcmNetworkManager: the service that runs it, its tag, the network it needs
 * and whether it replaces a pending task with the same tag.
 */
public abstract class Task {

    /**
     * The task runs only while the device has a connected network.
     */
    public static final int NETWORK_STATE_CONNECTED = 0;

    final Class<? extends GcmTaskService> mService;
    final String mTag;
    final int mRequiredNetwork;
    final boolean mUpdateCurrent;

    Task(Class<? extends GcmTaskService> service, String tag, int requiredNetwork, boolean updateCurrent) {
        mService = service;
        mTag = tag;
        mRequiredNetwork = requiredNetwork;
        mUpdateCurrent = updateCurrent;
    }

    /**
     * Seconds from scheduling until the task may run.
     */
    abstract long getWindowStart();

    /**
     * Seconds the run may slip after the window start; a task waiting for the network checks
     * again after this long.
     */
    abstract long getFlex();
}
