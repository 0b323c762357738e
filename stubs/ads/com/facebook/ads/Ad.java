// Stand-in for the ads SDK (an ad service, not rebuilt here): an ad, as its callbacks name it.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}
