// Stand-in for the ads SDK (an ad service, not rebuilt here): the error that onError reports.
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}
