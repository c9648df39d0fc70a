package stubs.server;

import static stubs.server.Api.s;
import static stubs.server.Json.obj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * App update (services.appupdate): the newest version the server offers and its apk. The version
 * is "app_version" of the config in data.json (the app's own version, so there is nothing new
 * until a test publishes one with Store.publishApp). Also the page module jars that update.xml
 * names (Store.offerModule, publishModuleJar).
 */
final class ApiUpdate {
	static final Pattern APK = Pattern.compile("/mobile/package/yue_(.+)\\.apk");
	static final String MODULE_URL = "http://updates.example/plugins/jars/";
	/** Each version's apk, built once: its entries carry the build time, and a resumed download must fit. */
	private static final Map<String, byte[]> APKS = new HashMap<>();

	private final Store store;

	ApiUpdate(Store store) {
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile/package/android_app.php", this::appVersion);
	}

	/** {"version","url","force","message"} as services.appupdate.CheckUpdateTask reads them. */
	Object appVersion(Request r) {
		Map<String, Object> c = store.map("config");
		String ver = s(c.get("app_version"));
		return obj("version", ver, "url", Api.PACKAGE_URL + "yue_" + ver + ".apk", "force", s(c.get("app_force")),
				"message", s(c.get("app_message")));
	}

	/**
	 * The apk of a version the server has published (404 for any other), whole or, for a
	 * "Range: bytes=N-" request, from byte N on (206).
	 */
	static Response apk(Request r, Store store) throws IOException {
		Matcher m = APK.matcher(r.path);
		if (!m.matches() || !m.group(1).equals(s(store.map("config").get("app_version"))))
			return Response.text(404, "text/plain", "no such package");
		byte[] apk = apk(m.group(1));
		String range = r.header("Range");
		if (range != null && range.matches("bytes=\\d+-")) {
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			if (from >= apk.length)
				return Response.text(416, "text/plain", "range not satisfiable");
			return new Response(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length))
					.header("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
		}
		return new Response(200, "application/vnd.android.package-archive", apk);
	}

	/** A zip like an apk: its version, and 256 KiB of content (the same for a version), so a download has steps. */
	static synchronized byte[] apk(String version) throws IOException {
		if (APKS.containsKey(version))
			return APKS.get(version);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(version.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		byte[] content = new byte[256 * 1024];
		new Random(version.hashCode()).nextBytes(content);
		zip.putNextEntry(new ZipEntry("content.bin"));
		zip.write(content);
		zip.closeEntry();
		zip.close();
		APKS.put(version, out.toByteArray());
		return APKS.get(version);
	}

	/**
	 * A module jar. Its classes would be dex code, which this JVM cannot run; the module's class is
	 * one the app has, and DexClassLoader asks the app's class loader first, so it is found there.
	 */
	static byte[] moduleJar() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
		zip.write("Manifest-Version: 1.0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
