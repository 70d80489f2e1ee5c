/*
 * Keeps the JavaScript side informed of sign-in state and, when the provider is an
 * EntitlementService, of its token and user name. onActivate subscribes handlers to the provider's
 * signals, and each handler pushes an update through sendUpdate. getInitJson sends the current
 * state under the service path. call handles only the displaySignIn request, opening the sign-in
 * screen on the library activity.
 */
package com.pelvatia.weekly.jsapi;

import android.app.Activity;

import com.pelvatia.weekly.LibraryActivity;
import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.entitlement.EntitlementService;
import com.pelvatia.weekly.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides authentication service events
 */
@Singleton
public class AuthenticationApi extends JsApiService {
	/**
	 * Both handlers stay null until onActivate assigns them; the token handler also stays null
	 * when the provider is not an EntitlementService.
	 */
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
	private Signal.Handler<String> _tokenChangedHandler = null;

	private AuthenticationProvider _authenticationProvider;

	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}

	@Override
	public String getName() {
		return "authenticationService";
	}

	@Override
	public JSONObject onActivate() {
		_authenticationChangedHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean isAuthenticated) {
				try {
					// A null path keeps the path key out of the message, since org.json put with a
					// null value removes the key.
					sendUpdate(getUpdateJson(null, isAuthenticated));
				} catch (JSONException ex) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
				}
			}
		};

		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

		if(_authenticationProvider instanceof EntitlementService) {
			_tokenChangedHandler = new Signal.Handler<String>() {
				@Override
				public void onDispatch(String token) {
					try {
						// Token changes send only the token, not the authentication flag or the
						// user name.
						sendUpdate(getTokenUpdateJson(null));
					} catch (JSONException ex) {
						DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
					}
				}
			};

			EntitlementService entitlementService = (EntitlementService)_authenticationProvider;
			entitlementService.getTokenChangedSignal().add(_tokenChangedHandler);
		}

		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject initJson = null;
		try {
			initJson = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
		} catch(JSONException ex) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
		return initJson;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			String method = action.data.getString("method");
			if(method.equals("displaySignIn")) {
				// Ignored when the user is already signed in, and also when the current activity
				// is not a LibraryActivity.
				if (!_authenticationProvider.isAuthenticated()) {
					final Activity currentActivity = MainApplication.getCurrentActivity();
					if (currentActivity instanceof LibraryActivity) {
						// showAuthentication is posted to the UI thread of that activity.
						currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((LibraryActivity) currentActivity).showAuthentication();
							}
						});
					}
				}
			}
		} catch (JSONException ex) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	private JSONObject getTokenUpdateJson(String path) throws JSONException {
		return getUpdateJson(path, null);
	}

	/**
	 * Example: an EntitlementService with token abc, no user name and isAuthenticated true gives
	 * an update with isUserAuthenticated true, userName empty and token abc; with isAuthenticated
	 * null, only token is set. A provider that is not an EntitlementService always reports an
	 * empty token.
	 */
	private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
		JSONObject msg = new JSONObject();
		JSONObject updateJson = new JSONObject();
		String token = null;
		String username = null;

		if(_authenticationProvider instanceof EntitlementService) {
			EntitlementService entitlementService = (EntitlementService)_authenticationProvider;
			token = entitlementService.getToken();
			username = entitlementService.getUserName();
		}

		msg.put("path", path);

		if(isAuthenticated != null) {
			updateJson.put("isUserAuthenticated", isAuthenticated.booleanValue());
			updateJson.put("userName", username == null ? "" : username );
		}

		updateJson.put("token", token == null ? "" : token);
		msg.put("update", updateJson);

		return msg;
	}
}
