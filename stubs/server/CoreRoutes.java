// Stand-in for the upgrade server (the newest release of an app and its file to download), the older generation's
// one-question lookup (a book's QR code names the question) and a recorded course's lessons.
// Releases and recorded courses are the data file's "releases" and "record_courses".
package server;

import static server.ApiServer.fail;
import static server.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
            if (newest == null) return fail(404, "no release of " + req.get("appId"));
            // the release's file is served here at its downloadUrl's path; the app checks its MD5
            JsonObject rel = newest.deepCopy();
            String path = rel.get("downloadUrl").getAsString();
            byte[] apk = a.images.computeIfAbsent(path, p -> apk(rel));
            rel.addProperty("downloadUrl", r.host + path.substring(1));
            rel.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
            return ok(rel);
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

    /** A release's package: a zip, as an APK is, holding the release's app id and version. */
    static byte[] apk(JsonObject rel) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write((rel.get("appId").getAsString() + " " + rel.get("version").getAsString()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
