/*
 * A Glide Encoder that copies an InputStream into a file through a 64 KiB buffer borrowed from an
 * ArrayPool. It returns true only when the whole copy and the close finish without an IOException,
 * and any failure is logged at debug level.
 */
package android;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamFileEncoder implements Encoder<InputStream> {
  private static final String TAG = "StreamEncoder";
  public final ArrayPool byteArrayPool;

  public StreamFileEncoder(ArrayPool byteArrayPool) {
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
    // Taken from the pool and handed back in the finally block on every path, including failure.
    byte[] buffer = byteArrayPool.get(65536, byte[].class);
    boolean success = false;
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      int read;
      // Copies until read returns -1. The input stream is read to its end but is not closed here.
      while ((read = data.read(buffer)) != -1) {
        os.write(buffer, 0, read);
      }
      // Closing inside the try means a failed flush on close counts as failure. The second close
      // in finally has no effect on a stream that is already closed.
      os.close();
      success = true;
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to encode data onto the OutputStream", e);
      }
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          // Do nothing.
        }
      }
      byteArrayPool.put(buffer);
    }
    return success;
  }
}
