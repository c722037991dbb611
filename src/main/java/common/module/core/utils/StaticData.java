/*
 * Holds process-wide values shared between screens in a public static field, with no
 * synchronisation.
 */
package common.module.core.utils;

import common.module.core.model.Consent;

public class StaticData {
    /**
     * The consent answer fetched from the server, kept for the rest of the process.
     */
    public static Consent consent;
}
