/*
 * Gson target for the consent JSON. data holds the EEA flag and an account whose urlPp is the
 * policy address. BaseActivity treats an answer with null data as no answer, while account may
 * still be null.
 */
package common.module.core.model;

/**
 * The server's consent answer: whether the user is in the EEA, and the privacy policy's address.
 */
public class Consent {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean eeaUser;
        private Account account;

        public boolean isEeaUser() {
            return eeaUser;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
