/*
 * Exit screen. onCreate reads the ad-data JSON that BaseActivity.loadAds stored, fills up to four
 * app slots from its list and hides whatever has no data. Clicks arrive in onViewClicked by view
 * id: yes closes every activity of the task, no closes only this screen, the policy row opens
 * PrivacyPolicyActivity, and a slot opens its app's store link. The apps list is shared by filling
 * and clicking, so slot i always opens apps.get(i).
 */
package com.sm.piano.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sm.piano.R;
import com.sm.piano.datalayers.model.AdData;
import com.sm.piano.datalayers.model.AdDataResponse;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.AdDataStore;
import common.module.core.utils.IntentKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before leaving the app, and shows up to four apps of the server's ad data.
 */
public class ExitActivity extends BaseActivity {
    AppCompatTextView btnYes;
    AppCompatTextView btnNo;
    RelativeLayout rlContent;
    RelativeLayout rlExitActivityRoot;
    RelativeLayout rlPolicy;
    ImageView ivAds1;
    TextView tvAds1;
    LinearLayout llAds1;
    ImageView ivAds2;
    TextView tvAds2;
    LinearLayout llAds2;
    LinearLayout llHorizontal1;
    ImageView ivAds3;
    TextView tvAds3;
    LinearLayout llAds3;
    ImageView ivAds4;
    TextView tvAds4;
    LinearLayout llAds4;
    LinearLayout llHorizontal2;
    RelativeLayout rlAdLayout;
    RelativeLayout rlServerAdvertise;
    LinearLayout llExitButtonLayout;

    AdDataResponse adDataResponse;
    /**
     * Starts empty, so a missing or unreadable store still leaves a usable list of size zero.
     */
    List<AdData> apps = new ArrayList<>();

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    protected AdAware getAdCallback() {
        // With no callback, BaseActivity skips the first-consent check on this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showServerApps();
    }

    private void showServerApps() {
        try {
            // Before anything is stored the JSON is null, which Gson turns into null, so
            // adDataResponse stays null.
            adDataResponse = new Gson().fromJson(AdDataStore.getAdDataJson(this), AdDataResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adDataResponse != null && adDataResponse.getData() != null) {
            apps = adDataResponse.getData();
        }
        LinearLayout[] slots = {llAds1, llAds2, llAds3, llAds4};
        ImageView[] icons = {ivAds1, ivAds2, ivAds3, ivAds4};
        TextView[] names = {tvAds1, tvAds2, tvAds3, tvAds4};
        // With three apps, slots 1 to 3 are filled and slot 4 is made INVISIBLE rather than GONE,
        // so it keeps its space in the row.
        for (int i = 0; i < slots.length; i++) {
            if (i < apps.size()) {
                names[i].setText(apps.get(i).getAppName());
                Glide.with(this).load(apps.get(i).getAppLogo()).into(icons[i]);
            } else {
                slots[i].setVisibility(View.INVISIBLE);
            }
        }
        llHorizontal2.setVisibility(apps.size() > 2 ? View.VISIBLE : View.GONE);
        rlServerAdvertise.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
        // Hidden when no ad data was read, so the rlPolicy click is only reachable with a non-null
        // adDataResponse.
        rlPolicy.setVisibility(adDataResponse == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Any failure to start is caught and printed, such as no app handling the link or a null url.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An index past the list does nothing; those slots are INVISIBLE anyway.
     */
    private void openApp(int index) {
        if (index < apps.size()) {
            openUrl(apps.get(index).getPlayStoreUrl());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // finishAffinity closes this activity and every one below it in the task, which
                // leaves the app.
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.rlPolicy:
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                // Passes the policy address from the ad data, plus IntentKeys.EXTRA_KEY set to
                // true, for PrivacyPolicyActivity to read.
                intent.putExtra("url", adDataResponse.getPrivacyUrl());
                intent.putExtra(IntentKeys.EXTRA_KEY, true);
                startActivity(intent);
                break;
            case R.id.llAds1:
                openApp(0);
                break;
            case R.id.llAds2:
                openApp(1);
                break;
            case R.id.llAds3:
                openApp(2);
                break;
            case R.id.llAds4:
                openApp(3);
                break;
        }
    }
}
