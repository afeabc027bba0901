/*
 * Enum keys for intent extras and app parameter codes; each constant's value() gives the exact
 * string used.
 */
package com.mitevel.intensify.constants;

public class AppData {

    public enum INTENT_EXTRA {
        /**
         * BEACON is the key under which BeaconsManager puts the BeaconNotificationPush.
         */
        BODY("body"), BEACON("beacon");

        private final String value;

        INTENT_EXTRA(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    public enum APP_PARAM_NAMES {
        GIVE_AWAYS("give_aways"), PURCHASE_HISTORY("purchase_history");

        private final String value;

        APP_PARAM_NAMES(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
