/*
 * Field names for POST requests; each constant maps to its lowercase string through value().
 */
package com.mitevel.intensify.constants;

public class PostParams {

    public enum POST_PARAMS {
        LANG("lang"), VERSION("version"), DATA("data"), AUTH_DATA("auth_data"), PLATFORM("platform");

        private final String value;

        POST_PARAMS(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
