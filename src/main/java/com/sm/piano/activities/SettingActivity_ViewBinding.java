/*
 * Looks up SettingActivity's views in a root view, stores six text rows and the banner container
 * in the activity's fields, and attaches debounced click listeners to eight views. Clicks on the
 * rows go to onViewClicked(View), which switches on the view id, and the back icon goes to the
 * no-argument overload. unbind detaches every listener and clears the fields, and may run only
 * once.
 */
package com.sm.piano.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.piano.R;

public class SettingActivity_ViewBinding implements Unbinder {

	/**
	 * Set to null by unbind, so a second unbind finds null and throws.
	 */
	private SettingActivity target;

	/**
	 * The clickable views are kept here so unbind can remove their listeners even for views that
	 * have no field in the activity.
	 */
	private View privacyView;
	private View rateAppView;
	private View checkUpdateView;
	private View licensesView;
	private View consentView;
	private View inAppView;
	private View shareAppView;
	private View backView;

	/**
	 * Each clickable row is found, cast to AppCompatTextView, stored and given a listener.
	 * findRequiredView throws when an id is absent from the layout, and the text names the field
	 * or method that needed it. DebouncingOnClickListener drops a click that comes right after
	 * another.
	 */
	public SettingActivity_ViewBinding(SettingActivity target, View source) {
		this.target = target;

		View privacyView = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onViewClicked'");
		target.tvPrivacy = Utils.castView(privacyView, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
		this.privacyView = privacyView;
		privacyView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		View rateAppView = Utils.findRequiredView(source, R.id.tvRateApp, "field 'tvRateApp' and method 'onViewClicked'");
		target.tvRateApp = Utils.castView(rateAppView, R.id.tvRateApp, "field 'tvRateApp'", AppCompatTextView.class);
		this.rateAppView = rateAppView;
		rateAppView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		View checkUpdateView = Utils.findRequiredView(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate' and method 'onViewClicked'");
		target.tvCheckUpdate = Utils.castView(checkUpdateView, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", AppCompatTextView.class);
		this.checkUpdateView = checkUpdateView;
		checkUpdateView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		View licensesView = Utils.findRequiredView(source, R.id.tvLicenses, "field 'tvLicenses' and method 'onViewClicked'");
		target.tvLicenses = Utils.castView(licensesView, R.id.tvLicenses, "field 'tvLicenses'", AppCompatTextView.class);
		this.licensesView = licensesView;
		licensesView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		View consentView = Utils.findRequiredView(source, R.id.tvConsent, "field 'tvConsent' and method 'onViewClicked'");
		target.tvConsent = Utils.castView(consentView, R.id.tvConsent, "field 'tvConsent'", AppCompatTextView.class);
		this.consentView = consentView;
		consentView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		View inAppView = Utils.findRequiredView(source, R.id.tvInApp, "field 'tvInApp' and method 'onViewClicked'");
		target.tvInApp = Utils.castView(inAppView, R.id.tvInApp, "field 'tvInApp'", AppCompatTextView.class);
		this.inAppView = inAppView;
		inAppView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		// Bound as a field only, with no listener; SettingActivity passes it to
		// AdManager.showBanner and hides it in onAdsUpdated.
		target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);

		// The share row has no field in the activity; only its listener is bound, and its id is
		// one of the cases in onViewClicked(View).
		View shareAppView = Utils.findRequiredView(source, R.id.tvShareApp, "method 'onViewClicked'");
		this.shareAppView = shareAppView;
		shareAppView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		// The back icon calls the overload with no argument, which just calls onBackPressed, so
		// the interstitial shows before the screen closes.
		View backView = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
		this.backView = backView;
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked();
			}
		});
	}

	/**
	 * The activity's fields are cleared first and then each stored view loses its listener and
	 * reference, so neither side keeps the other alive.
	 */
	@Override
	public void unbind() {

		SettingActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.tvPrivacy = null;
		target.tvRateApp = null;
		target.tvCheckUpdate = null;
		target.tvLicenses = null;
		target.tvConsent = null;
		target.tvInApp = null;
		target.rlAds = null;

		privacyView.setOnClickListener(null);
		privacyView = null;

		rateAppView.setOnClickListener(null);
		rateAppView = null;

		checkUpdateView.setOnClickListener(null);
		checkUpdateView = null;

		licensesView.setOnClickListener(null);
		licensesView = null;

		consentView.setOnClickListener(null);
		consentView = null;

		inAppView.setOnClickListener(null);
		inAppView = null;

		shareAppView.setOnClickListener(null);
		shareAppView = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
