/*
 * Every screen's shared base. onCreate sets the layout from getLayoutResId, binds the views, then
 * runs the first-consent check. The consent, ad-data and purchase flows each go through a
 * ServerClient or BillingClient callback, write boolean flags into AppPref and then call
 * notifyAdsUpdated. Those flags are read elsewhere, for example by AdManager: ADS_CONSENT_SET_KEY,
 * REMOVE_ADS_KEY, SHOW_NON_PERSONALIZE_ADS_KEY, IS_PURCHASE_PENDING, EEA_USER and isStatusChanged.
 * A subclass must supply a layout. It may return null as its ad callback, which turns the
 * automatic consent check off for that screen.
 */
package com.sm.piano.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.sm.piano.R;
import com.sm.piano.datalayers.model.AdDataResponse;
import com.sm.piano.datalayers.model.ChangeStatus;
import com.sm.piano.datalayers.serverad.OnAdLoaded;
import com.sm.piano.datalayers.storage.AppPref;

import common.module.core.interfaces.AdAware;
import common.module.core.interfaces.PolicyLoadListener;
import common.module.core.model.Consent;
import common.module.core.utils.AdDataStore;
import common.module.core.utils.AppUtils;
import common.module.core.utils.DialogHelper;
import common.module.core.utils.PermissionHelper;
import common.module.core.utils.ServerClient;
import common.module.core.utils.StaticData;

