// Stand-in for the AdMob ad service (not its code): only the members AdManager uses. No ad server
// is reached; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    // The error code of a load that cannot be sent, such as one with no ad unit id.
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
