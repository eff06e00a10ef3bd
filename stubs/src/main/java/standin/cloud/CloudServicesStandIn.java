// Stand-in for the services cloud onboarding calls (CloudOnboardingUtil, CloudOnboarding, the e-mail
// save): the publisher's activation code service (/ccmact/v1/ping) and the vendor's cloud (service ping,
// identity health check, createOtp, createRefresh), over HTTPS on this machine.
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Settings: -Dcloud.standin.keystore=FILE (PKCS12 with the server's key), -Dcloud.standin.keystorePass
 * (default changeit), -Dcloud.standin.port (default 8443). createOtp and createRefresh take the client's
 * Basic credentials and the request's JSON: an e-mail address (createOtp) and the cluster's voucher, its
 * signature and certificate, which the licensing service issues; without them the cloud refuses (403).
 */
public final class CloudServicesStandIn {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CloudServicesStandIn() {
    }

    public static void main(String[] args) throws Exception {
        char[] pass = System.getProperty("cloud.standin.keystorePass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("cloud.standin.keystore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(Integer.getInteger("cloud.standin.port", 8443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", CloudServicesStandIn::handle);
        server.start();
        System.out.println("cloud services stand-in on port " + server.getAddress().getPort());
    }

    private static void handle(HttpExchange x) {
        String path = x.getRequestURI().getPath();
        int code = 404;
        String body = "";
        try {
            if ("GET".equals(x.getRequestMethod()) && (path.equals("/ccmact/v1/ping") || path.equals("/fos/api/v1/ping")
                    || path.equals("/idb/HealthCheck.jsp"))) {
                code = 200;
                body = "OK";
            } else if (path.equals("/fos/api/v1/createOtp") || path.equals("/fos/api/v1/createRefresh")) {
                JSONObject req = new JSONObject(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String auth = x.getRequestHeaders().getFirst("Authorization");
                String email = req.optString("emailAddress");
                boolean otp = path.endsWith("createOtp");
                if (!"POST".equals(x.getRequestMethod())) {
                    code = 405;
                } else if (auth == null || !auth.startsWith("Basic ")
                        || new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).indexOf(':') < 1) {
                    code = 401;
                } else if (otp && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    code = 400;
                } else if (req.optString("voucher").isEmpty() || req.optString("voucherSignature").isEmpty()
                        || req.optString("elmPublicCert").isEmpty()) {
                    code = 403;
                } else if (otp) {
                    String password = String.format("%08d", RANDOM.nextInt(100000000));
                    code = 201;
                    body = new JSONObject().put("emailAddress", email).put("otp", password).put("expiresIn", 86400).toString();
                } else {
                    String self = "https://" + x.getRequestHeaders().getFirst("Host") + "/fos/api/v1/";
                    code = 201;
                    body = new JSONObject().put("createAccessTokenUrl", self + "accessToken").put("caCert", "")
                            .put("metricsUrl", self + "metrics").put("alarmUrl", self + "alarms").put("pushMsUrl", self + "push")
                            .put("refreshUuid", UUID.randomUUID().toString())
                            .put("refreshToken", new JSONObject().put("token", UUID.randomUUID().toString())
                                    .put("expiresIn", 7776000).put("url", self + "refresh")).toString();
                }
            }
        } catch (Exception e) {
            code = 400;
        }
        try {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
            x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            x.getResponseBody().write(out);
        } catch (Exception e) {
            // the client went away
        } finally {
            x.close();
        }
    }
}