/**
 * Base of every screen: its layout and bindings, the permission, consent, purchase and server-ad
 * steps the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The result of requestPermission comes back under this code, so a permission result handler
     * tells it apart from other requests by comparing against it.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * What recording needs.
     */
    public static final String[] PHONE_PERMISSION = {Manifest.permission.RECORD_AUDIO};
    /**
     * The same product id is used to buy and to query, so launchPurchase and restorePurchases read
     * and write one shared pair of flags.
     */
    private static final String REMOVE_ADS_PRODUCT = "remove_ads";

    /**
     * Set to this activity in onCreate, so it is null until then.
     */
    protected Context context;
    /**
     * True while the consent answer is being fetched.
     */
    protected boolean isLoadingConsent = false;

    /**
     * Inflated by setContentView before ButterKnife.bind, so it must hold every view the subclass
     * binds.
     */
    protected abstract Integer getLayoutResId();

    /**
     * The screen told when the ad state changes; may be null.
     */
    protected abstract AdAware getAdCallback();

    /**
     * Receives the parsed answer, or null when the fetch or parse failed or the answer held no
     * data.
     */
    private interface ConsentCallback {
        void onConsent(Consent consent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Order matters: views must exist before ButterKnife.bind, and the consent check runs only
        // after both steps.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        checkFirstConsent();
    }

    protected void requestPermission() {
        PermissionHelper.requestPermissions(this, PHONE_PERMISSION, PERMISSION_REQUEST_CODE);
    }

    /**
     * className must be the fully qualified name of an activity in this package, because
     * setClassName resolves it against this app.
     */
    protected void openActivity(String className) {
        openActivity(new Intent().setClassName(this, className));
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    protected void showMessage(String message, boolean isLong) {
        Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing for screens whose getAdCallback returns null, such as ExitActivity.
     */
    private void notifyAdsUpdated() {
        AdAware callback = getAdCallback();
        if (callback != null) {
            callback.onAdsUpdated();
        }
    }

    /**
     * Online, with no consent stored and ads not removed, asks the server whether the user is in
     * the EEA: outside it the consent is stored at once, inside it the consent dialog asks. The
     * screen is told either way, also when the server cannot be reached.
     */
    private void checkFirstConsent() {
        // Returns early when the screen takes no ad callback, when offline, or when a consent or
        // ad removal is already stored. Because of the stored-consent test, the question is asked
        // only until a consent is stored.
        if (getAdCallback() == null || !AppUtils.isOnline(this)
                || AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)
                || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            return;
        }
        fetchConsent(consent -> {
            // With no usable answer no flag is stored, so the next screen that opens online with a
            // callback checks again; the current screen still refreshes its ads.
            if (consent == null) {
                notifyAdsUpdated();
                return;
            }
            boolean eeaUser = consent.getData().isEeaUser();
            AppPref.getInstance(this).setValue("EEA_USER", eeaUser);
            if (eeaUser) {
                // EEA users must choose. The dialog is not cancelable here, so one of its buttons
                // always stores a consent and notifies.
                showConsentDialog(false, this, consent);
            } else {
                // Outside the EEA the consent counts as given without asking.
                // SHOW_NON_PERSONALIZE_ADS_KEY keeps its stored value, which is false by default.
                AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
                notifyAdsUpdated();
            }
        });
    }

    /**
     * Fetches the consent answer and keeps it in StaticData.consent; null when it cannot be had.
     */
    private void fetchConsent(ConsentCallback callback) {
        // Cleared again in the response callback before the body is parsed, whatever the body
        // holds.
        isLoadingConsent = true;
        ServerClient.fetch(this, "consent.json", body -> {
            isLoadingConsent = false;
            Consent consent = null;
            try {
                consent = new Gson().fromJson(body, Consent.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An answer without data is treated like a failed one, so getData() is non-null
            // whenever a non-null consent reaches a callback. In that case StaticData.consent
            // keeps its previous value.
            if (consent == null || consent.getData() == null) {
                consent = null;
            } else {
                StaticData.consent = consent;
            }
            callback.onConsent(consent);
        });
    }

    /**
     * Used before showing the privacy policy. The listener is told only after a fresh answer is in
     * StaticData.consent; otherwise the no-internet dialog shows and the listener is never called.
     */
    protected void fetchConsentForPrivacy(PolicyLoadListener listener) {
        fetchConsent(consent -> {
            if (consent != null) {
                listener.onPolicyLoaded();
            } else {
                DialogHelper.showNoInternetDialog(this);
            }
        });
    }

    /**
     * Lets the user change the consent later. The dialog is cancelable here, and cancelling leaves
     * the stored choice as it was.
     */
    protected void fetchConsentAndShow(Activity activity) {
        fetchConsent(consent -> {
            if (consent != null) {
                showConsentDialog(true, activity, consent);
            } else {
                DialogHelper.showNoInternetDialog(activity);
            }
        });
    }

    /**
     * Offers personalized or non-personalized ads and stores the choice.
     */
    protected void showConsentDialog(boolean cancelable, Activity activity, Consent consent) {
        // Each button stores a consent through storeConsent, so only cancelling, when it is
        // allowed, leaves the flags untouched.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_msg)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.personalized_ads, (dialog, which) -> storeConsent(false))
                .setNegativeButton(R.string.non_personalized_ads, (dialog, which) -> storeConsent(true))
                .show();
    }

    /**
     * nonPersonalized is true from the negative button; AdManager then marks every ad request as
     * non-personalized.
     */
    private void storeConsent(boolean nonPersonalized) {
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", nonPersonalized);
        notifyAdsUpdated();
    }

    /**
     * Fetches the server's ad data, keeps it for AdDataStore and stores whether the app's status
     * changed; then tells the listener whether it came.
     */
    protected void loadAds(OnAdLoaded listener) {
        // A body that fails to parse or parses to null, such as an empty one, gives adLoad(false)
        // and keeps the JSON stored before.
        ServerClient.fetch(this, "ad_data.json", body -> {
            AdDataResponse response = null;
            try {
                response = new Gson().fromJson(body, AdDataResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response == null) {
                listener.adLoad(false);
                return;
            }
            // The raw body is stored, not the parsed object, so readers such as ExitActivity parse
            // it again.
            AdDataStore.saveAdDataJson(this, body);
            ChangeStatus status = response.getChangeStatus();
            // A missing ChangeStatus counts as unchanged, which also clears a true stored from an
            // earlier response.
            AppPref.getInstance(this).setValue("isStatusChanged", status != null && status.getIsStatusChanged());
            listener.adLoad(true);
        });
    }

    /**
     * Buys the removal of ads: paid removes them, pending is kept until it completes, unpaid
     * changes nothing.
     */
    protected void launchPurchase() {
        // UNPAID returns before storing, so an abandoned flow leaves both flags as they were.
        // PURCHASED or PENDING is stored and the screen is always told, even when nothing changed.
        BillingClient.launchBillingFlow(REMOVE_ADS_PRODUCT, state -> {
            if (state == BillingClient.PurchaseState.UNPAID) {
                return;
            }
            storePurchase(state);
            notifyAdsUpdated();
        });
    }

    /**
     * Stores the purchase state the store answers now.
     */
    protected void restorePurchases() {
        // Unlike launchPurchase, every state is stored, UNPAID included, which clears an earlier
        // removal. The screen is told only on a change.
        BillingClient.queryPurchase(REMOVE_ADS_PRODUCT, state -> {
            if (storePurchase(state)) {
                notifyAdsUpdated();
            }
        });
    }

    /**
     * Returns whether the stored state changed.
     */
    private boolean storePurchase(BillingClient.PurchaseState state) {
        AppPref pref = AppPref.getInstance(this);
        // Each state maps to one pair of flags (removed, pending): PURCHASED gives (true, false),
        // PENDING gives (false, true), anything else gives (false, false). For example, a stored
        // pair of (false, true) followed by PURCHASED returns changed as true.
        boolean removed = state == BillingClient.PurchaseState.PURCHASED;
        boolean pending = state == BillingClient.PurchaseState.PENDING;
        boolean changed = pref.getValue("REMOVE_ADS_KEY", false) != removed
                || pref.getValue("IS_PURCHASE_PENDING", false) != pending;
        pref.setValue("REMOVE_ADS_KEY", removed);
        pref.setValue("IS_PURCHASE_PENDING", pending);
        return changed;
    }
}
