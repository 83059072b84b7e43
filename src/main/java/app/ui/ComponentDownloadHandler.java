/*
 * Saves one downloaded update component into the manager's update directory and computes its MD5
 * while writing. The file is rejected if the digest differs from the expected hex string.
 * readResponse is the ResponseHandler entry point and delegates to saveDownload. Each chunk read
 * is reported to the owning UpdateManager for progress, and the manager's toHex formats the digest
 * for the comparison.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class ComponentDownloadHandler implements ResponseHandler {
	final String path;
	final String fileName;
	final String expectedMd5;
	final UpdateManager owner;

	ComponentDownloadHandler(UpdateManager owner, String path,
			String fileName, String expectedMd5) {
		this.owner = owner;
		this.path = path;
		this.fileName = fileName;
		this.expectedMd5 = expectedMd5;
	}

	public String saveDownload(int responseCode, InputStream in) throws UpdateException {
		// Any status other than 200 is rejected before anything is written to disk.
		if (responseCode != 200)
			throw new UpdateException("Got status code of " + responseCode
					+ " when downloading path: " + path);
		try {
			BufferedInputStream bytes = new BufferedInputStream(in);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Reading through the digest stream hashes exactly the bytes that are written, so the
			// file needs no second pass.
			DigestInputStream digestTap = new DigestInputStream(bytes, digest);
			File target = new File(owner.updateDir, fileName);
			// Creates missing parent folders, because fileName may include subdirectories.
			target.getParentFile().mkdirs();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(target);
				byte buf[] = new byte[8192];
				int read = 0;
				while ((read = digestTap.read(buf)) != -1) {
					out.write(buf, 0, read);
					owner.reportProgress(read, fileName);
				}
			} finally {
				// The nested finally blocks close the input stream even if closing the output
				// stream throws.
				try {
					if (out != null)
						out.close();
				} finally {
					digestTap.close();
				}
			}
			byte[] arr = digest.digest();
			String md5Hex = owner.toHex(arr);
			// The expected value must be lowercase hex to match what toHex produces.
			if (!expectedMd5.equals(md5Hex)) {
				// This throw sits inside the try, so the Throwable handler below rewraps it as a
				// response-handling error that has this exception as its cause.
				throw new UpdateException("MD5 check failed for:" + fileName);
			}
			UpdateManager.LOG.info("Completed download saved in {}", target
					.getAbsolutePath());
		} catch (IOException e) {
			throw new UpdateException(
					"Problem downloading or saving file: " + fileName, e);
		} catch (NoSuchAlgorithmException e) {
			throw new UpdateException("Can't find MD5 algo!", e);
		} catch (Throwable t) {
			throw new UpdateException("Problem handling resonse for: " + path,
					t);
		}
		return null;
	}

	@Override
	public Object readResponse(int respCode, InputStream in)
			throws UpdateException {
		return saveDownload(respCode, in);
	}
}
