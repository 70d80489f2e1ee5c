package com.pelvatia.weekly.auth;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.signal.Signal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the signed-in state and signs in at a sign-in server. The request is a POST of the form
 * user=NAME&password=PASSWORD; the server answers 200 with {"token":"..","userName":".."} for an
 * accepted account and another status for a refused one. Subclasses give the URL and keep what
 * they need of the answer.
 */
public abstract class AuthenticationProvider {
    private final Signal<Boolean> _authenticationChangedSignal = new Signal<Boolean>();
    private volatile boolean _authenticated;

    public boolean isAuthenticated() {
        return _authenticated;
    }

    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    /**
     * Sends the account to the sign-in URL and waits for the answer, so call it off the UI thread.
     * On acceptance keeps the answer, signs in and dispatches the authentication-changed signal.
     *
     * @return false when the server refused the account; the state stays as it was.
     * @throws IOException when the server can't be reached or its answer can't be read.
     */
    public boolean signIn(String userName, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getSignInUrl()).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("user=" + URLEncoder.encode(userName, "UTF-8") + "&password="
                    + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                DpsLog.w(DpsLogCategory.AUTHENTICATION, "Sign-in of %s refused: %d", userName, status);
                return false;
            }
            keep(new JSONObject(read(connection.getInputStream())));
        } catch (JSONException ex) {
            throw new IOException("Unreadable sign-in answer", ex);
        } finally {
            connection.disconnect();
        }
        _authenticated = true;
        _authenticationChangedSignal.dispatch(true);
        return true;
    }

    protected abstract String getSignInUrl();

    /**
     * Keeps what this provider needs of an accepted sign-in's answer.
     */
    protected abstract void keep(JSONObject answer) throws JSONException;

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
