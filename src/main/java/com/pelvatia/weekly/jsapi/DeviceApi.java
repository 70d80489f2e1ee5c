/*
 * Reports device identity, purchasing availability and network state to the JavaScript side.
 * getInitJson sends a full snapshot under the service path. onActivate subscribes a handler to the
 * network-changed signal, which pushes only the network fields on each change.
 */
package com.pelvatia.weekly.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.purchasing.PurchasingServiceFactory;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.utils.DeviceUtils;
import com.pelvatia.weekly.utils.NetworkType;
import com.pelvatia.weekly.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides environment capabilities and status
 */
@Singleton
public class DeviceApi extends JsApiService {
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;

	@SuppressWarnings("unused")
	@Inject
	DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}

	@Override
	public String getName() {
		return "deviceService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject initJson = null;
		try {
			initJson = new JSONObject();
			JSONObject updateJson = new JSONObject();

			initJson.put("path", getName());

			updateJson.put("deviceId", _deviceUtils.getDeviceId());
			updateJson.put("os", "Android " + Build.VERSION.RELEASE);
			updateJson.put("deviceName", _deviceUtils.getDeviceName());
			// True whenever the factory yields any purchasing service, whatever its kind.
			updateJson.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			updateJson.put("isOnline", _networkUtils.isOnline());
			// Unlike the change handler, this reads the network type without first checking
			// connectivity.
			updateJson.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			// Reuses the device ID as the visitor ID, so both fields always hold the same value.
			updateJson.put("omnitureVisitorId", _deviceUtils.getDeviceId());

			initJson.put("update", updateJson);
		} catch(JSONException ex) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			initJson = null;
		}
		return initJson;
	}

	@Override
	public JSONObject onActivate() {
		_networkChangeHandler = new Signal.Handler<NetworkInfo>() {
			@Override
			public void onDispatch(NetworkInfo networkInfo) {
				JSONObject msg = new JSONObject();
				JSONObject updateJson = new JSONObject();

				// Example: a null NetworkInfo, or one that is not connected, sends networkType
				// UNKNOWN and isOnline false; only a connected one is classified.
				boolean isConnected = (networkInfo != null && networkInfo.isConnected());

				try {
					updateJson.put("networkType", isConnected ?
							NetworkType.getNetworkType(networkInfo).toString() :
							NetworkType.UNKNOWN.toString());
					updateJson.put("isOnline", isConnected);

					// Change messages carry no path, only the update object.
					msg.put("update", updateJson);
				} catch(JSONException ex) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
				}

				// Sent outside the try, so the message goes out even when a put has thrown.
				sendUpdate(msg);
			}
		};

		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

		return super.onActivate();
	}
}
