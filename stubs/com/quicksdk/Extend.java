// Stand-in for the QuickSDK channel SDK, which no registry serves.
package com.quicksdk;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    /** The system property quicksdk.channelType, 0 when unset. */
    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }
}
