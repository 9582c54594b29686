// Stand-in for the ad SDK's mediation adapter, which no registry here serves: only its class is
// named, as the key of a request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
