// Stand-in for the system service, another server that the auth service calls through RemoteUserService and
// RemoteLogService. Users come from users.txt (dates as days before now); login records are kept and printed.
// Run: java stubs/SystemService.java stubs/users.txt [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;

/**
 * Handles /user/{action}/{name} against an in-memory user map: "info" returns the user as JSON,
 * while "loginDate" and "freezing" change the stored array and reply with a bare code. /logininfor
 * stores each POST's query parameters as a record, and every request to it returns all records as
 * plain text.
 */
public class SystemService {
    static final Map<String, String[]> users = new HashMap<>();
    static final List<String> records = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        long now = System.currentTimeMillis(), day = 86400000L;
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(" ");
            if (line.startsWith("#") || f.length < 6) continue;
            // userName, password, status, delFlag, loginDate (epoch ms), passUpdate
            users.put(f[0], new String[]{f[0], f[1], f[2], f[3], String.valueOf(now - Long.parseLong(f[4]) * day),
                    LocalDate.now().minusDays(Long.parseLong(f[5])).toString()});
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 9201), 0);
        server.createContext("/user/", SystemService::user);
        server.createContext("/logininfor", SystemService::logininfor);
        server.start();
    }

    static synchronized void user(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String[] u = path.length > 3 ? users.get(path[3]) : null;
        String body = "{\"code\":200}";
        if (u != null && path[2].equals("info")) {
            body = String.format("{\"code\":200,\"data\":{\"sysUser\":{\"userName\":\"%s\",\"password\":\"%s\",\"status\":\"%s\","
                    + "\"delFlag\":\"%s\",\"loginDate\":%s,\"passUpdate\":\"%s\"}}}", (Object[]) u);
        } else if (u != null && path[2].equals("loginDate")) {
            u[4] = String.valueOf(System.currentTimeMillis());
        } else if (u != null && path[2].equals("freezing")) {
            u[2] = "1";
        }
        reply(exchange, body);
    }

    static synchronized void logininfor(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> p = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            String record = p.get("userName") + " " + p.get("status") + " " + p.get("msg");
            records.add(record);
            System.out.println(record);
        }
        reply(exchange, String.join("\n", records));
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
