/*
 * Callback an ad controller calls to resume a user's pending action.
 */
package com.ixvino.rudeboy.ads;

public interface IntersitialAdImplementer {
    void continueAction();
}
