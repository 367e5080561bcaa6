/*
 * Contract to create an account from a SubsidiaryInfo list, or to close a dialog.
 */
package com.cy.yyjia.sdk.interfaces;

import com.cy.yyjia.sdk.bean.SubsidiaryInfo;

import java.util.List;

public interface AccountMgr {
    void createAccount(List<SubsidiaryInfo> list);
    void closeDialog();
}
