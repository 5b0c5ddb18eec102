/*
 * Singleton holding a proxy and a resolver in public fields. setProxy parses a setting string into
 * a java.net.Proxy, and setResolver stores whatever entry it is given.
 */
package app.net;

import android.text.TextUtils;

import com.github.catvod.bean.Resolver;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;

/**
 * The app's one network client; keeps the proxy and the DNS resolver from the settings.
 */
public final class NetClient {
    private static final NetClient INSTANCE = new NetClient();

    public Proxy proxy = Proxy.NO_PROXY;
    public Resolver resolver;

    private NetClient() {
    }

    public static NetClient get() {
        return INSTANCE;
    }

    /** "" gives no proxy, socks…://host:port a SOCKS proxy, any other scheme an HTTP one. */
    public void setProxy(String setting) {
        if (TextUtils.isEmpty(setting)) {
            proxy = Proxy.NO_PROXY;
            return;
        }
        URI uri = URI.create(setting);
        Proxy.Type type = uri.getScheme().startsWith("socks") ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
        proxy = new Proxy(type, InetSocketAddress.createUnresolved(uri.getHost(), uri.getPort()));
    }

    public void setResolver(Resolver resolver) {
        this.resolver = resolver;
    }
}
