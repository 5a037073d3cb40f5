/*
 * Collects one request's text fields and file fields in two insertion-ordered maps that callers
 * can also read directly. buildSignString produces the key-sorted form, while
 * ArrangeStatusText.buildParamString keeps insertion order.
 */
package app.network;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Form fields and files of one request.
 */
public class RequestParams {
    public Map<String, String> urlParams = new LinkedHashMap<String, String>();
    public Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private boolean ucServer;

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    /**
     * Same as putFile; a repeated key replaces the earlier file.
     */
    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public void putFile(String key, File file) {
        fileParams.put(key, file);
    }

    public boolean isUCServer() {
        return ucServer;
    }

    /**
     * The form fields sorted by name as "k1=v1&k2=v2", the text that the token signs.
     */
    public String buildSignString() {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts by key, e.g. fields b=2 then a=1 give "a=1&b=2"; a null key
        // would throw here.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(urlParams).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // A null value becomes an empty one, giving "k=".
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }
}
