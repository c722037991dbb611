package com.sm.piano.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.piano.R;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.AppUtils;

import java.io.IOException;

/**
 * Shows the HTML license pages bundled under assets/license in a WebView. It supplies no ad
 * callback.
 */
public class LicenseDetailActivity extends BaseActivity {
    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_webview_all;
    }

    /**
     * set web view margins and load license files
     */
    private void setupLayout() {
        // The cast assumes the parent gives wvAll MarginLayoutParams. The margins are raw pixels,
        // not dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        loadLicenseFiles();
    }
    /**
     * load license files
     */
    private void loadLicenseFiles() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // The argument is a percentage of the page scale.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

        try {
            // list() returns names relative to the folder, which is why each one is prefixed with
            // the folder below. A null result loads nothing.
            String[] assets = getAssets().list("license");
            if (assets == null)
                return;

            // The pages are joined and loaded once, so each one is shown, one after another.
            StringBuilder pages = new StringBuilder();
            for (String asset : assets) {
                // Only .html entries are loaded. Empty names and other files are skipped.
                if (TextUtils.isEmpty(asset) || !asset.endsWith(".html")) {
                    continue;
                }
                pages.append(AppUtils.readAssetFile(this, "license/" + asset));
            }
            wvAll.loadDataWithBaseURL("file:///android_asset/license/", pages.toString(), "text/html", "UTF-8", null);
        } catch (IOException e) {
            // An unreadable asset folder leaves the page blank. The error is only printed.
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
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
