/*
 * A FileProvider subclass whose onCreate only defers to FileProvider.
 */
package com.anythink.adapter.provider;

import android.support.v4.content.FileProvider;

public class CoreProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
