package com.global.car.cartoon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.da;
import android.gb;
import android.hc;
import android.kc;
import android.os.Bundle;
import android.pa;
import android.pc;
import android.qk;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.vb;
import android.vc;

import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseTopActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * A screen that never shows its own content. It either shows a dialog or opens
 * CartoonTitlesActivity, and it finishes when it receives the "f" notification.
 */
public class CartoonJumpActivity extends BaseTopActivity implements Observer {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vb.b().a(this);
        launchTitles(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchTitles(intent);
    }

    public final void launchTitles(Intent intent) {
        // When kc.j().u() is false, the dialog is shown, and its dismiss listener finishes this
        // activity.
        if (!kc.j().u()) {
            //超级会员
            showSuperDIalog();
            return;
        }

        try {
            vc.b("\u8bf7\u7a0d\u7b49...");
            if (hc.g().n()){
                hc.g().B();
                return;
            }
            pa.d()
                    .l(da.p, da.s, null)
                    .q(new qk<PostConfig>() {
                        @Override
                        public void call(PostConfig config) {
                            // With no config or an empty ad code the activity stays open, as it
                            // also does after the hc.g().B() branch. It then closes only on an "f"
                            // notification.
                            if (config == null || TextUtils.isEmpty(config.getAd_code())){
                                return;
                            }
                            //跳转到专题页面
                            Intent titleIntent = new Intent(CartoonJumpActivity.this.getContext(), CartoonTitlesActivity.class);
                            titleIntent.putExtra("title", pc.x().B().getZhuanchang());
                            startActivity(titleIntent);
                            finish();
                        }
                    });

        } catch (Throwable t) {
            t.printStackTrace();
            finish();
        }

    }

    public void showSuperDIalog() {
        try {
            gb superDialog = new gb(getContext());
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
        // Unregister from vb.b() so the observer list stops holding this activity once it is
        // destroyed.
        vb.b().f(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof String) {
            String type = (String) obj;
            // Only the exact string "f" closes the screen; other strings and types are ignored.
            if ("f".equals(type)) {
                finish();
            }
        }

    }

}
