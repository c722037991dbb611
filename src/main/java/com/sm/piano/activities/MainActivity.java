/*
 * Runs the app's home screen. On creation it reads whether it was started from the demo flow,
 * queues a delayed notification job, checks the store for a newer version, starts ad loading with
 * itself as listener, and shows the app-center button and any pending-purchase dialog. Tiles open
 * the keyboard, the learning intro and the recorder. The recorder needs PHONE_PERMISSION, and the
 * grant comes back through onRequestPermissionsResult or, after a trip to system settings, through
 * onActivityResult; both retry openRecord(). Ad flags stored in AppPref decide, in onResume and
 * onAdsUpdated, whether the banner and the remove-ads button are shown.
 */
package com.sm.piano.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.piano.R;
import com.sm.piano.datalayers.serverad.OnAdLoaded;
import com.sm.piano.datalayers.storage.AppPref;
import com.sm.piano.notification.workmanager.NotificationWorkStart;

import common.module.core.update.PlayStoreChecker;
import common.module.core.interfaces.AdAware;
import common.module.core.utils.AdManager;
import common.module.core.utils.DialogHelper;
import common.module.core.utils.AppUtils;
import common.module.core.utils.PermissionHelper;
import common.module.core.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements AdAware, OnAdLoaded {
    @BindView(R.id.ivAppCenter)
    ImageView ivAppCenter;

    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;

    @BindView(R.id.ivSetting)
    ImageView ivSetting;

    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.rlKeybord)
    RelativeLayout rlKeybord;

    @BindView(R.id.rlRecord)
    RelativeLayout rlRecord;

    @BindView(R.id.rlLearn)
    RelativeLayout rlLearn;

    @BindView(R.id.ivPiano)
    ImageView ivPiano;

    @BindView(R.id.flAds)
    FrameLayout flAds;

    @BindView(R.id.llBottom)
    RelativeLayout llBottom;
    /**
     * True when the launching intent carried the comeFromDemo extra; adLoad() then skips its
     * redirect to DemoActivity.
     */
    boolean fromDemo = false;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected AdAware getAdCallback() {
        // The activity handles its own ad callbacks, and the same object is passed to loadAds() as
        // the OnAdLoaded listener.
        return this;
    }

    /**
     * load ads
     */
    private void setupAdLoader() {
        showBannerAd();
    }

    /**
     * init views
     */
    private void initViews() {
        // Only the presence of the extra is checked; its value is ignored.
        fromDemo = getIntent().hasExtra("comeFromDemo");
        scheduleNotificationWork();
        checkPlayStoreVersion();
        setupAdLoader();
        showAppCenter();
        showPurchasePending();
    }

    /**
     * on remove ads clicked
     */
    private void onInAppClicked() {
        // The purchase flow starts only after the user confirms in the dialog; when offline, only
        // the no-internet dialog is shown.
        if (AppUtils.isOnline(this))
            DialogHelper.showRemoveAdsDialog(this, v -> launchPurchase());
        else
            DialogHelper.showNoInternetDialog(this);
    }

    /**
     * open keyboard play
     */
    private void openKeyboard() {
        openActivity(KeybordActivity.class.getName());
    }

    /**
     * open intro for learn
     */
    private void openIntro() {
        openActivity(IntroActivity.class.getName());
    }

    /**
     * open record activity, or ask for the permission first
     */
    private void openRecord() {
        // If the permission is missing, any open permission dialog is dismissed before the request
        // is made, so the earlier dialog does not stay on screen during the new request.
        if (PermissionHelper.hasPermissions(this, PHONE_PERMISSION)) {
            openActivity(RecordActivity.class.getName());
        } else {
            PermissionHelper.dismissDialog();
            requestPermission();
        }
    }

    /**
     * load ads with this activity as listener
     */
    private void showBannerAd() {
        loadAds(this);
    }

    /**
     * show app center button
     */
    private void showAppCenter() {
        ivAppCenter.setVisibility(View.VISIBLE);
    }

    /**
     * show the pending purchase dialog if a purchase is pending
     */
    private void showPurchasePending() {
        if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false))
            DialogHelper.showPurchasePendingDialog(this);
    }

    /**
     * Show permission dialog
     */
    private void showPermissionDialog(final int request, String title, String message) {
        PermissionHelper.dismissDialog();
        PermissionHelper.showDialog(
                this,
                title,
                message,
                view -> {
                    // When shouldShowRationale reports false, the app settings page is opened
                    // instead of asking again; its result comes back to onActivityResult with the
                    // same request code.
                    if (!PermissionHelper.shouldShowRationale(this, PHONE_PERMISSION)) {
                        AppUtils.openAppSettings(this, request);
                    } else {
                        PermissionHelper.requestPermissions(this, PHONE_PERMISSION, request);
                    }
                },
                view -> {

                },
                false);
    }

    /**
     * schedule Notification Work
     */
    private void scheduleNotificationWork() {
        // The delay comes from AppUtils.getNotificationDelayMinutes() and is read as minutes;
        // enqueue adds a separate job each time this runs.
        OneTimeWorkRequest notification = new OneTimeWorkRequest.Builder(NotificationWorkStart.class).
                setInitialDelay(AppUtils.getNotificationDelayMinutes(), TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(getApplicationContext()).enqueue(notification);
    }

    /**
     * check playstore version
     */
    private void checkPlayStoreVersion() {
        PlayStoreChecker playStoreChecker = new PlayStoreChecker(this);
        // This stays null if the package lookup fails, and is then passed to the checker as null.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        playStoreChecker.checkPlayStoreVersion(packageInfo, (name, version, updateDate, isPublish) -> {
            Logger.log("playStoreVersion", version);
            Logger.log("playStoreDate", updateDate);
            Logger.log("isPublish", isPublish + "");
            // Only a published version triggers the update dialog; accepting it opens the store
            // page and closes this screen.
            if (isPublish)
                DialogHelper.showUpdateDialog(this, version, v -> {
                    AppUtils.openPlayStore(this);
                    finish();
                });
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects the granted permissions and compares their count with the number of results.
        // For example, two permissions with one denied gives 1 against 2, so the explanation
        // dialog is shown.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<String> allowed = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    allowed.add(permissions[i]);
            }
            if (allowed.size() == grantResults.length) {
                // An empty result, which Android delivers when the request was interrupted, passes
                // the count check but does nothing, so no dialog appears either.
                if (grantResults.length > 0) {
                    AppUtils.createAppFolder(this);
                    // The permission is granted by now, so openRecord() goes straight to
                    // RecordActivity.
                    openRecord();
                }
            } else
                showPermissionDialog(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
        }
    }

    @Override
    protected void onResume() {
        // This runs before super.onResume(). The banner is shown only after ad consent has been
        // stored; otherwise the ad frame is hidden.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            AdManager.showBanner(flAds, true, this, ivPiano);
        else
            flAds.setVisibility(View.GONE);

        // Either flag hides the remove-ads button. Nothing here makes it visible again, so once
        // hidden it stays hidden for the rest of this activity's life.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never finishes this activity directly; ExitActivity handles
        // what happens next.
        openActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after the user returns from the app settings opened by the permission dialog;
        // the permission is checked again rather than relying on resultCode.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionHelper.hasPermissions(this, PHONE_PERMISSION)) {
                AppUtils.createAppFolder(this);
                openRecord();
            } else
                showPermissionDialog(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
        }
    }

    @Override
    public void onAdsUpdated() {
        // Applies the same banner rule as onResume() when the ad state changes while the screen is
        // visible.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdManager.showBanner(flAds, true, this, ivPiano);
        } else {
            flAds.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            // Once ads are removed, the app-center button stops its animation and shows the
            // rate-us icon instead.
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
        }

        // Runs on every ad-state update, so the pending-purchase dialog appears again each time
        // the flag is still set.
        showPurchasePending();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void adLoad(boolean isLoad) {
        // When the activity was not started from the demo flow and the stored isStatusChanged flag
        // is set, the home screen is replaced by DemoActivity; the isLoad argument is not
        // consulted.
        if (!fromDemo) {
            if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                finish();
            }
        }
    }

    @OnClick({R.id.ivAppCenter, R.id.ivSetting, R.id.ivInApp, R.id.rlKeybord, R.id.rlRecord, R.id.rlLearn})
    public void onViewClicked(View view) {
        // One handler serves all six clickable views and tells them apart by id.
        switch (view.getId()) {
            case R.id.ivAppCenter:
                DialogHelper.showAppCenterDialog(this, v -> AppUtils.openPlayStore(this));
                break;
            case R.id.ivSetting:
                openActivity(SettingActivity.class.getName());
                break;
            case R.id.ivInApp:
                onInAppClicked();
                break;
            case R.id.rlKeybord:
                openKeyboard();
                break;
            case R.id.rlRecord:
                openRecord();
                break;
            case R.id.rlLearn:
                openIntro();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button uses the framework back behaviour, bypassing this class's
        // onBackPressed() and its ExitActivity; the item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
