/*
 * Callbacks the stub AppsFlyerLib posts its answers to.
 */
package com.appsflyer;

import java.util.Map;

/** Stand-in for the attribution SDK's listener: how the service's answers come back. */
public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
