/*
 * Talks to a sync server over HTTP POST for one device and reports progress to an optional
 * SyncListener. The constructor fixes the server address and device fields, and subclasses supply
 * the stored tokens, email and last-sync date through the abstract accessors. syncAll, syncPull
 * and syncPush each announce a start and delegate to postSync. postSync builds the URL, adds
 * device headers and the auth_token, posts, and for full syncs feeds the reply to applyJson
 * inherited from SyncProcessor. login and register authenticate with the sme_token and device
 * headers instead of an auth token.
 */
package app.ui;

import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSyncClient extends SyncProcessor {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractSyncClient.class);

	/**
	 * Optional; every notification checks it for null, so a client with no listener syncs without
	 * callbacks.
	 */
	private SyncListener listener;
	private String scheme;
	private String host;
	private int port;
	private String deviceType;
	private String deviceOs;
	private String version;

	protected AbstractSyncClient(String scheme, String host, int port,
			String deviceType, String deviceOs, String version) {
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.deviceType = deviceType;
		this.deviceOs = deviceOs;
		this.version = version;
	}

	abstract protected String getSmeToken();

	abstract protected String getAuthToken();

	abstract protected void setAuthToken(String value);

	abstract public String getEmail();

	abstract protected void setEmail(String value);

	abstract protected void setLastSyncDate(Date value);

	protected String getScheme() {
		return scheme;
	}

	protected String getHost() {
		return host;
	}

	protected int getPort() {
		return port;
	}

	protected String getDeviceType() {
		return deviceType;
	}

	protected String getDeviceOs() {
		return deviceOs;
	}

	protected String getVersion() {
		return version;
	}

	public void setListener(SyncListener value) {
		listener = value;
	}

	/**
	 * Uploads the serialized local data and applies the server's reply to the store, because
	 * fullSync is true. Failures inside postSync come back as false and are reported there. This
	 * catch only sees RuntimeExceptions raised outside postSync, such as from
	 * getSerializer().toJson() or the listener; it reports them and then rethrows.
	 */
	public void syncAll() {
		boolean syncSuccess = false;

		try {
			notifySyncStarted(SyncType2.ALL);
			syncSuccess = postSync("/api/sync/all", getSerializer().toJson(),
					true);
		} catch (RuntimeException e) {
			if (listener != null) {
				listener.onSyncFailed(e);
			}
			throw e;
		} finally {
			// Runs on both paths, but onSyncFinished fires only when postSync returned true, so a
			// thrown exception never produces a finish event.
			notifySyncFinished(syncSuccess);
		}
	}

	/**
	 * Sends no sync_data, so postSync leaves compression off and posts only auth_token, but still
	 * applies the reply. There is no catch here; postSync reports its own failures.
	 */
	public void syncPull() {
		boolean syncSuccess = true;

		try {
			notifySyncStarted(SyncType2.PULL);
			syncSuccess = postSync("/api/sync/pull", null, true);
		} finally {
			notifySyncFinished(syncSuccess);
		}
	}

	/**
	 * Posts the local data with fullSync false, so the reply body is ignored and only the
	 * last-sync date changes on success.
	 */
	public void syncPush() {
		boolean syncSuccess = false;

		try {
			notifySyncStarted(SyncType2.PUSH);

			syncSuccess = postSync("/api/sync/push", getSerializer().toJson(),
					false);
		} catch (RuntimeException e) {
			if (listener != null) {
				listener.onSyncFailed(e);
			}
			throw e;
		} finally {
			notifySyncFinished(syncSuccess);
		}
	}

	private void notifySyncStarted(SyncType2 type) {
		if (listener != null) {
			listener.onSyncStarted(type);
		}
	}

	private void notifySyncFinished(boolean syncSuccess) {
		if (listener != null && syncSuccess) {
			listener.onSyncFinished();
		}
	}

	/**
	 * Falls back to "http" when no scheme was configured; host, port and path go to UrlBuilder
	 * unchanged.
	 */
	protected URL buildUrl(String scheme, String host, int port, String path)
			throws HttpException {
		if (scheme == null) {
			scheme = "http";
		}
		return UrlBuilder.build(scheme, host, port, path);
	}

	/**
	 * Returns true only when the post succeeded, any full-sync apply succeeded and the last-sync
	 * date was recorded. Every Exception, including an HttpStatusException for a non-200 reply or
	 * an error while applying JSON, is caught, reported to onSyncFailed and turned into false, so
	 * callers never see it.
	 */
	boolean postSync(String path, String jsonToPost, boolean fullSync) {
		boolean syncSuccess = false;

		try {
			URL url = buildUrl(getScheme(), getHost(), getPort(), path);
			BaseHttpRequest request = new BaseHttpRequest(url);
			request.setReadTimeout(240000);
			request.setConnectTimeout(240000);

			// Raw Map types let sync_data be added to the fresh map from getAuthParams; each call
			// builds new maps, so nothing carries over between requests.
			Map headers = getHeaders();
			Map authParams = getAuthParams();

			// Only requests with a body are marked compressed.
			if (jsonToPost != null) {
				authParams.put("sync_data", jsonToPost);
				request.setCompressed(true);
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("sync_data={}", authParams.get("sync_data"));
			}

			String callResult = HttpPoster.post(request, authParams, headers);

			if (LOG.isDebugEnabled()) {
				LOG.debug("callResult={}", callResult);
			}

			if (fullSync) {
				applyJson(callResult);
			}

			// Set after applyJson, so a failed apply leaves the previous last-sync date in place.
			setLastSyncDate(new Date());
			syncSuccess = true;
		} catch (Exception e) {
			if (listener != null) {
				listener.onSyncFailed(e);
			}
			syncSuccess = false;
		}

		return syncSuccess;
	}

	/**
	 * Clears the stored auth token and email through the subclass setters; the sme_token is left
	 * as it is.
	 */
	public void logout() {
		setAuthToken(null);
		setEmail(null);
	}

	/**
	 * Posts the credentials along with the current sme_token. On success the response body is
	 * stored as the auth token and the email as the account's e-mail, so later syncs send the
	 * response body as auth_token.
	 */
	public void login(String email, String password) {
		Map authParams = getSmeParams();
		authParams.put("user[email]", email);
		authParams.put("user[password]", password);

		Map headers = getHeaders();

		try {
			URL url = buildUrl(getScheme(), getHost(), getPort(),
					"/api/client/login");
			BaseHttpRequest request = new BaseHttpRequest(url);
			request.setReadTimeout(240000);
			request.setConnectTimeout(240000);

			String loginResult = HttpPoster.post(request, authParams, headers);

			if (LOG.isDebugEnabled()) {
				LOG.debug("loginResult received");
			}
			setAuthToken(loginResult);
			setEmail(email);

			if (LOG.isDebugEnabled()) {
				LOG.debug("login={}", getEmail());
			}
		} catch (Exception e) {
			// With a listener, a failure is reported and the method returns before the success
			// callback. Without one, the exception is swallowed and the success block below does
			// nothing, because listener is null.
			if (listener != null) {
				listener.onLoginFailure(e);
				return;
			}
		}

		if (listener != null) {
			listener.onLoginSuccess();
		}
	}

	/**
	 * Follows the same flow as login with an extra password_confirmation field. The reply body
	 * becomes the auth token and the email is stored, then onSignUpSuccess or onSignUpFailure is
	 * reported.
	 */
	public void register(String email, String password,
			String passwordConfirmation) {
		Map authParams = getSmeParams();
		authParams.put("user[email]", email);
		authParams.put("user[password]", password);
		authParams.put("user[password_confirmation]", passwordConfirmation);

		Map headers = getHeaders();

		try {
			URL url = buildUrl(getScheme(), getHost(), getPort(),
					"/api/client/register");
			BaseHttpRequest request = new BaseHttpRequest(url);
			request.setReadTimeout(240000);
			request.setConnectTimeout(240000);

			String signupResult = HttpPoster.post(request, authParams, headers);

			if (LOG.isDebugEnabled()) {
				LOG.debug("signupResult received");
			}
			setAuthToken(signupResult);
			setEmail(email);
		} catch (Exception e) {
			if (listener != null) {
				listener.onSignUpFailure(e);
				return;
			}
		}

		if (listener != null) {
			listener.onSignUpSuccess();
		}
	}

	/**
	 * Returns a new mutable map on each call; postSync relies on this to add sync_data.
	 */
	protected Map<String, String> getAuthParams() {
		Map<String, String> params = new HashMap<>();
		params.put("auth_token", getAuthToken());
		return params;
	}

	protected Map<String, String> getSmeParams() {
		Map<String, String> params = new HashMap<>();
		params.put("sme_token", getSmeToken());
		return params;
	}

	/**
	 * These headers go with every login, register and sync post. A subclass can override
	 * getContentType to change the Content-Type.
	 */
	protected Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<>();
		headers.put("X-SME-DEVICE-TYPE", getDeviceType());
		headers.put("X-SME-DEVICE-OS", getDeviceOs());
		headers.put("X-SME-VERSION", getVersion());
		headers.put("Content-Type", getContentType());

		return headers;
	}

	protected String getContentType() {
		return "application/x-www-form-urlencoded ; charset=utf-8";
	}
}
