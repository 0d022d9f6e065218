package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.support.v4.content.FileProvider;

/**
 * The app's own FileProvider (declared in the manifest under authority
 * "com.cn.ipss.manager.fileprovider"), so that a downloaded update file can be handed to the
 * installer as a content Uri: MyFileProvider.getUriForFile(context, authority, file).
 */
public class MyFileProvider extends FileProvider {
}
