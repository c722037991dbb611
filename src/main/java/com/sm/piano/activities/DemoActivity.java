/*
 * Shows a promotional screen built from ad data stored as JSON, offering a link to open and a way
 * to skip to MainActivity. populateViews parses the stored JSON into adDataResponse and fills the
 * logo, description, name and button text from its ChangeStatus. Later, a tvNavigate click opens
 * the Play Store URL from that parsed object, and tvSkip starts MainActivity and finishes this
 * screen. The back key closes the whole task stack rather than returning to an earlier screen.
 */
package com.sm.piano.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sm.piano.R;
import com.sm.piano.datalayers.model.AdDataResponse;
import com.sm.piano.datalayers.model.ChangeStatus;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.AdDataStore;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    /**
     * Set by populateViews during onCreate and read again when tvNavigate is clicked, so clicks
     * rely on onCreate having parsed it first.
     */
    AdDataResponse adDataResponse;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        // tvNavigate and tvSkip both route here and are told apart by view id; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.tvNavigate:
                openUrl(adDataResponse.getChangeStatus().getPlayStoreUrl());

                break;
            case R.id.tvSkip:
                openMainActivity();
                break;
        }
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }

    private void openUrl(String url) {
        // Empty or null URLs are ignored, so nothing happens when the ad data has no link.
        if (!TextUtils.isEmpty(url)) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                // No need to handle
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, so back exits rather
        // than revealing a previous screen.
        finishAffinity();
    }

    @Override
    protected AdAware getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        populateViews();
    }

    private void openMainActivity() {
        Intent intent = new Intent(DemoActivity.this, MainActivity.class);
        // The extra tells MainActivity it was reached from this screen, and finish() keeps back
        // from returning here.
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    private void populateViews() {
        // The view fields must already be bound before this runs, because it writes text and
        // images straight into them.
        String json = AdDataStore.getAdDataJson(this);
        adDataResponse = new Gson().fromJson(json, AdDataResponse.class);
        ChangeStatus changeStatus = adDataResponse.getChangeStatus();
        try {
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDescription.setText(changeStatus.getDescription());

        // Button text may hold two parts joined by "##": "Piano##Install" puts "Piano" in tvName
        // and "Install" in tvNavigate. Any other count, such as "A##B##C" or plain "Install",
        // shows the whole text on tvNavigate and leaves tvName untouched. Because split drops
        // trailing empty strings, "Piano##" gives one part and is shown whole.
        if(changeStatus.getButtonText().split("##").length==2){
            String[] parts = changeStatus.getButtonText().split("##");
            tvName.setText(parts[0]);
            tvNavigate.setText(parts[1]);
        }else
        tvNavigate.setText(changeStatus.getButtonText());

    }
}
