// Stand-in for the live room's chat filter: no word list is served, so a message comes back as
// it was sent. The room sends {"H":{...},"D":{"S":text}} URL-encoded in the query parameter "r".
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class LiveRoutes {
    static void register(ApiServer a) {
        a.on(r -> {
            JsonObject req = JsonParser.parseString(URLDecoder.decode(r.str("r"), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject h = new JsonObject();
            h.addProperty("RCode", 0);
            h.addProperty("RMsg", "");
            JsonObject o = new JsonObject();
            o.add("H", h);
            o.add("D", req.get("D"));
            return o;
        }, "/ImDoFilter");
    }
}
