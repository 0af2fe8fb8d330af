package app.http.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Arrays;
import java.util.Collections;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.Protocol;

import org.junit.Test;

public class RouteTest {

    static final Proxy HTTP_PROXY = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.test", 8080));
    static final InetSocketAddress SOCKET = InetSocketAddress.createUnresolved("example.test", 443);

    static final Address HTTPS = address(true);
    static final Address HTTP = address(false);

    static Address address(boolean https) {
        return new Address("example.test", 443, Dns.SYSTEM, SocketFactory.getDefault(),
                https ? (SSLSocketFactory) SSLSocketFactory.getDefault() : null,
                https ? HttpsURLConnection.getDefaultHostnameVerifier() : null,
                https ? CertificatePinner.DEFAULT : null, Authenticator.NONE, null,
                Arrays.asList(Protocol.HTTP_1_1), Collections.singletonList(ConnectionSpec.MODERN_TLS), ProxySelector.getDefault());
    }

    @Test
    public void equalOnlyWhenAddressProxyAndSocketAddressAreEqual() {
        Route route = new Route(HTTPS, HTTP_PROXY, SOCKET);
        Route same = new Route(HTTPS, new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.test", 8080)),
                InetSocketAddress.createUnresolved("example.test", 443));
        assertEquals(route, same);
        assertEquals(route.hashCode(), same.hashCode());
        assertEquals(((HTTPS.hashCode() + 527) * 31 + HTTP_PROXY.hashCode()) * 31 + SOCKET.hashCode(), route.hashCode());

        assertNotEquals(route, new Route(HTTP, HTTP_PROXY, SOCKET));
        assertNotEquals(route, new Route(HTTPS, Proxy.NO_PROXY, SOCKET));
        assertNotEquals(route, new Route(HTTPS, HTTP_PROXY, InetSocketAddress.createUnresolved("example.test", 80)));
        assertNotEquals(route, "Route{" + SOCKET + "}");
        assertNotEquals(route, null);
    }

    @Test
    public void textShowsOnlyTheSocketAddress() {
        assertEquals("Route{" + SOCKET + "}", new Route(HTTPS, HTTP_PROXY, SOCKET).toString());
        assertEquals("Route{" + SOCKET + "}", new Route(HTTP, Proxy.NO_PROXY, SOCKET).toString());
    }

    @Test
    public void tunnelsOnlyHttpsThroughAnHttpProxy() {
        assertTrue(new Route(HTTPS, HTTP_PROXY, SOCKET).requiresTunnel());
        assertFalse(new Route(HTTP, HTTP_PROXY, SOCKET).requiresTunnel());
        assertFalse(new Route(HTTPS, Proxy.NO_PROXY, SOCKET).requiresTunnel());
        assertFalse(new Route(HTTPS, new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved("socks.test", 1080)), SOCKET).requiresTunnel());
    }
}
