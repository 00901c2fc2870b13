/*
 * Extends the support-library FileProvider without overriding anything, so all behaviour is
 * inherited.
 */
package com.global.car.task.service;

import android.support.v4.content.FileProvider;

public class ApkProvider extends FileProvider {
}
