// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET; the params go into the query string. */
public class GetBuilder {
	private String url;
	private Object tag;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public GetBuilder url(String url) {
		this.url = url;
		return this;
	}

	public GetBuilder tag(Object tag) {
		this.tag = tag;
		return this;
	}

	public GetBuilder params(Map<String, String> params) {
		if (params != null) {
			this.params.putAll(params);
		}
		return this;
	}

	public RequestCall build() {
		final String url = this.url;
		final Object tag = this.tag;
		final Map<String, String> params = new LinkedHashMap<String, String>(this.params);
		return new RequestCall(new RequestCall.RequestFactory() {
			@Override
			public Request create(RequestCall.ProgressListener listener) {
				HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
				if (parsed == null) {
					throw new IllegalArgumentException("bad url: " + url);
				}
				HttpUrl.Builder query = parsed.newBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getKey() != null && e.getValue() != null) {
						query.addQueryParameter(e.getKey(), e.getValue());
					}
				}
				return new Request.Builder().url(query.build()).tag(tag).get().build();
			}
		});
	}
}
