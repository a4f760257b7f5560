// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad ever loads.
package com.google.ads.mediation.admob;

/** Names the network whose extras an ad request carries. */
public final class AdMobAdapter {
}
