// Stand-in for the MiFi hotspot's web API (goform/goform_get_cmd_process and
// goform/goform_set_cmd_process, URIConstant's hotspot URIs): signal, WiFi name and password,
// maximum of connected devices and the month's flow, with the ALK_LOGIN session that guards the changes.
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MifiServer {

    /** The device's values by their cmd names: rssi, SSID1, WPAPSK1, MAX_Access_num, flux_month_total. */
    public final Map<String, String> values = new HashMap<>();
    public boolean loggedIn;
    private HttpServer server;

    public MifiServer() {
        values.put("rssi", "-95");
        values.put("SSID1", "MiFi-4G");
        values.put("WPAPSK1", "12345678");
        values.put("MAX_Access_num", "5");
        values.put("flux_month_total", "0");
    }

    public static MifiServer start(int port) throws IOException {
        MifiServer m = new MifiServer();
        m.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        m.server.createContext("/goform/", m::handle);
        m.server.start();
        return m;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        FlowsServer.parseForm(ex.getRequestURI().getRawQuery(), false, p);
        JsonObject answer = new JsonObject();
        switch (ex.getRequestURI().getPath()) {
            case "/goform/goform_get_cmd_process":
                answer.addProperty(p.get("cmd"), values.getOrDefault(p.get("cmd"), ""));
                break;
            case "/goform/goform_set_cmd_process":
                answer.addProperty("result", set(String.valueOf(p.get("goformId")), p));
                break;
            default:
                FlowsServer.send(ex, 404, "text/plain", "no such form".getBytes(StandardCharsets.UTF_8));
                return;
        }
        FlowsServer.send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String set(String goformId, Map<String, String> p) {
        String key, param;
        switch (goformId) {
            case "ALK_LOGIN":
                loggedIn = true;
                return "0";
            case "ALK_LOGOUT":
                loggedIn = false;
                return "success";
            case "ALK_SET_SSID":
                key = "SSID1";
                param = "ssid";
                break;
            case "ALK_CHANGE_PASSWORD":
                key = "WPAPSK1";
                param = "passphrase";
                break;
            case "ALK_SET_MAX_ACCESS_NUM":
                key = "MAX_Access_num";
                param = "MAX_Access_num";
                break;
            default:
                return "failure";
        }
        if (!loggedIn || p.get(param) == null) return "failure";
        values.put(key, p.get(param));
        return "success";
    }
}
