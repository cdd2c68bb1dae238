// Stand-in for the game's server (its real hosts resolve nowhere here). It answers the login path
// with the user's info as JSON for the app and platform ids it is sent, and the ad and module flags
// it was started with. The app reaches it through http.proxyHost=127.0.0.1 and http.proxyPort.
// Start: java -cp target/classes gameserver.GameServer PORT [AD_FLAG [MODULE_FLAG]]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    private final HttpServer server;
    private final int adFlag;
    private final int moduleFlag;
    /** Host and path of the last request, as the app sent them. */
    public volatile String lastRequest;

    public GameServer(int port, int adFlag, int moduleFlag) throws IOException {
        this.adFlag = adFlag;
        this.moduleFlag = moduleFlag;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/yf/get_tp_user_info", this::userInfo);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        lastRequest = exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        int appId = Integer.parseInt(query.getOrDefault("app_id", "0"));
        int platformId = Integer.parseInt(query.getOrDefault("platform_id", "0"));
        String body = "{\"app_id\":" + appId + ",\"platform_id\":" + platformId
                + ",\"user_id\":\"" + appId + "-" + platformId + "-guest\",\"ad_flag\":" + adFlag
                + ",\"module_flag\":" + moduleFlag + "}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]),
                args.length > 1 ? Integer.parseInt(args[1]) : 1, args.length > 2 ? Integer.parseInt(args[2]) : 1);
        System.out.println("game server stand-in on 127.0.0.1:" + server.port());
    }
}
