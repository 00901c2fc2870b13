/*
 * Shows one cartoon's cover, title and description from the intent, and a button that either
 * unlocks a download or starts it. downloadStatus ("0" locked, "1" unlocked) is kept only in
 * memory and starts at "0" on every launch. When locked, a tap starts an unlock: with ad unlock
 * enabled, a reward ad is shown if ready, otherwise an unlock request is sent after a config
 * fetch; otherwise a download dialog is shown. markAsDownloaded then sets the status to "1" and
 * updates the label. When unlocked, startDownload opens the H5 page in WebActivity, or the APK
 * link in a browser, whichever is configured.
 */
package com.global.car.cartoon.activity;

import android.RoundOutlineProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.AdConfig;
import android.DownloadDialog;
import android.graphics.Color;
import android.RewardAdManager;
import android.ErrorCallback;
import android.UserManager;
import android.net.Uri;
import android.CartoonHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.UserStateManager;
import android.AppSettings;
import android.ImageLoader;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.ToastUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.Navigator;
import android.ScreenUtil;

import com.global.car.Cartoon;
import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseActivity;
import com.global.car.cartoon.entity.DeblockingStatus;
import com.global.car.game.WebActivity;
import com.global.car.index.entity.DownloadConfig;
import com.global.car.views.TitleView;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

public class ChapterMoreActivity extends BaseActivity {

    public String cartoonId;

