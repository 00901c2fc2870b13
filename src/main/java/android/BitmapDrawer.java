/*
 * Declares a drawing contract with a bounds setter and a draw call that takes a canvas, a paint
 * and a bitmap.
 */
package android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapDrawer {
  void setBounds(Rect bounds);
  void draw(Canvas canvas, Paint paint, Bitmap bmp);
}
