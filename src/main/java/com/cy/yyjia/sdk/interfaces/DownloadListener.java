/*
 * Callback reporting whether a download ended in success or in failure.
 */
package com.cy.yyjia.sdk.interfaces;

/**
 * 下載監聽器回調
 */

public interface DownloadListener {
    void onSuccess();
    void onFailure();
}
