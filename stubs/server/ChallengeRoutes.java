// Stand-in for the challenge (PK): a round is the questions of another user's latest kept PK in the
// category, with that user's answers for the app to replay; a handed-in round is graded here, set
// against the opponent's right answers (more wins, as many draws) and kept under exam_papers.pk_records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.fail;
import static server.ApiServer.ok;

class ChallengeRoutes {
    static void register(ApiServer a) {
        Store s = a.store;
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            JsonObject op = opponent(s, u, r.num("categoryId", -1), -1);
            if (op == null) return fail(404, "暂无对手");
            List<Long> qs = new ArrayList<>();
            for (JsonElement e : op.getAsJsonArray("answers")) qs.add(e.getAsJsonObject().get("questionId").getAsLong());
            JsonObject info = new JsonObject();
            info.addProperty("id", s.newId());
            info.addProperty("name", "挑战");
            JsonObject hw = new JsonObject();
            hw.add("exerciseInfo", info);
            hw.add("questionList", BankRoutes.questions(s, qs));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "uid", "uName", "faceUrl", "correctNum"}) o.add(k, op.get(k));
            o.add("userPkAnswerList", op.get("answers"));
            JsonObject out = ok(null);
            out.add("homework", hw);
            out.add("opPkAnswerInfo", o);
            return out;
        }, "/tiku/getPkHomework");
        a.on(r -> {
            JsonObject u = r.user(s);
            if (u == null) return BankRoutes.NOT_SIGNED_IN;
            long category = r.num("categoryId", -1);
            JsonObject op = opponent(s, u, category, r.num("opRecordId", -1));
            if (op == null) return fail(404, "no such opponent");
            String given = r.str("answerJson");
            JsonObject graded = new JsonObject();
            graded.addProperty("kind", "pk");
            graded.addProperty("boxId", BankRoutes.boxId(s, r));
            graded.addProperty("homeworkId", 0);
            graded.addProperty("paperId", 0);
            s.grade(u, given == null ? new JsonArray() : JsonParser.parseString(given).getAsJsonArray(), graded);
            // each question's result as graded here
            JsonArray mine = JsonParser.parseString(r.str("pkRecordJson")).getAsJsonArray();
            for (JsonElement e : mine) {
                JsonObject q = e.getAsJsonObject();
                q.addProperty("result", 0);
                for (JsonElement d : graded.getAsJsonArray("answer_detail"))
                    if (d.getAsJsonObject().get("question_id").getAsLong() == q.get("questionId").getAsLong())
                        q.add("result", d.getAsJsonObject().get("is_right"));
            }
            int right = graded.get("right_count").getAsInt(), opRight = op.get("correctNum").getAsInt();
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.newId());
            rec.add("uid", u.get("uid"));
            rec.addProperty("category_id", category);
            rec.add("uName", u.get("nickName"));
            rec.add("faceUrl", u.get("face"));
            rec.add("opUName", op.get("uName"));
            rec.add("opFaceUrl", op.get("faceUrl"));
            rec.add("opUid", op.get("uid"));
            rec.addProperty("homeWorkId", 0);
            rec.add("userHomeWorkId", graded.get("id"));
            rec.addProperty("correctNum", right);
            rec.addProperty("duration", (r.num("endTime", 0) - r.num("startTime", 0)) / 1000);
            rec.addProperty("opCorrectNum", opRight);
            rec.add("opDuration", op.get("duration"));
            rec.addProperty("result", right > opRight ? 1 : right == opRight ? 2 : 0);
            rec.add("answers", mine);
            PaperRoutes.cfg(s).getAsJsonArray("pk_records").add(rec);
            return ok(rec.get("id").getAsLong());
        }, "/tiku/submitPkRecord");
    }

    /** Another user's kept PK in the category (the latest), or the one of the id given. */
    static JsonObject opponent(Store s, JsonObject u, long category, long id) {
        JsonObject found = null;
        for (JsonElement e : PaperRoutes.cfg(s).getAsJsonArray("pk_records")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("answers") && !p.get("uid").equals(u.get("uid")) && p.get("category_id").getAsLong() == category
                    && (id < 0 || p.get("id").getAsLong() == id)) found = p;
        }
        return found;
    }
}