    /**
     * These static texts are read from AppSettings once, when the class is first initialised, so
     * later changes to the settings strings are not picked up.
     */
    public static String downloadIntervalText = AppSettings.getInstance().getStrings().getDwn_int();
    public static String downloadNowText = AppSettings.getInstance().getStrings().getDwn_now();
    static String isDownload = AppSettings.getInstance().getStrings().getDwn_open();
    static String isInstall = AppSettings.getInstance().getStrings().getDwn_install();
    static String isDowning = AppSettings.getInstance().getStrings().getDwn_ing();
    public String title;
    public String cover;
    public TextView statusText;
    public String h5Url;
    public String apkPath;
    public String apkName;
    /**
     * "0" means locked and "1" unlocked; only markAsDownloaded sets it to "1".
     */
    public String downloadStatus = "0";
    /**
     * Formats apkName into the configured confirm text; only "是" goes on to startDownload, and "否"
     * just closes the dialog.
     */
    public final void confirmDownload(){
        new AlertDialog.Builder(ChapterMoreActivity.this)
                .setTitle(AppSettings.getInstance().getStrings().getDwn_tips())
                .setMessage(String.format(AppSettings.getInstance().getStrings().getDwn_submit(), apkName))
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startDownload();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
    public final void startDownload(){
        // A locked status sends the user through the unlock options instead of downloading.
        if ("0".equals(downloadStatus)){
            showUnlockOptions();
        }else {
            if (!TextUtils.isEmpty(h5Url)){
                if (!TextUtils.isEmpty(h5Url)){
                    Navigator.openActivityWithExtras(WebActivity.class.getCanonicalName(), "url", h5Url, "title", title);
                }
            }else {
                // Used only when no H5 URL is set; the APK link opens with a browsable VIEW
                // intent. If both values are empty, the tap does nothing.
                if (!TextUtils.isEmpty(apkPath)){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(apkPath));
                    startActivity(intent);
                }
            }
        }
    }
    public final void requestUnlock(boolean isAdsClick){
        showLoadingDialog("请稍等...");
        // The unlock result is not read here: on success or error the status is fetched again, and
        // checkUnlockStatus decides the outcome.
        UserManager.getInstance().unlockBook(cartoonId, new ErrorCallback() {
            @Override
            public void onSuccess(Object response) {
                checkUnlockStatus();
            }

            @Override
            public void onError(int errCode, String msg) {
                checkUnlockStatus();
            }
        });
    }
    public final void checkUnlockStatus(){
        UserManager.getInstance().fetchUnlockStatus(cartoonId, new ErrorCallback() {
            @Override
            public void onSuccess(Object response) {
                // The loading dialog opened by requestUnlock is closed in both callbacks.
                closeLoadingDialog();

                if (!ChapterMoreActivity.this.isFinishing() && response!=null && response instanceof DeblockingStatus) {

                    //根据解锁返回值处理数据
                    DeblockingStatus status = (DeblockingStatus) response;
                    // Only a numCode of "1" unlocks; any other code closes the dialog and leaves
                    // the status "0" with no message.
                    if ("1".equals(status.getNumCode())) {
                        ToastUtil.show("成功");
                        markAsDownloaded();

                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_more);
        // Without a download config, apkPath, h5Url and apkName stay null, so an unlocked tap
        // opens nothing.
        DownloadConfig downloadConfig = AppSettings.getInstance().getAppConfig().getDown_info();
        if (downloadConfig!=null){
            apkPath = downloadConfig.getApk_path();
            h5Url = downloadConfig.getH5_url();
            apkName = downloadConfig.getApk_name();
        }
    }
    public void updateStatusText(){

        // The label stays as the interval text while locked or when an H5 URL is set. Only an APK
        // link with no H5 URL switches it to the "now" text in black; with neither, it is left
        // unchanged.
        if ("0".equals(downloadStatus)){//未解锁
            statusText.setText(downloadIntervalText);
        }else {
            if (!TextUtils.isEmpty(h5Url)){
                statusText.setText(downloadIntervalText);
            }else {
                if (!TextUtils.isEmpty(apkPath)){
                    statusText.setText(downloadNowText);
                    statusText.setTextColor(Color.parseColor("#000000"));
                }

            }
        }
    }
    public final void showUnlockOptions(){
        // The ad path and the dialog path below both end in markAsDownloaded, but only the dialog
        // path goes straight on to the download.
        if (CartoonHelper.getInstance().isAdUnlockEnabled()) {
            Toast.makeText(getApplicationContext(), "请稍等...", Toast.LENGTH_SHORT).show();
            // A ready ad is shown at once; the unlock request below is made only when no ad is
            // ready.
            if (RewardAdManager.getInstance().isReady()) {

                RewardAdManager.getInstance().show();
            } else {
                UserStateManager.getInstance().fetchConfig(AdConfig.configKey, AdConfig.AD_SLOT_TYPE, null).subscribe(new Action1<PostConfig>() {
                    @Override
                    public void call(final PostConfig config) {
                        // A null config or an empty ad code ends the flow silently, with no unlock
                        // attempt.
                        if (config == null || TextUtils.isEmpty(config.getAd_code())) return;
                        // The request runs on the main thread after 1000 ms, and only if the
                        // screen is not finishing by then.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!ChapterMoreActivity.this.isFinishing()){
                                    requestUnlock("1".equals(config.getIs_click()));
                                }
                            }
                        }, 1000);
                    }
                });
            }
        }else {
            DownloadDialog dialog = new DownloadDialog(getContext());
            dialog.setInfo(cartoonId, title, cover);
            dialog.setOnConfirmListener(new DownloadDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    markAsDownloaded();

                }
            });
            dialog.show();
        }
    }
    public final void markAsDownloaded(){
        // In ad-unlock mode the screen only unlocks, and the next tap goes through
        // confirmDownload; otherwise it starts the download at once.
        if (CartoonHelper.getInstance().isAdUnlockEnabled()){
            MobclickAgent.onEvent(Cartoon.getInstance().getApplicationContext(), "more_download");
            downloadStatus = "1";
            updateStatusText();
        }else {
            MobclickAgent.onEvent(Cartoon.getInstance().getApplicationContext(), "more_download");
            downloadStatus = "1";
            updateStatusText();
            startDownload();
        }
    }
    @Override
    public void initViews() {
        cartoonId = getIntent().getStringExtra("id");
        // An empty id closes the screen before any view is set up, so nothing below runs without a
        // cartoonId.
        if (TextUtils.isEmpty(cartoonId)) {
            ToastUtil.show("ID为空");

            finish();
            return;
        }
        cover = getIntent().getStringExtra("cover");
        String desp = getIntent().getStringExtra("desp");
        title = getIntent().getStringExtra("title");
        int width = ScreenUtil.getInstance().dp2px(154);
        // Keeps a 154:210 cover ratio; multiplying before dividing limits integer rounding.
        // Example: a width of 462 px gives 462*210 = 97020, and 97020/154 = 630 px.
        int height = width*210/154;

        ImageView ivCover = findViewById(R.id.book_iv_cover);
        // setOutlineProvider exists only from API 21 (Lollipop), so older devices get square
        // corners.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            ivCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(4)));
        }
        ivCover.getLayoutParams().height = height;
        TextView tvTitle = findViewById(R.id.book_tv_title);
        tvTitle.setText(title);
        TextView tvDesp = findViewById(R.id.book_tv_desp);
        tvDesp.setText(desp);

        ImageLoader.getInstance().loadImage(ivCover, cover);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                super.onTitleClick(v);
                onBackPressed();
            }
        });

        View downView = findViewById(R.id.book_unlock);
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In ad-unlock mode an unlocked tap asks for confirmation first; a locked tap, or
                // any tap with ad unlock off, goes straight to startDownload, which itself decides
                // between unlocking and downloading.
                if (CartoonHelper.getInstance().isAdUnlockEnabled()){
                    if ("1".equals(downloadStatus)){
                        confirmDownload();
                    }else {
                        startDownload();
                    }
                }else {
                    startDownload();
                }

            }
        });

        statusText = findViewById(R.id.tv_status);
        statusText.setText(downloadIntervalText);
        // Sets the label from the current status and the configured links, which onCreate loaded.
        updateStatusText();
    }

    @Override
    public void initData() {

    }
}
