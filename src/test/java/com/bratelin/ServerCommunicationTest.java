/*
 * Starts an HTTP and an HTTPS echo server on free loopback ports, both using the key and
 * certificate in /localhost.p12. The same file also becomes the trust store of the default HTTPS
 * socket factory, so the code under test accepts the server. Each reply echoes the request's
 * method, path, Content-Type and body. The tests cover the synchronous GET and POST helpers for
 * both schemes, the asynchronous WebServiceHit, WebServiceHitGet and ServerCommAsyncTask, and a
 * null result when no server listens.
 */
package com.bratelin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratelin.interfaces.ServiceHitInterface;
import com.bratelin.server.communication.ServerCommAsyncTask;
import com.bratelin.server.communication.ServerCommunicationHTTPGet;
import com.bratelin.server.communication.ServerCommunicationHTTPPost;
import com.bratelin.server.communication.ServerCommunicationHTTPSGet;
import com.bratelin.server.communication.ServerCommunicationHTTPSPost;
import com.bratelin.server.communication.WebServiceHit;
import com.bratelin.server.communication.WebServiceHitGet;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServerCommunicationTest {
    /**
     * Expected POST echo: method, path, content type, then the JSON body; the non-ASCII value
     * checks that the body is UTF-8 both ways.
     */
    private static final String POSTED = "POST /echo application/json {\"a\":\"\u0436\"}\n";
    private static HttpServer http;
    private static HttpsServer https;
    private static String httpUrl;
    private static String httpsUrl;
    private final JSONObject json = new JSONObject(Map.of("a", "\u0436"));

    @BeforeClass
    public static void startServers() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = ServerCommunicationTest.class.getResourceAsStream("/localhost.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        // Trusting the same key store makes the client accept the certificate the test servers
        // present.
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // Installing this as the default means HttpsURLConnections opened by the code under test
        // use it without any change to that code.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        // Port 0 lets the system choose a free port; the URLs are built afterwards from the ports
        // actually bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/echo", exchange -> {
                // A request without a Content-Type header gives null here, which shows up as the
                // word null in the GET expectations.
                byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                        + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
        }
        // The URLs use the name localhost, which HttpsURLConnection's host name check compares
        // against the server's certificate.
        httpUrl = "http://localhost:" + http.getAddress().getPort() + "/echo";
        httpsUrl = "https://localhost:" + https.getAddress().getPort() + "/echo";
    }

    @AfterClass
    public static void stopServers() {
        http.stop(0);
        https.stop(0);
    }

    @Test
    public void httpPostSendsJsonAndReturnsBody() {
        assertEquals(POSTED, ServerCommunicationHTTPPost.ServerResponse(httpUrl, json));
    }

    @Test
    public void httpGetReturnsBody() {
        assertEquals("GET /echo null \n", ServerCommunicationHTTPGet.ServerResponse(httpUrl, json));
    }

    @Test
    public void httpsPostAndGetReturnBody() {
        assertEquals(POSTED, ServerCommunicationHTTPSPost.ServerResponse(httpsUrl, json));
        assertEquals("GET /echo null \n", ServerCommunicationHTTPSGet.ServerResponse(httpsUrl, json));
    }

    /**
     * Runs one asynchronous request, the POST or GET variant, and returns the log of "before"
     * followed by the result passed to afterExecute.
     */
    private List<String> hit(boolean post, String url, int protocol) throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        ServiceHitInterface callbacks = new ServiceHitInterface() {
            public void beforeExecute() { log.add("before"); }
            public void afterExecute(String result) { log.add(result); }
        };
        // The constructors start the request themselves; protocol is passed through unchanged.
        if (post) new WebServiceHit(url, json, callbacks, protocol);
        else new WebServiceHitGet(url, json, callbacks, protocol);
        MainLooper.idleUntil(() -> log.size() == 2);
        return log;
    }

    @Test
    public void webServiceHitPostsOverHttpOrHttps() throws Exception {
        assertEquals(List.of("before", POSTED), hit(true, httpUrl, 0));
        // This URL says http but points at the HTTPS server's port, so the expected echo with
        // protocol 1 shows that flag makes the request over TLS.
        String httpToHttpsPort = "http://localhost:" + https.getAddress().getPort() + "/echo";
        assertEquals(List.of("before", POSTED), hit(true, httpToHttpsPort, 1));
    }

    @Test
    public void webServiceHitGetReturnsBody() throws Exception {
        assertEquals(List.of("before", "GET /echo null \n"), hit(false, httpUrl, 0));
    }

    @Test
    public void serverCommAsyncTaskReturnsBodyOrNullForInvalidJson() throws Exception {
        // ServerCommAsyncTask takes the URL and JSON text as strings; text that is not JSON gives
        // a null result instead of a request.
        assertEquals(POSTED, new ServerCommAsyncTask().execute(httpsUrl, "{\"a\":\"\u0436\"}").get());
        assertNull(new ServerCommAsyncTask().execute(httpsUrl, "not json").get());
    }

    @Test
    public void unreachableServerGivesNull() throws Exception {
        // Nothing listens on port 1 of the loopback address; Arrays.asList is used because List.of
        // rejects null.
        assertEquals(Arrays.asList("before", null), hit(true, "http://127.0.0.1:1/echo", 0));
        assertEquals(Arrays.asList("before", null), hit(false, "http://127.0.0.1:1/echo", 0));
    }
}
