/*
 * Stand-in for the data host that the app's tasks download from (data.example and
 * raw.githubusercontent.com): a small HTTPS static file server that serves the files of a folder
 * by request path. When it starts it makes a self-signed certificate for both host names with
 * keytool, in the trust store file that the JVM is given (javax.net.ssl.trustStore).
 *
 * Run alone: java stubs/datahost/DataHost.java [folder, default stubs/data]
 */
package datahost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DataHost {

    public static final String PASSWORD = "datahost";

    private DataHost() {
    }

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args.length > 0 ? args[0] : "stubs/data");
        start(folder, Path.of(System.getProperty("javax.net.ssl.trustStore", "target/data-host.p12")));
        System.out.println("Serving " + folder + " on https port 443 of this machine");
    }

    /**
     * Binds port 443 of the loopback address, writes a new key and certificate to store and
     * serves the files under folder.
     */
    public static HttpsServer start(Path folder, Path store) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        Files.createDirectories(store.toAbsolutePath().getParent());
        Files.deleteIfExists(store);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "datahost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=data.example", "-ext", "SAN=dns:data.example,dns:raw.githubusercontent.com",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", PASSWORD)
                .inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the certificate");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));

        Path root = folder.toAbsolutePath().normalize();
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
