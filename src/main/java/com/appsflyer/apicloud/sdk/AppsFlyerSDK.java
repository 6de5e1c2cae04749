/*
 * Bridges AppsFlyer tracking into an APICloud page through four JavaScript-callable methods.
 * jsmethod_trackAppLaunch reads the dev key and registers a listener that turns each AppsFlyer
 * callback into a success or error reply on that call's module context. It then initializes and
 * starts tracking. The other methods report a session, report a named event with a value map, or
 * switch debug logging. A static flag set by jsmethod_setDebugLog is shared by all instances and
 * gates every printLog call.
 */
package com.appsflyer.apicloud.sdk;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerSDK extends UZModule {
    private static final String ERROR = "error";
    private static final String TAG = "AppsFlyerSDK_Debug";
    /**
     * Static, so a setDebugLog call on one module instance also turns logging on for every other
     * instance and its listeners; false until set.
     */
    private static boolean openDebugLog;

    public AppsFlyerSDK(UZWebView webView) {
        super(webView);
    }

    /** ApiCloud 模块方法 */
    public void jsmethod_trackAppLaunch(final UZModuleContext moduleContext) {
        // The listener below captures moduleContext, so every later AppsFlyer callback on it
        // replies to this call's context.
        String afDevKey = moduleContext.optString(AppsFlyerLibConstants.AF_DEV_KEY);
        //定义AppsFlyer中的转化监听函数。
        //这个数据不管拿回来的是真还是假，我们都要把它以事件的形式传到js环境下。
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionMap) {
            	//在安装转化数据加载完成后，会回调此方法，通过success的形式返回数据
                printLog(AppsFlyerLibConstants.AF_ON_INSTALL_CONVERSION_DATA_LOADED +" : "+ conversionMap.toString());
                // Copies the conversion map, then adds af_on_install_conversion_data_loaded: true.
                // JavaScript uses this flag to tell this reply from the app-open attribution
                // reply, which is also a success but carries af_on_app_open_attribution instead.
                JSONObject ret = new JSONObject (conversionMap);
                try {
                    ret.put( AppsFlyerLibConstants.AF_ON_INSTALL_CONVERSION_DATA_LOADED, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    printLog(AppsFlyerLibConstants.AF_ON_INSTALL_CONVERSION_DATA_LOADED +" : "+ e.toString());
                }
                // Sent even if adding the flag failed; the payload then holds only the conversion
                // fields.
                moduleContext.success (ret,false);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            	//在安装转化失败后，回调此方法，通过error的形式返回错误信息
                printLog(AppsFlyerLibConstants.AF_INSTALL_CONVERSION_FAILURE +" : "+ errorMessage);
                // The first object names which failure occurred (af_install_conversion_error:
                // true); the second carries the message under "error", e.g. {"error": "timeout"}.
                JSONObject ret = new JSONObject ();
                JSONObject err = new JSONObject ();
                try {
                    ret.put( AppsFlyerLibConstants.AF_INSTALL_CONVERSION_FAILURE, true);
                    err.put( AppsFlyerSDK.ERROR, errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    printLog(AppsFlyerLibConstants.AF_INSTALL_CONVERSION_FAILURE +" : "+ e.toString());
                }
                moduleContext.error( ret, err,false);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            	//应用被打开时回调此方法，通过success的形式返回归因数据
                printLog(AppsFlyerLibConstants.AF_ON_APP_OPEN_ATTRIBUTION +" : " + attributionData.toString());
                JSONObject ret = new JSONObject (attributionData);
                try {
                    ret.put( AppsFlyerLibConstants.AF_ON_APP_OPEN_ATTRIBUTION, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    printLog(AppsFlyerLibConstants.AF_ON_APP_OPEN_ATTRIBUTION +" : "+ e.toString());
                }
                moduleContext.success (ret,false);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            	//归因失败时回调此方法，通过error的形式返回错误信息
                printLog(AppsFlyerLibConstants.AF_ON_APP_OPEN_ATTRIBUTION_FAILURE +" : "+ errorMessage);
                // Same two-object shape as the install-conversion failure; only the flag key in
                // the first object differs.
                JSONObject ret = new JSONObject ();
                JSONObject err = new JSONObject ();
                try {
                    ret.put( AppsFlyerLibConstants.AF_ON_APP_OPEN_ATTRIBUTION_FAILURE, true);
                    err.put( AppsFlyerSDK.ERROR, errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    printLog(AppsFlyerLibConstants.AF_ON_APP_OPEN_ATTRIBUTION_FAILURE +" : "+ e.toString());
                }
                moduleContext.error( ret, err,false);
            }
        }; 
        //用开发密钥和上面定义的转化监听初始化AppsFlyer。
        AppsFlyerLib.getInstance().init(afDevKey, conversionDataListener);
        //SDK初始化后启动AppsFlyer追踪，传入应用的上下文。
        AppsFlyerLib.getInstance().startTracking(this.getContext().getApplication());
    }

    public void jsmethod_setDebugLog(final UZModuleContext moduleContext) {
    	//打开或关闭AppsFlyer SDK及本模块的调试日志。
        openDebugLog = moduleContext.optBoolean(AppsFlyerLibConstants.OPEN_DEBUG_LOG);
        // The same value goes to the AppsFlyer SDK, so one call controls both the SDK's logging
        // and this module's printLog output. The log line below appears only when logging is being
        // turned on.
        AppsFlyerLib.getInstance().setDebugLog(openDebugLog);
        printLog("setDebugLog : "+ openDebugLog);
    }

    public void jsmethod_reportSession(final UZModuleContext moduleContext) {
    	printLog("report Session");
    	//上报一次会话
        AppsFlyerLib.getInstance().reportTrackSession(moduleContext.getContext());
    }

    public void jsmethod_reportInAppEvent(final UZModuleContext moduleContext) {
    	// Starts empty, so a call without af_event_value still tracks the event, with no values.
    	Map<String, Object> eventValue = new HashMap<String, Object>();
    	String eventName = moduleContext.optString(AppsFlyerLibConstants.AF_IN_APP_EVENT_NAME);
    	JSONObject obj = moduleContext.optJSONObject(AppsFlyerLibConstants.AF_EVENT_VALUE);
    	
    	printLog("eventName: "+ eventName);
    	if (obj != null) {
    		printLog("eventValue: "+ obj.toString());
	    	// Copies each top-level key as-is, so nested objects stay JSONObject values. A key
	    	// whose get fails is logged and skipped, and the remaining keys are still copied.
	    	Iterator<String> it = obj.keys();
	    	while (it.hasNext()){
				String key = it.next();
				try {
					eventValue.put(key, obj.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
					printLog("error in send in app event: "+ e.toString());
				}
	    	}
		} 
    	AppsFlyerLib.getInstance().trackEvent(moduleContext.getContext(), eventName, eventValue);
    }
    
    
	/**
	 * Writes to Logcat under AppsFlyerSDK_Debug only while the static flag is on.
	 */
	private void printLog(String content) {
		if (AppsFlyerSDK.openDebugLog) {
			Log.d(AppsFlyerSDK.TAG, content);
		}
	}
}
