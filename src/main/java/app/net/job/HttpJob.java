/*
 * Base class for an HTTP request: subclasses supply the URL, method and body, then receive the
 * outcome through handle. On success, handle passes the content, status and headers to onSuccess;
 * on failure, it passes the content alone to onFailure.
 */
package app.net.job;

import app.util2.Logger;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public abstract class HttpJob {
    private static final String TAG = Logger.formatTag("HttpJob");

    private String result;
    private List<Header> headers;

    public final String getResult() {
        return result;
    }

    protected abstract void onSuccess(String content, int statusCode, Header[] headers);
    protected abstract void onFailure(String content);
    protected abstract String getUrl();
    protected abstract String getMethod();
    protected abstract HttpEntity getEntity();

    public final void handle(boolean success, String content, int statusCode, Header[] headers) {
        if (success) {
            onSuccess(content, statusCode, headers);
        } else {
            onFailure(content);
        }
    }

    /**
     * Copies the stored header list into a new array of the same size, so changing the array
     * leaves the list untouched; returns null rather than an empty array when no list is set.
     */
    public final Header[] getHeaders() {
        Header[] array = null;
        if (headers != null) {
            Header[] arr = new Header[headers.size()];
            array = headers.toArray(arr);
        }
        return array;
    }
}
