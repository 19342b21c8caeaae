// Stand-in for the ad request that AppUtils.buildAdRequest builds: the ad service is not rebuilt
// here, so the request carries nothing.
package com.google.android.gms.ads;

public class d {

    public static class a {

        /**
         * Always an empty request, whereas the real builder keeps what was added.
         */
        public d a() {
            return new d();
        }
    }
}
