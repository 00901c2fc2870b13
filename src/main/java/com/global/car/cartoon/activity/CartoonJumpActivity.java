/*
 * Routes a user either to a super-membership dialog or, after a login check and an ad-config
 * fetch, to CartoonTitlesActivity. Each path closes this activity except three: the login branch,
 * a missing config and an empty ad code. The activity registers with ObserverManager in onCreate
 * and unregisters in onDestroy, and it closes on an "f" notification. onCreate and onNewIntent
 * both run the same routing.
 */
package com.global.car.cartoon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.AdConfig;
import android.CartoonSuperDialog;
import android.LoginManager;
import android.UserManager;
import android.os.Bundle;
import android.UserStateManager;
import android.AppSettings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.ObserverManager;
import android.ToastUtil;

import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseTopActivity;

import java.util.Observable;
import java.util.Observer;

import rx.functions.Action1;

public class CartoonJumpActivity extends BaseTopActivity implements Observer {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObserverManager.getInstance().register(this);
        // Routing runs again on each new intent, so a reused instance re-checks VIP state.
        launchTitles(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchTitles(intent);
    }

    public final void launchTitles(Intent intent) {
        // When isBookVip() is false, the dialog is shown, and its dismiss listener finishes this
        // activity.
        if (!UserManager.getInstance().isBookVip()) {
            //超级会员
            showSuperDialog();
            return;
        }

        try {
            // The waiting toast appears before the login check, so it also shows when only the
            // login screen follows.
            ToastUtil.show("\u8bf7\u7a0d\u7b49...");
            if (LoginManager.getInstance().needLogin()){
                LoginManager.getInstance().showLogin();
                return;
            }
            UserStateManager.getInstance()
                    .fetchConfig(AdConfig.configKey, AdConfig.platform, null)
                    .subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig config) {
                            // With no config or an empty ad code the activity stays open, as it
                            // also does after the showLogin() branch. It then closes only on an "f"
                            // notification.
                            if (config == null || TextUtils.isEmpty(config.getAd_code())){
                                return;
                            }
                            //跳转到专题页面
                            Intent titleIntent = new Intent(CartoonJumpActivity.this.getContext(), CartoonTitlesActivity.class);
                            titleIntent.putExtra("title", AppSettings.getInstance().getStrings().getZhuanchang());
                            startActivity(titleIntent);
                            finish();
                        }
                    });

        } catch (Throwable t) {
            t.printStackTrace();
            finish();
        }

    }

    /**
     * If building or showing the dialog throws, finish is called directly, since no dismiss would
     * ever arrive.
     */
    public void showSuperDialog() {
        try {
            CartoonSuperDialog superDialog = new CartoonSuperDialog(getContext());
            superDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            superDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // Unregister from ObserverManager so the observer list stops holding this activity once it is
        // destroyed.
        ObserverManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object obj) {
        // Only the string "f" has an effect. Null, other strings such as "e" and non-string values
        // are ignored.
        if (obj == null) {
            return;
        }
        if (obj instanceof String) {
            if ("f".equals(obj)) {
                finish();
            }
        }

    }

}
