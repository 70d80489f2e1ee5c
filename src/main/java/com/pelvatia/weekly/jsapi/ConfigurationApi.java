/*
 * Answers the JavaScript side with app identity at init, and with whether a URL can be opened when
 * asked. getInitJson packs the application ID and the two version strings under the service path.
 * call handles canOpenURL by asking ExternalIntentHandler through canUrlBeOpened, then replies
 * with the caller's callbackId so the script can match the answer.
 */
package com.pelvatia.weekly.jsapi;

import android.net.Uri;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.utils.DeviceUtils;
import com.pelvatia.weekly.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {

	private DeviceUtils _deviceUtils;

	private ExternalIntentHandler _externalIntentHandler;

	@SuppressWarnings("unused")
	@Inject
	public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
		_deviceUtils = deviceUtils;
		_externalIntentHandler = externalIntentHandler;
	}

	@Override
	public String getName() {
		return "configurationService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject initJson = null;
		try {
			initJson = new JSONObject();
			JSONObject updateJson = new JSONObject();

			initJson.put("path", getName());

			updateJson.put("applicationID", _deviceUtils.getApplicationId());
			updateJson.put("applicationVersion", _deviceUtils.getMarketingVersion());
			// VIEWER_VERSION is sent in its string form, separately from the app's own marketing
			// version.
			updateJson.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());

			initJson.put("update", updateJson);
		} catch(JSONException ex) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			initJson = null;
		}
		return initJson;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			String method = action.data.getString("method");
			if(method.equals("canOpenURL")) {
				// getString throws when url or callbackId is absent, which lands in the catch and
				// sends no reply.
				String url = action.data.getString("url");
				String callbackId = action.data.getString("callbackId");

				// Empty values also get no reply, so the script's callback stays unanswered.
				if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
					//Send result body.
					JSONObject msg = new JSONObject();
					JSONObject update = new JSONObject();
					update.put("callbackId", callbackId);
					//If this causes an exception, we mark that as false because it evidently couldn't be handled.
					update.put("urlCanBeOpened", canUrlBeOpened(url));
					msg.put("update", update);
					sendUpdate(msg);
				}
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException ex) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	/**
	 * Returns false unless Uri parsing and the handler check both finish; for example, a handler
	 * that throws yields false.
	 */
	private boolean canUrlBeOpened(String url) {
		boolean canBeOpened = false;
		try {
			Uri uri = Uri.parse(url);
			canBeOpened = _externalIntentHandler.canHandleUri(uri);
		} catch (Exception ex) {
		}
		return canBeOpened;
	}
}
