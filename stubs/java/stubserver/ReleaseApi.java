package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Endpoints of the release area of the API replacement: the user's own ads, one own ad's detail,
 * releasing an ad (with its uploaded images) and serving those images.
 *
 * Released ads go into "business"."ads" (shape in BusinessApi), at index 0, with "owner" the
 * releasing user's phone, adStatus 1 (under review) and their image bytes (base64) under "images".
 * Data under "release":
 *   "ads": [ad, ...]   ads released before (same shape, with "owner"), not in the public list
 *   "orders": [{"payId", "adId", "amount", "payType"}, ...]   the unpaid orders of released ads
 */
class ReleaseApi {

    static final String[] IMAGES = {"coverImage", "detailImage1", "detailImage2", "detailImage3"};

    static void register(ApiServer s) {
        s.route("api/release/list", req -> {
            JsonObject user = req.user();
            JsonArray own = new JsonArray();
            for (JsonElement e : ownAds(s, user)) {
                JsonObject item = BusinessApi.summary(e.getAsJsonObject(), user);
                item.add("remark", e.getAsJsonObject().get("remark"));
                own.add(item);
            }
            return ApiServer.page(own, req.intParam("page", 1), BusinessApi.PAGE_SIZE);
        });
        s.route("api/release/detail", req -> {
            JsonObject ad = find(s, req.param("id"));
            if (!isOwner(ad, req.user())) {
                throw new ApiServer.ApiError(404, "广告不存在");
            }
            JsonObject info = ad.deepCopy();
            for (String k : new String[]{"owner", "answers", "records", "images"}) {
                info.remove(k);
            }
            JsonObject detail = new JsonObject();
            detail.add("ad", info);
            detail.add("adRecordList", ad.has("records") ? ad.get("records") : new JsonArray());
            return detail;
        });
        s.route("api/release/publish", req -> {
            JsonObject user = req.user();
            Map<String, byte[]> files = req.files();
            double amount = Double.parseDouble(req.param("amountMoney"));
            int number = req.intParam("amountNumber", 0);
            if (amount < 20 || number <= 0 || amount / number < 0.1) {
                throw new ApiServer.ApiError(1001, "金额最小20元，人均不得少于0.1元");
            }
            if (!files.containsKey("coverImage") || !files.containsKey("detailImage1")) {
                throw new ApiServer.ApiError(1002, "请上传封面图和详情图");
            }
            int max = 0;
            for (JsonElement e : allAds(s)) {
                max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
            }
            String id = String.valueOf(max + 1);
            JsonObject ad = new JsonObject();
            ad.addProperty("id", id);
            ad.addProperty("owner", user.get("phone").getAsString());
            for (String k : new String[]{"adTitle", "adContent", "contactWay", "question", "answer1", "answer2", "answer3"}) {
                ad.addProperty(k, req.param(k) == null ? "" : req.param(k));
            }
            ad.addProperty("amountMoney", String.format("%.2f", amount));
            ad.addProperty("amountNumber", number);
            ad.addProperty("surplusNumber", number);
            ad.addProperty("rightAnswer", 1);
            ad.addProperty("memberType", 0);
            ad.addProperty("adStatus", 1);
            ad.addProperty("remark", "");
            ad.addProperty("answerCount", 0);
            ad.addProperty("inviteAnswerCount", 0);
            ad.add("answers", new JsonObject());
            ad.add("records", new JsonArray());
            JsonObject images = new JsonObject();
            String base = "http://127.0.0.1:" + s.port() + "/api/release/image?id=" + id + "&name=";
            for (String k : IMAGES) {
                boolean has = files.containsKey(k);
                ad.addProperty(k, has ? base + k : "");
                if (has) {
                    images.addProperty(k, Base64.getEncoder().encodeToString(files.get(k)));
                }
            }
            ad.add("images", images);
            BusinessApi.ads(s).asList().add(0, ad);
            JsonObject order = new JsonObject();
            order.addProperty("payId", "AD" + id + System.currentTimeMillis());
            order.addProperty("adId", id);
            order.addProperty("amount", ad.get("amountMoney").getAsString());
            order.addProperty("payType", 11);
            release(s).getAsJsonArray("orders").add(order);
            JsonObject pay = new JsonObject();
            pay.add("id", order.get("payId"));
            return pay;
        });
        s.route("api/release/image", req -> {
            JsonObject ad = find(s, req.param("id"));
            JsonObject images = ad.getAsJsonObject("images");
            String name = String.valueOf(req.param("name"));
            if (images == null || !images.has(name)) {
                throw new ApiServer.ApiError(404, "图片不存在");
            }
            return new ApiServer.Raw("image/jpeg", Base64.getDecoder().decode(images.get(name).getAsString()));
        });
    }

    static JsonObject release(ApiServer s) {
        return s.data().getAsJsonObject("release");
    }

    /** The released ads (business first, newest first) and the earlier ones of the release data. */
    static JsonArray allAds(ApiServer s) {
        JsonArray all = new JsonArray();
        all.addAll(BusinessApi.ads(s));
        all.addAll(release(s).getAsJsonArray("ads"));
        return all;
    }

    static JsonArray ownAds(ApiServer s, JsonObject user) {
        JsonArray own = new JsonArray();
        for (JsonElement e : allAds(s)) {
            if (isOwner(e.getAsJsonObject(), user)) {
                own.add(e);
            }
        }
        return own;
    }

    static boolean isOwner(JsonObject ad, JsonObject user) {
        return ad.has("owner") && ad.get("owner").getAsString().equals(user.get("phone").getAsString());
    }

    static JsonObject find(ApiServer s, String id) throws ApiServer.ApiError {
        for (JsonElement e : allAds(s)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(404, "广告不存在");
    }
}
