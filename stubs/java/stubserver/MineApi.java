package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Endpoints of the mine area of the API replacement. Data under "mine": "collects" (the user's
 * collected articles by phone, each with its info category), "packages" (member packages by type)
 * and "invite" (the notices, the rule and each user's balance by phone).
 */
class MineApi {

    static void register(ApiServer s) {
        // The user's collects of one category ("type"), 20 a page.
        s.route("api/mine/collect/list", req -> {
            int type = req.intParam("type", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : collects(s, req.user())) {
                if (e.getAsJsonObject().get("category").getAsInt() == type) {
                    out.add(e);
                }
            }
            return ApiServer.page(out, req.intParam("page", 1), 20);
        });
        s.route("api/mine/collect/cancel", req -> {
            JsonArray all = collects(s, req.user());
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("articleId").getAsString().equals(req.param("articleId"))) {
                    all.remove(i);
                    return null;
                }
            }
            throw new ApiServer.ApiError(1, "未收藏该文章");
        });
        s.route("api/mine/packages", req -> {
            JsonElement list = mine(s).getAsJsonObject("packages").get(String.valueOf(req.intParam("type", 0)));
            return list != null ? list : new JsonArray();
        });
        s.route("api/mine/invite/info", req -> {
            JsonObject invite = mine(s).getAsJsonObject("invite");
            JsonElement balance = invite.getAsJsonObject("balances").get(req.user().get("phone").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("balance", balance != null ? balance.getAsString() : "0");
            out.add("explain", invite.get("explain"));
            out.add("explain2", invite.get("explain2"));
            out.add("rule", invite.get("rule"));
            return out;
        });
        s.route("api/mine/invite/rule", req -> {
            JsonObject out = new JsonObject();
            out.add("rule", mine(s).getAsJsonObject("invite").get("rule"));
            return out;
        });
    }

    private static JsonObject mine(ApiServer s) {
        return s.data().getAsJsonObject("mine");
    }

    /** The user's collects, kept in the data so that a cancel lasts. */
    private static JsonArray collects(ApiServer s, JsonObject user) {
        JsonObject byPhone = mine(s).getAsJsonObject("collects");
        String phone = user.get("phone").getAsString();
        if (!byPhone.has(phone)) {
            byPhone.add(phone, new JsonArray());
        }
        return byPhone.getAsJsonArray(phone);
    }
}
