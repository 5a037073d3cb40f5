package stub;

import java.nio.charset.StandardCharsets;

/**
 * An answer with its own HTTP status: a JSON body (serialised with Gson) or raw bytes.
 */
public class Reply {
	public final int status;
	public final String contentType;
	/** Serialised as JSON when bytes is null. */
	public final Object body;
	public final byte[] bytes;

	private Reply(int status, String contentType, Object body, byte[] bytes) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
		this.bytes = bytes;
	}

	public static Reply json(int status, Object body) {
		return new Reply(status, "application/json; charset=utf-8", body, null);
	}

	public static Reply bytes(int status, String contentType, byte[] bytes) {
		return new Reply(status, contentType, null, bytes);
	}

	public static Reply text(int status, String text) {
		return bytes(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}
}
