// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.CountingRequestBody;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST form: url-encoded, or multipart/form-data once a file was added. Null values are left out.
 */
public class PostFormBuilder {
	private String url;
	private Object tag;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final List<FileInput> files = new ArrayList<FileInput>();

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	public PostFormBuilder tag(Object tag) {
		this.tag = tag;
		return this;
	}

	public PostFormBuilder params(Map<String, String> params) {
		if (params != null) {
			this.params.putAll(params);
		}
		return this;
	}

	public PostFormBuilder addFile(String name, String filename, File file) {
		files.add(new FileInput(name, filename, file));
		return this;
	}

	public RequestCall build() {
		final String url = this.url;
		final Object tag = this.tag;
		final Map<String, String> params = new LinkedHashMap<String, String>(this.params);
		final List<FileInput> files = new ArrayList<FileInput>(this.files);
		return new RequestCall(new RequestCall.RequestFactory() {
			@Override
			public Request create(RequestCall.ProgressListener listener) {
				RequestBody body;
				if (files.isEmpty()) {
					FormBody.Builder form = new FormBody.Builder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (e.getKey() != null && e.getValue() != null) {
							form.add(e.getKey(), e.getValue());
						}
					}
					body = form.build();
				} else {
					MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (e.getKey() != null && e.getValue() != null) {
							multipart.addFormDataPart(e.getKey(), e.getValue());
						}
					}
					for (FileInput f : files) {
						multipart.addFormDataPart(f.name, f.filename, RequestBody.create(mediaType(f.filename), f.file));
					}
					// Upload progress is reported for file uploads only.
					body = new CountingRequestBody(multipart.build(), listener);
				}
				return new Request.Builder().url(url).tag(tag).post(body).build();
			}
		});
	}

	private static MediaType mediaType(String filename) {
		String type = filename == null ? null : URLConnection.guessContentTypeFromName(filename);
		return MediaType.parse(type != null ? type : "application/octet-stream");
	}

	private static class FileInput {
		final String name;
		final String filename;
		final File file;

		FileInput(String name, String filename, File file) {
			this.name = name;
			this.filename = filename;
			this.file = file;
		}
	}
}
