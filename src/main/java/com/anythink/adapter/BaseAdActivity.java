/*
 * Shows the current ad item from AdManager in a full-screen activity and links its submit button
 * and optional progress text to DownloadManager's single listener. Subclasses inflate a layout
 * through setContentView, which calls their bindViews and then refreshSubmitText.
 * handleSubmitClick either opens the installed app or starts a download, and downloadCallback
 * writes percentages onto both texts and hands the finished file to AdManager to install. The
 * listener is registered in onCreate and cleared in both finish and onDestroy, and onDestroy also
 * cancels the shake animator and releases the media view.
 */
package com.anythink.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.anythink.adapter.view.View;

import java.io.File;

public abstract class BaseAdActivity extends Activity {

    /**
     * Set by shake and kept so onDestroy can cancel the endlessly repeating animation.
     */
    public ObjectAnimator shakeAnimator;
    public com.anythink.adapter.view.TextView submitButton;
    public com.anythink.adapter.view.TextView progressText;
    /**
     * Set only by subclasses when the item has media, and released either in onDestroy or through
     * releaseMediaView.
     */
    public View mediaView;

    /**
     * Label shown before a download and again after it fails or succeeds; subclasses fill both
     * texts in bindViews.
     */
    public String downloadText;
    public String openText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current item there is nothing to show, so the screen closes before any window
        // flag or listener is set.
        ItemInfo item = AdManager.getInstance().getCurrentItem();
        if (item == null) {
            finish();
            return;
        }
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setFinishOnTouchOutside(false);
        // DownloadManager holds one listener, so this callback replaces any earlier one until
        // finish or onDestroy sets it back to null.
        DownloadManager.getInstance().setListener(downloadCallback);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the listener here as well as in onDestroy stops progress events from reaching
        // the views of a screen that is already finishing.
        DownloadManager.getInstance().setListener(null);
    }

    // Back press does nothing.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().setListener(null);
        super.onDestroy();
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        if (mediaView != null) {
            mediaView.releaseResources();
            mediaView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is consumed and routed to the empty onBackPressed;
        // repeated events and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaView != null) {
            mediaView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the install state again, because the app may have been installed while this
        // screen was in the background.
        refreshSubmitText();
        if (mediaView != null) {
            mediaView.resumePlayback();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound straight after inflation, so that refreshSubmitText below finds the
        // submit button already set.
        bindViews();
        refreshSubmitText();
    }

    // Shows the "open" text when the advertised app is already installed.
    public final void refreshSubmitText(){
        ItemInfo item = AdManager.getInstance().getCurrentItem();
        // When the package is not installed, the texts are left as they are, for example a
        // progress value such as "42%".
        if(submitButton != null && item != null && AdManager.getInstance().isInstalled(getApplicationContext(), item.getPackageName())){
            submitButton.setText(openText);
            if(null != progressText) {progressText.setText(openText);}
        }
    }

    /**
     * Fills in centered, content-height window attributes whose width is the display width minus
     * padding; for example, a 1080 px display with 60 px padding gives 1020 px.
     */
    public void fitWindowWidth(int padding) {
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = wm.getDefaultDisplay().getWidth() - padding;
        attributes.gravity = Gravity.CENTER;
    }

    public void handleSubmitClick() {
        final ItemInfo item = AdManager.getInstance().getCurrentItem();
        if (item != null) {
            // An installed app is opened; otherwise the item's path goes to DownloadManager, and
            // its progress comes back through downloadCallback.
            if (AdManager.getInstance().isInstalled(getApplicationContext(), item.getPackageName())) {
                AdManager.getInstance().openApp(getApplicationContext(), item.getPackageName());
            } else {
                DownloadManager.getInstance().startDownload(item.getPath());
            }
        }
    }

    public abstract void bindViews();

    // Rocks the view back and forth around its rotation, repeating forever.
    public void shake(android.view.View target, float rotation, long duration) {
        if (target == null) {
            return;
        }
        // The eleven keyframes at tenths of the cycle alternate between -rotation and +rotation
        // and start and end at 0, so each repeat joins the last one; with a duration of 1000, each
        // swing takes 100 ms.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(android.view.View.ROTATION,
                Keyframe.ofFloat(0.0f, 0f),
                Keyframe.ofFloat(0.1f, -rotation),
                Keyframe.ofFloat(0.2f, rotation),
                Keyframe.ofFloat(0.3f, -rotation),
                Keyframe.ofFloat(0.4f, rotation),
                Keyframe.ofFloat(0.5f, -rotation),
                Keyframe.ofFloat(0.6f, rotation),
                Keyframe.ofFloat(0.7f, -rotation),
                Keyframe.ofFloat(0.8f, rotation),
                Keyframe.ofFloat(0.9f, -rotation),
                Keyframe.ofFloat(1.0f, 0f));
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolder);
        shakeAnimator.setDuration(duration);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
    }

    public void releaseMediaView(boolean isErr) {
        // On a finishing screen the view is left for onDestroy to release; otherwise it is
        // released and hidden now, and later lifecycle calls skip it once the field is null.
        if (!isFinishing()) {
            if (mediaView != null) {
                mediaView.releaseResources();
                mediaView.setVisibility(View.GONE);
                mediaView = null;
            }
        }
    }

    /**
     * Receives DownloadManager events while registered and mirrors every state on both the button
     * and the progress text, each of which may be absent.
     */
    public DownloadListener2 downloadCallback = new DownloadListener2() {
        @Override
        public void onStart() {
            if(null != submitButton) {submitButton.setText("0%");}
            if(null != progressText) {progressText.setText("0%");}
        }

        @Override
        public void onProgress(int progress) {
            // For example, progress 42 shows "42%".
            if(null != submitButton) {submitButton.setText(progress + "%");}
            if(null != progressText) {progressText.setText(progress + "%");}
        }

        @Override
        public void onFailure(int flag, String error) {
            if(null != submitButton) {submitButton.setText(downloadText);}
            if(null != progressText) {progressText.setText(downloadText);}
        }

        @Override
        public void onSuccess(File target) {
            if(null != submitButton) {submitButton.setText(downloadText);}
            if(null != progressText) {progressText.setText(downloadText);}
            // After a successful download the label is reset, and the downloaded file is handed to
            // AdManager for installation.
            AdManager.getInstance().installApk(getApplicationContext(), target);
        }
    };

}
