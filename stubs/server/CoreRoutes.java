// Stand-in for the upgrade server (the newest release of an app), the older generation's
// one-question lookup (a book's QR code names the question) and a recorded course's lessons.
// Releases and recorded courses are the data file's "releases" and "record_courses".
package server;

import static server.ApiServer.fail;
import static server.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class CoreRoutes {
    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> ok(BankRoutes.questions(s, BankRoutes.ids(r.str("question_id")))), "/qbox_api/v1/question/get_question_by_id");
        a.on(r -> {
            JsonObject req = JsonParser.parseString(r.str("req")).getAsJsonObject();
            JsonObject newest = null;
            for (JsonObject rel : s.where("releases", "platform", req.get("platform").getAsLong()))
                if (rel.get("appId").equals(req.get("appId"))
                        && (newest == null || rel.get("versionId").getAsInt() > newest.get("versionId").getAsInt())) newest = rel;
            return newest == null ? fail(404, "no release of " + req.get("appId")) : ok(newest);
        }, "/upgrade/check");
        a.on(r -> {
            if (r.user(s) == null) return BankRoutes.NOT_SIGNED_IN;
            JsonObject c = s.byId("record_courses", r.num("cid", -1));
            if (c == null) return fail(404, "no such course");
            JsonObject o = new JsonObject();
            o.add("new", new JsonArray());
            o.add("old", new JsonArray());
            for (JsonElement l : c.getAsJsonArray("lessons")) {
                JsonObject lesson = l.getAsJsonObject().deepCopy();
                lesson.add("course_id", c.get("id"));
                o.getAsJsonArray(lesson.get("lessonType").getAsInt() == 1 ? "new" : "old").add(lesson);
            }
            return ok(o);
        }, "/mobile/v2/courses/details");
    }
}
