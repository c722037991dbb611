/*
 * Holds the intent extra name shared by the screens that open the privacy policy and by the policy
 * screen itself.
 */
package common.module.core.utils;

public class IntentKeys {
    /**
     * Present when the privacy policy is opened from inside the app, so its toolbar shows.
     */
    public static final String EXTRA_KEY = "isFromApp";
}
