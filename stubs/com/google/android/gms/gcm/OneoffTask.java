// Stand-in for Google Play services' com.google.android.gms.gcm.OneoffTask (outside library, not
// served by any registry), written from this app's calls.
package com.google.android.gms.gcm;

/**
 * A task that runs once, inside an execution window given in seconds from scheduling.
 */
public class OneoffTask extends Task {

    final long mWindowStart;
    final long mWindowEnd;

    OneoffTask(Builder builder) {
        super(builder.mService, builder.mTag, builder.mRequiredNetwork, builder.mUpdateCurrent);
        mWindowStart = builder.mWindowStart;
        mWindowEnd = builder.mWindowEnd;
    }

    @Override
    long getWindowStart() {
        return mWindowStart;
    }

    @Override
    long getFlex() {
        return mWindowEnd - mWindowStart;
    }

    public static class Builder {

        Class<? extends GcmTaskService> mService;
        String mTag;
        long mWindowStart;
        long mWindowEnd;
        int mRequiredNetwork = NETWORK_STATE_CONNECTED;
        boolean mUpdateCurrent;

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * Both in seconds from scheduling: the task runs no earlier than start.
         */
        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            mWindowStart = windowStartDelaySeconds;
            mWindowEnd = windowEndDelaySeconds;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            mRequiredNetwork = requiredNetworkState;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
