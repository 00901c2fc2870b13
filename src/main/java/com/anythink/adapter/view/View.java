/*
 * Plays a muted video: a MediaPlayer created in the constructor renders the given path onto a
 * Surface built from this view's SurfaceTexture. onPrepared attaches a texture that is already
 * available, and onSurfaceTextureAvailable attaches one to a player that is already playing, so
 * either order works. The first texture is kept and set back when the view gets it again, and
 * completion and errors are passed to a VideoEventListener. The scale mode is reapplied whenever
 * the view or video size changes.
 */
package com.anythink.adapter.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.anythink.adapter.ScaleTextureView;

public class View extends ScaleTextureView implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    /**
     * Holds the first texture received; while it is non-null, onSurfaceTextureDestroyed tells the
     * view not to release it.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public MediaPlayer mediaPlayer;

    /**
     * True from onPrepared until completion or error; resumePlayback restarts the player only
     * while this is set.
     */
    public boolean playing = false;
    public boolean looping = false;
    public VideoEventListener eventListener;

    public View(Context context) {
        this(context, null);
    }

    public View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        createPlayer();
    }

    public final void releasePlayer() {
        // Errors during release are ignored, so releaseResources can still free the surface and
        // texture.
        try {
            if (mediaPlayer != null) {
                // The listeners are removed first, so no completion or prepared callback runs
                // during reset and release.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }
    }

    // Creates a muted player.
    public final void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Applies any loop setting that was made before this player existed.
        mediaPlayer.setLooping(looping);
        mediaPlayer.setVolume(0, 0);
    }

    public void setPath(String path) {
        // A player released earlier is rebuilt, so the view can take a new path.
        if (mediaPlayer == null) {
            createPlayer();
        }
        try {
            mediaPlayer.setDataSource(path);
            // Playback starts in onPrepared; if setDataSource or prepareAsync throws, the failure
            // is reported as a play error.
            mediaPlayer.prepareAsync();
        } catch (Throwable ignored) {
            if (eventListener != null) {
                eventListener.onPlayError();
            }
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumePlayback() {
        // Restarts only a player that was prepared and has not yet completed or failed.
        if (mediaPlayer != null && playing) {
            mediaPlayer.start();
        }
    }

    public void setOnEventListener(VideoEventListener listener) {
        this.eventListener = listener;
    }

    public void releaseResources() {
        try {
            releasePlayer();
        } catch (Throwable ignored) {
        } finally {
            // Runs in finally, so the surface and texture are released even if releasing the
            // player threw.
            if (surface != null) {
                surface.release();
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            destroyDrawingCache();
            // Dropping the listener stops later player callbacks from reaching the activity.
            eventListener = null;
        }
    }

    public void setLoop(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false;
        if (eventListener != null) {
            eventListener.onPlayCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        if (eventListener != null) {
            eventListener.onPlayError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playing = true;
        // If no texture has arrived yet, playback starts without a surface, and
        // onSurfaceTextureAvailable attaches one later.
        if (surfaceTexture != null) {
            if (surface != null) {
                // A previous surface is released before the new one replaces it.
                surface.release();
                surface = null;
            }
            surface = new Surface(surfaceTexture);
            mp.setSurface(surface);
        }
        mp.start();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    // Keeps the first texture, hands it to a player that is already playing, and reattaches it
    // when the view is shown again.
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            if (playing && mediaPlayer != null) {
                this.surface = new Surface(surface);
                mediaPlayer.setSurface(this.surface);
            }
        } else {
            // Later textures are ignored; if the view currently has none, the kept texture is set
            // back so the same video frames show again.
            if (getSurfaceTexture() == null) {
                setSurfaceTexture(surfaceTexture);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is kept stops TextureView from releasing it, so it can
        // be reused; it returns true only when none was kept.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Reapplies the current scale mode to fit the new view size.
        super.setScaleMode(scaleMode);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The new video size is passed to ScaleTextureView first, so the scale mode reapplied
        // below uses it.
        super.updateVideoSize(width, height);
        if (eventListener != null) {
            eventListener.onVideoSizeChanged(width, height);
        }
        super.setScaleMode(scaleMode);
    }

    public interface VideoEventListener {
        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onPlayError();

        void onPlayCompleted();
    }
}
