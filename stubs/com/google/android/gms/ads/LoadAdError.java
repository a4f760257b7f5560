// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** No ad to show, the only answer of this stand-in. */
    public static final LoadAdError NO_FILL = new LoadAdError("No ad config.");

    /**
     * Takes only a message; the SDK's constructor also takes a code and a domain.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
