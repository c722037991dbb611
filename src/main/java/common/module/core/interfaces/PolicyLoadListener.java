/*
 * Callback that fetchConsentForPrivacy calls only on success, after StaticData.consent is set.
 */
package common.module.core.interfaces;

/**
 * Told once the consent answer, which holds the privacy policy address, has been fetched.
 */
public interface PolicyLoadListener {
    void onPolicyLoaded();
}
