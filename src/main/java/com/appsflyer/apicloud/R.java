package com.appsflyer.apicloud;

// File: com/appsflyer/apicloud/R
public final class R {
    // Classes
    public static final class string {
        // Fields
        public static final int app_name = 2131099736;
    }
}
