/*
 * Receives which of the privacy consent dialog's two buttons was tapped.
 */
package com.ad.adcoresdk.tools;

public interface PrivacyDialogCallback {
    public void onAgree();

    public void onRefuse();
}
