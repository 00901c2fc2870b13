/*
 * Hosts a CplView from its layout and starts its fetch-and-open once the fragment is both attached
 * and visible, either from onActivityCreated or later from setUserVisibleHint through onShown.
 * Lifecycle, activity-result and permission callbacks are forwarded to the view. The finished
 * flag, set by the listener's onLoaded, stops any further loads. The listener sends back and close
 * requests to the hosting Activity.
 */
package cn.ls.points;

import android.app.Activity;
import android.content.Intent;
import android.OnPagerStatusListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.multiply.stylist.scabrous.R;

import cn.ls.points.cpl.view.CplView;

public class CplFragment extends Fragment {
    public CplView cplView;
    /**
     * Set only by the onLoaded callback; once true, loadContent returns without fetching again.
     */
    public boolean finished;
    /**
     * If true when onActivityCreated runs, the view is marked with markAsApp before loading.
     */
    public boolean loadPending = false;

    public final <T extends View> T findView(int resId) {
        // Returns null before onCreateView has produced a view or after it is gone, so callers get
        // null rather than an exception.
        return getView() == null ? null : getView().findViewById(resId);
    }

    /**
     * 加载内容
     */
    public final void loadContent() {
        if (finished) { // 如果已经结束, 这时不需要重复加载
            return;
        }
        if (getActivity() == null) {    // 该Fragment并没有添加到Activity上, 这时不能加载数据
            return;
        }
        // cplView is null until onActivityCreated runs, so an earlier visibility change loads
        // nothing here.
        if (cplView != null) {
            cplView.fetchAndOpen();
        }
    }

    public final void onHidden() {

    }


    public final void onShown() {
        loadContent();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cplView = findView(R.id.lib_cpl_view);
        cplView.setIsFragment(true);
        if (loadPending) {
            cplView.markAsApp();
        }
        cplView.setOnPagerStatusListener(new OnPagerStatusListener() {
            @Override
            public Activity getActivity() {
                return CplFragment.this.getActivity();
            }

            @Override
            public void onBack() {
                // getActivity resolves to the listener's own override, which returns the
                // fragment's activity.
                getActivity().onBackPressed();
            }

            @Override
            public void onClose() {
                getActivity().finish();
            }

            @Override
            public void onLoaded() {
                finished = true;
            }
        });

        // Covers a fragment already visible before its view existed, whose earlier load found no
        // cplView.
        if (getUserVisibleHint()) {
            loadContent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cplView != null) {
            cplView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.lib_web_details, null);
    }

    @Override
    public void onDestroy() {
        if (cplView != null) {
            cplView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cplView != null) {
            cplView.pauseWebView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cplView != null) {
            cplView.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cplView != null) {
            cplView.resumeWebView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, so it matches isVisibleToUser.
        if (getUserVisibleHint()) {
            onShown();
        } else {
            onHidden();
        }
    }
}
