/*
 * Builds and sends requests to the backend's UI API. postApi resolves a URL under /api/ui/ from
 * the backend host and port settings and posts form values. buildDiagnostics assembles a
 * newline-separated key: value report from runtime settings and the current license.
 * encryptRequest turns a plaintext payload into Base64 ciphertext under the single form key
 * encReq. The signing keys given to the constructor are used only by encryptRequest.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BackendClient {
	public BackendClient(SigningKeys cipher) {
		this.cipher = cipher;
	}

	public String postApi(String urlPath, Map<String, String> values)
			throws HttpException {
		// Every call is rooted at /api/ui/, so a urlPath of status becomes /api/ui/status.
		String fullPath = "/api/ui/" + urlPath;
		URL url = HelpLinks.createUrl(null, "sme.backend.host",
				"sme.backend.port", fullPath);
		String resp = HttpPoster.post(new BaseHttpRequest(url), values, null);
		return resp;
	}

	public String buildDiagnostics(String licenseId) {
		StringBuilder b = new StringBuilder();
		b.append("com.norlanix.license.uuid: ").append(licenseId).append("\n");
		b.append("com.norlanix.os: ")
				.append((String) RuntimeSettings.getRuntime(FeedSetting.APP_OS))
				.append("\n");
		b.append("com.norlanix.os.version: ").append(
				(String) RuntimeSettings.getRuntime(FeedSetting.APP_OS_VERSION))
				.append("\n");
		b
				.append("com.norlanix.java.version: ")
				.append(System.getProperty("java.version"))
				.append("\n");
		// The license in runtime settings is used without a null check, so it must be set before
		// this is called.
		License newLicense = (License) RuntimeSettings
				.getRuntime(FeedSetting.APP_LICENSE);
		b.append("com.norlanix.features.type: ").append(newLicense.getFeaturesType())
				.append("\n");
		// The network line is written only when the license has a network value.
		if (newLicense.getNetwork() != null)
			b.append("com.norlanix.license.network: ").append(
					newLicense.getNetwork()).append("\n");
		b.append("com.norlanix.product.type: ").append(newLicense.getProductType())
				.append("\n");
		b.append("com.norlanix.version: ").append(AppInfo.getProductVersion())
				.append("\n");
		b.append("com.norlanix.version.beta.allow: ").append(
				String.valueOf(AppAccessor.isBetaAllowed())).append("\n");
		return b.toString();
	}

	public Map<String, String> encryptRequest(String plain)
			throws UnsupportedEncodingException, DecryptionException {
		Map ret = null;
		// The UTF-8 bytes are encrypted and then Base64-encoded so the ciphertext can travel as a
		// form value.
		byte buffer[] = plain.getBytes("UTF-8");
		byte req[] = cipher.getStandardKeys().encrypt(buffer);
		String b64Req = java.util.Base64.getEncoder().encodeToString(req);
		ret = new HashMap();
		ret.put("encReq", b64Req);
		return ret;
	}

	private SigningKeys cipher;
}
