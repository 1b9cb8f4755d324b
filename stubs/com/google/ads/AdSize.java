/* Stand-in for the ad service (com.google.ads), not its code: it fetches and shows no ad. */
package com.google.ads;

public class AdSize {
    /**
     * Only BANNER exists here, and it carries no width or height. The service's AdSize has more
     * sizes and reports its dimensions.
     */
    public static final AdSize BANNER = new AdSize();
}
