package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One API call: its form params, from the query string, a url-encoded body or the fields of a
 * multipart/form-data body (a name sent twice keeps its last value), and the files uploaded with
 * it, saved under a temp dir.
 */
public class Request {
	private static final AtomicInteger uploads = new AtomicInteger();
	private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	/** GET or POST */
	public final String method;
	/** e.g. /api/login */
	public final String path;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	/** A request made by hand, for tests of handlers. */
	public Request(String method, String path, Map<String, String> params, Map<String, File> files) {
		this.method = method;
		this.path = path;
		if (params != null) {
			this.params.putAll(params);
		}
		if (files != null) {
			this.files.putAll(files);
		}
	}

	static Request parse(HttpExchange ex, File uploadDir) throws IOException {
		Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), null, null);
		req.addUrlEncoded(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String lower = type == null ? "" : type.toLowerCase();
		if (lower.startsWith("multipart/form-data")) {
			req.addMultipart(body, boundary(type), uploadDir);
		} else if (body.length > 0 && (type == null || lower.startsWith("application/x-www-form-urlencoded"))) {
			req.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
		}
		return req;
	}

	/** The param's value, or null when it was not sent. */
	public String param(String name) {
		return params.get(name);
	}

	/** The param as an int, or def when it is missing or not a number. */
	public int intParam(String name, int def) {
		String v = params.get(name);
		if (v == null) {
			return def;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public Map<String, String> params() {
		return Collections.unmodifiableMap(params);
	}

	/** Uploaded files by field name. */
	public Map<String, File> files() {
		return Collections.unmodifiableMap(files);
	}

	@Override
	public String toString() {
		return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
	}

	private void addUrlEncoded(String s) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private void addMultipart(byte[] body, String boundary, File uploadDir) throws IOException {
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			addPart(body, start, next - 2, uploadDir); // CRLF before the next delimiter
			pos = next;
		}
	}

	private void addPart(byte[] body, int start, int end, File uploadDir) throws IOException {
		int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		if (split < 0 || split > end) {
			return;
		}
		String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
		int dataStart = split + 4;
		String disposition = null;
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-disposition:")) {
				disposition = line.substring("content-disposition:".length());
			}
		}
		if (disposition == null) {
			return;
		}
		Matcher name = NAME.matcher(disposition);
		if (!name.find()) {
			return;
		}
		Matcher filename = FILENAME.matcher(disposition);
		if (filename.find()) {
			if (filename.group(1).isEmpty()) {
				return;
			}
			String safe = filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
			File file = new File(uploadDir, uploads.incrementAndGet() + "_" + safe);
			Files.write(file.toPath(), java.util.Arrays.copyOfRange(body, dataStart, end));
			files.put(name.group(1), file);
		} else {
			params.put(name.group(1), new String(body, dataStart, end - dataStart, StandardCharsets.UTF_8));
		}
	}

	private static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				String b = part.substring("boundary=".length());
				if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
