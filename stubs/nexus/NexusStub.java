/*
 * Stand-in for the Nexus repository server, which can't be had here. It answers HTTPS on
 * 127.0.0.1:8443 for any path: a POST stores the request body under the request path and answers
 * 201 Created, a GET answers 200 with the stored bytes, or 404 with a short message when nothing
 * is stored there. What it stores is kept in memory while it runs. start-services.sh starts it as
 * a single-file program:
 *
 *     java stubs/nexus/NexusStub.java KEYSTORE PASSWORD
 */

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NexusStub {

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);

        Map<String, byte[]> files = new ConcurrentHashMap<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            int status;
            if ("POST".equals(exchange.getRequestMethod())) {
                files.put(path, exchange.getRequestBody().readAllBytes());
                status = 201;
            } else {
                body = files.get(path);
                status = body == null ? 404 : 200;
                if (body == null) {
                    body = ("Not found: " + path).getBytes();
                }
            }
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }
}
