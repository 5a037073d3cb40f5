/*
 * Parses the URL into the proxy core's static config, then starts the core with the given context.
 */
package app.init;

import android.content.Context;

import app.core.ProxyCore;
import app.url.UrlParser;

public class ProxyStarter {
    public static void start(Context context, String url) {
        ProxyCore.config = UrlParser.parse(url);
        ProxyCore.start(context);
    }
}
