/*
 * Shows the privacy policy page in a web view. The address comes from the intent's url extra, the
 * toolbar stays visible only when the intent carries IntentKeys.EXTRA_KEY, and the back button
 * returns to the previous screen.
 */
package com.sm.piano.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.piano.R;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.IntentKeys;

/**
 * Silences the lint warning for enabling JavaScript in loadUrlFromIntent().
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_webview_all;
    }

    /**
     * setup title, web view margins and content
     */
    private void setupLayout() {
        setupTitle();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so the side gaps differ in physical size across screen
        // densities.
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        loadUrlFromIntent();
    }

    /**
     * load privacy policy url
     */
    private void loadUrlFromIntent() {
        if (getIntent() == null)
            finish();
        wvAll.clearCache(true);
        // JavaScript is enabled for this page. setInitialScale(1) requests the smallest starting
        // zoom, so together with overview mode and a wide viewport the page opens zoomed out.
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * title
     */
    private void setupTitle() {
        // Without the extra, the whole toolbar, including its back button, is hidden.
        if (!getIntent().hasExtra(IntentKeys.EXTRA_KEY))
            rlToolBar.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.ad_privacy_policy));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        setupTitle();
        loadUrlFromIntent();
    }

    @Override
    protected AdAware getAdCallback() {
        return null;
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        super.onBackPressed();
    }
}
