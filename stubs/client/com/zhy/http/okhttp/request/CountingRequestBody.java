// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Wraps a request body and reports the bytes written so far. */
public class CountingRequestBody extends RequestBody {
	private final RequestBody delegate;
	private final RequestCall.ProgressListener listener;

	public CountingRequestBody(RequestBody delegate, RequestCall.ProgressListener listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return delegate.contentLength();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		final long total = contentLength();
		Sink counting = new ForwardingSink(sink) {
			private long written;

			@Override
			public void write(Buffer source, long byteCount) throws IOException {
				super.write(source, byteCount);
				written += byteCount;
				listener.onProgress(written, total);
			}
		};
		BufferedSink buffered = Okio.buffer(counting);
		delegate.writeTo(buffered);
		buffered.flush();
	}
}
