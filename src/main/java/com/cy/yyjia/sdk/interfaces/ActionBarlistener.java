/*
 * Callback that tells an action bar to change to the given position.
 */
package com.cy.yyjia.sdk.interfaces;

public interface ActionBarlistener {
    void changeBar(int position);
}
