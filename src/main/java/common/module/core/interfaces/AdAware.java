/*
 * Callback that BaseActivity's notifyAdsUpdated calls after it stores consent or purchase flags.
 */
package common.module.core.interfaces;

/**
 * A screen that reacts when the ad state changes: consent stored or purchase state changed.
 */
public interface AdAware {
    void onAdsUpdated();
}
