/*
 * STAND-IN for the account server behind https://www.app-backend.example/BLETAPP/, which can't be had here.
 * It keeps in memory the accounts registered through it and answers the app's three pages from them:
 * CustRegistration.php (Name, Email, Password, Mobile) stores an account; CustLogin.php (Email, Password) answers
 * "Login Successful" only when they match a stored account; Cust_Forget_PW.php (Email) answers "Success" only for a
 * stored email. It serves HTTPS on 127.0.0.1:443 with the certificate that the build makes in target/backend; the
 * test JVM maps www.app-backend.example to this machine and trusts that certificate (pom.xml, surefire's argLine).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AccountServer {

    private static final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    private static HttpsServer server;

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "backend".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/backend/backend.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/BLETAPP/", AccountServer::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String email = String.valueOf(form.get("Email"));
        Map<String, String> account = accounts.get(email);
        String text;
        switch (exchange.getRequestURI().getPath()) {
            case "/BLETAPP/CustRegistration.php":
                text = accounts.putIfAbsent(email, form) == null ? "Registration Successful" : "Email already registered";
                break;
            case "/BLETAPP/CustLogin.php":
                boolean match = account != null && account.get("Password").equals(form.get("Password"));
                text = match ? "Login Successful" : "Invalid email or password";
                break;
            case "/BLETAPP/Cust_Forget_PW.php":
                text = account != null ? "Success" : "Email not registered";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] reply = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
