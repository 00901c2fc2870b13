/*
 * A Glide decoder that turns an InputStream holding a GIF into a GifDrawable. handles() declines
 * when animation is disabled and otherwise asks the header parsers whether the stream is a GIF.
 * decode() reads the whole stream into memory with streamToBytes, wraps the bytes in a ByteBuffer,
 * and passes the width, height and options unchanged to the ByteBuffer decoder.
 */
package android;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private static final String TAG = "StreamGifDecoder";

    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    public final ArrayPool byteArrayPool;

    public StreamGifDecoder(
            List<ImageHeaderParser> parsers,
            ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder,
            ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(
            @NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        byte[] data = streamToBytes(source);
        // A read failure produces null bytes, so no resource is returned instead of a partial GIF.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(
            @NonNull InputStream source, @NonNull Options options) throws IOException {
        // Declining when animation is disabled leaves the stream to other decoders, which can
        // still read the image without animation.
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }

        // The header check reads from the same stream, with the array pool passed in for its
        // reads.
        return ImageHeaderParserUtils.getType(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    /**
     * Reads in chunks of up to 16 KiB until end of stream and holds the whole content in memory.
     * Example: a 40,000-byte stream read in full chunks takes reads of 16384, 16384 and 7232
     * bytes. On an IOException it logs at warn level and returns null, discarding what was read.
     * The stream is not closed.
     */
    public static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream(16384);
        byte[] buffer = new byte[16384];
        int n;
        try {
            while ((n = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Error reading data from stream", e);
            }
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
