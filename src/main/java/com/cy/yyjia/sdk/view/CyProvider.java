package com.cy.yyjia.sdk.view;

import android.support.v4.content.FileProvider;

/**
 * 安装中介apk时共享文件(authority: 包名.cy.fileprovider)
 */
public class CyProvider extends FileProvider {
}
