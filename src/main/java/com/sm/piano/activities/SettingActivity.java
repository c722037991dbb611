/*
 * Settings screen offering the privacy policy, rating, update check, app sharing, licenses, ad
 * consent and an ad-removal purchase. Whether the consent and purchase rows show depends on stored
 * preference flags, checked in setupViews, onResume and onAdsUpdated. Clicks arrive in
 * onViewClicked(View); the privacy and consent rows need a connection and use StaticData.consent
 * when it is already loaded, otherwise they fetch it through the base class, and onPolicyLoaded
 * then opens the policy. Leaving the screen through onBackPressed shows an interstitial ad.
 */
package com.sm.piano.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.piano.R;
import com.sm.piano.datalayers.storage.AppPref;

import common.module.core.interfaces.AdAware;
import common.module.core.interfaces.PolicyLoadListener;
import common.module.core.utils.AdManager;
import common.module.core.utils.DialogHelper;
import common.module.core.utils.StaticData;
import common.module.core.utils.AppUtils;
import common.module.core.utils.IntentKeys;

public class SettingActivity extends BaseActivity implements AdAware, PolicyLoadListener {

	@BindView(R.id.tvPrivacy)
	AppCompatTextView tvPrivacy;
	@BindView(R.id.tvRateApp)
	AppCompatTextView tvRateApp;
	@BindView(R.id.tvCheckUpdate)
	AppCompatTextView tvCheckUpdate;
	@BindView(R.id.tvLicenses)
	AppCompatTextView tvLicenses;
	@BindView(R.id.tvConsent)
	AppCompatTextView tvConsent;
	@BindView(R.id.tvInApp)
	AppCompatTextView tvInApp;
	@BindView(R.id.rlAds)
	RelativeLayout rlAds;

	private void openLicenses() {
		openActivity(new Intent(this, LicenseDetailActivity.class));
	}

	/**
	 * Reads the nested consent data directly, so callers reach this only when StaticData.consent
	 * is set or from onPolicyLoaded.
	 */
	private void openPrivacyPolicy() {
		Intent intent = new Intent(this, PrivacyPolicyActivity.class);
		intent.putExtra("url", StaticData.consent.getData().getAccount().getUrlPp());
		intent.putExtra(IntentKeys.EXTRA_KEY, false);
		startActivity(intent);
	}

	/**
	 * The purchase starts only from the dialog's confirm callback, and only when a connection is
	 * present.
	 */
	private void handleInAppPurchase() {

		if (AppUtils.isOnline(this)) {
			DialogHelper.showRemoveAdsDialog(this, v -> launchPurchase());
		} else {
			DialogHelper.showNoInternetDialog(this);
		}
	}

	private void setupViews() {

		// Both rows hide when ads were removed or when the install flag for the Play Store is
		// false.
		if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || !AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
			tvConsent.setVisibility(View.GONE);
			tvInApp.setVisibility(View.GONE);
		}

		// The consent row also hides when the stored flag marks the user as outside the EEA.
		if (!AppPref.getInstance(context).getValue("EEA_USER", false))
			tvConsent.setVisibility(View.GONE);

		if (TextUtils.isEmpty("YOUR_BASE64_LICENSE_KEY"))
			tvInApp.setVisibility(View.GONE);

		AdManager.loadInterstitialAd(this);
		AdManager.showBanner(rlAds, true, this, null);
	}

	/**
	 * Runs after the ad state changes: with ads removed the banner and both rows hide; otherwise
	 * ads reload. The pending-purchase dialog is checked in both cases.
	 */
	@Override
	public void onAdsUpdated() {

		if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
			rlAds.setVisibility(View.GONE);
			tvConsent.setVisibility(View.GONE);
			tvInApp.setVisibility(View.GONE);
		} else {
			AdManager.loadInterstitialAd(this);
			AdManager.showBanner(rlAds, true, this, null);
		}

		if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
			DialogHelper.showPurchasePendingDialog(this);
		}
	}

	@OnClick(R.id.ivBack)
	public void onViewClicked() {
		onBackPressed();
	}

	@OnClick({R.id.tvPrivacy, R.id.tvRateApp, R.id.tvCheckUpdate, R.id.tvShareApp, R.id.tvLicenses, R.id.tvConsent, R.id.tvInApp})
	public void onViewClicked(View view) {

		switch (view.getId()) {

			case R.id.tvPrivacy:
				if (AppUtils.isOnline(this)) {
					// Taps are ignored while a consent fetch is still running.
					if (!isLoadingConsent) {
						if (StaticData.consent != null)
							openPrivacyPolicy();
						else
							fetchConsentForPrivacy(this);
					}
				} else {
					DialogHelper.showNoInternetDialog(this);
				}
				break;
			case R.id.tvRateApp:
				DialogHelper.showRateAppDialog(this, v -> AppUtils.openPlayStore(this));
				break;
			case R.id.tvShareApp:
				AppUtils.shareApp(this, getString(R.string.share_app_msg));
				break;
			case R.id.tvLicenses:
				openLicenses();
				break;
			case R.id.tvConsent:
				if (AppUtils.isOnline(this)) {
					// The consent row does nothing once ads were removed.
					if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {

						if (StaticData.consent != null)
							showConsentDialog(true, this, StaticData.consent);
						else
							fetchConsentAndShow(this);
					}
				} else {
					DialogHelper.showNoInternetDialog(this);
				}
				break;
			case R.id.tvCheckUpdate:
				DialogHelper.showCheckUpdateDialog(this);
				break;
			case R.id.tvInApp:
				handleInAppPurchase();
				break;
		}
	}

	@Override
	protected Integer getLayoutResId() {
		return R.layout.activity_settings;
	}

	@Override
	protected AdAware getAdCallback() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home button calls the base back handling directly, so this class's interstitial is
		// not shown on that path.
		if (item.getItemId() == android.R.id.home)
			super.onBackPressed();

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		// Re-checked on each resume so the rows hide after a purchase made elsewhere; nothing here
		// shows them again.
		if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
			tvConsent.setVisibility(View.GONE);
			tvInApp.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		AdManager.showInterstitialAd(this);
		super.onBackPressed();
	}

	@Override
	public void onPolicyLoaded() {
		openPrivacyPolicy();
	}
}
