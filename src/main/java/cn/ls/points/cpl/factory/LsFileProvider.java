/*
 * Extends the support FileProvider unchanged, so it behaves exactly like it.
 */
package cn.ls.points.cpl.factory;

import android.support.v4.content.FileProvider;

public class LsFileProvider extends FileProvider {

}
