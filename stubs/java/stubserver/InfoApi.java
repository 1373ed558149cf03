package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the info area of the API replacement: the boss-say pages, the boss search's index
 * of names, and the items found by keyword and/or date (the daily list is the search narrowed to a
 * day). Data under "info": recommend (author names), hot and names, days (one article a day) and
 * items (id, name, title, date).
 */
class InfoApi {

    static void register(ApiServer s) {
        s.route("api/info/boss/say", req -> {
            JsonObject info = s.data().getAsJsonObject("info");
            List<JsonElement> days = new ArrayList<>();
            info.getAsJsonArray("days").forEach(days::add);
            days.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("createTime").getAsString()).reversed());
            JsonArray newestFirst = new JsonArray();
            days.forEach(newestFirst::add);
            JsonObject out = new JsonObject();
            out.add("author", named(info.getAsJsonArray("recommend")));
            out.add("article", ApiServer.page(newestFirst, req.intParam("page", 1), 20));
            return out;
        });
        s.route("api/info/boss/names", req -> {
            JsonObject info = s.data().getAsJsonObject("info");
            JsonObject out = new JsonObject();
            out.add("hotList", named(info.getAsJsonArray("hot")));
            out.add("list", named(info.getAsJsonArray("names")));
            return out;
        });
        s.route("api/info/boss/search", req -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword");
            String date = req.param("date") == null ? "" : req.param("date");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data().getAsJsonObject("info").getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                boolean matches = item.get("name").getAsString().contains(keyword)
                        || item.get("title").getAsString().contains(keyword);
                if (matches && item.get("date").getAsString().startsWith(date)) {
                    out.add(item);
                }
            }
            return out;
        });
    }

    /** {"name": n} for each name. */
    private static JsonArray named(JsonArray names) {
        JsonArray out = new JsonArray();
        for (JsonElement name : names) {
            JsonObject o = new JsonObject();
            o.add("name", name);
            out.add(o);
        }
        return out;
    }
}
