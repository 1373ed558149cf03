package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Endpoints of the business area of the API replacement: the ads list, an ad's detail, claiming
 * an ad's bonus by answering its question, and the ad shown on the result screen.
 *
 * Data under "business":
 *   "ads": [ad, ...]   every ad, newest first (ReleaseApi adds released ads here, at index 0)
 *   "resultAd": {"picUrl": "...", "linkUrl": "h5/..." (a page of this server)}
 * An ad:
 *   "id" (string), "owner" (phone of the user who released it, may be absent), "adTitle",
 *   "coverImage", "detailImage1".."detailImage3" (may be ""), "amountMoney" (yuan, a numeric
 *   string), "amountNumber" (people the amount is shared by), "surplusNumber" (shares left),
 *   "adContent", "contactWay" (may be ""), "question", "answer1".."answer3",
 *   "rightAnswer" (1..3), "memberType" (0: anyone may answer, else the membership type needed),
 *   "adStatus" (1 under review, 2 running, 3 ended, 4 rejected), "remark" (review note),
 *   "answerCount", "inviteAnswerCount",
 *   "answers": {phone: 0 wrong | 1 right},
 *   "records": [{"mobile", "money", "createTime"}, ...] the winners, in order.
 * The public list shows the ads with adStatus 2 or 3 only.
 */
class BusinessApi {

    static final int PAGE_SIZE = 10;

    static void register(ApiServer s) {
        s.route("api/business/list", req -> {
            JsonObject user = req.userOrNull();
            JsonArray shown = new JsonArray();
            for (JsonElement e : ads(s)) {
                int status = e.getAsJsonObject().get("adStatus").getAsInt();
                if (status == 2 || status == 3) {
                    shown.add(summary(e.getAsJsonObject(), user));
                }
            }
            return ApiServer.page(shown, req.intParam("page", 1), PAGE_SIZE);
        });
        s.route("api/business/detail", req -> {
            JsonObject ad = find(s, req.param("id"));
            JsonObject info = summary(ad, req.userOrNull());
            for (String k : new String[]{"detailImage1", "detailImage2", "detailImage3", "adContent", "contactWay",
                    "question", "answer1", "answer2", "answer3", "remark", "answerCount", "inviteAnswerCount"}) {
                if (ad.has(k)) {
                    info.add(k, ad.get(k));
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("ad", info);
            detail.add("adRecordList", ad.has("records") ? ad.get("records") : new JsonArray());
            return detail;
        });
        s.route("api/business/answer", req -> {
            JsonObject user = req.user();
            JsonObject ad = find(s, req.param("id"));
            String phone = user.get("phone").getAsString();
            int memberType = ad.has("memberType") ? ad.get("memberType").getAsInt() : 0;
            if (memberType != 0 && !hasMember(user, memberType)) {
                throw new ApiServer.ApiError(80001, "升级会员后才能答题");
            }
            JsonObject answers = ad.has("answers") ? ad.getAsJsonObject("answers") : new JsonObject();
            ad.add("answers", answers);
            if (answers.has(phone)) {
                throw new ApiServer.ApiError(100002, "您已经答过题了");
            }
            if (ad.get("surplusNumber").getAsInt() <= 0 || ad.get("adStatus").getAsInt() != 2) {
                throw new ApiServer.ApiError(100001, "已领取完了");
            }
            ad.addProperty("answerCount", (ad.has("answerCount") ? ad.get("answerCount").getAsInt() : 0) + 1);
            if (req.intParam("answer", 0) != ad.get("rightAnswer").getAsInt()) {
                answers.addProperty(phone, 0);
                throw new ApiServer.ApiError(90001, "答案不正确");
            }
            answers.addProperty(phone, 1);
            String money = String.format("%.2f", Double.parseDouble(ad.get("amountMoney").getAsString())
                    / ad.get("amountNumber").getAsInt());
            int surplus = ad.get("surplusNumber").getAsInt() - 1;
            ad.addProperty("surplusNumber", surplus);
            if (surplus == 0) {
                ad.addProperty("adStatus", 3);
            }
            JsonObject record = new JsonObject();
            record.addProperty("mobile", phone);
            record.addProperty("money", money);
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (!ad.has("records")) {
                ad.add("records", new JsonArray());
            }
            ad.getAsJsonArray("records").add(record);
            return money;
        });
        s.route("api/business/ad", req -> {
            JsonObject ad = s.data().getAsJsonObject("business").getAsJsonObject("resultAd").deepCopy();
            ad.addProperty("linkUrl", "http://127.0.0.1:" + s.port() + "/" + ad.get("linkUrl").getAsString());
            return ad;
        });
    }

    static JsonArray ads(ApiServer s) {
        return s.data().getAsJsonObject("business").getAsJsonArray("ads");
    }

    static JsonObject find(ApiServer s, String id) throws ApiServer.ApiError {
        for (JsonElement e : ads(s)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(404, "广告不存在");
    }

    /** The list fields of an ad, with the user's answer status (-1 none, 0 wrong, 1 right, 2 ended). */
    static JsonObject summary(JsonObject ad, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "adTitle", "coverImage", "amountMoney", "amountNumber", "surplusNumber",
                "adStatus"}) {
            out.add(k, ad.get(k));
        }
        JsonObject answers = ad.getAsJsonObject("answers");
        String phone = user == null ? null : user.get("phone").getAsString();
        int status = -1;
        if (phone != null && answers != null && answers.has(phone)) {
            status = answers.get(phone).getAsInt();
        } else if (ad.get("surplusNumber").getAsInt() <= 0 || ad.get("adStatus").getAsInt() == 3) {
            status = 2;
        }
        out.addProperty("answerStatus", status);
        return out;
    }

    static boolean hasMember(JsonObject user, int memberType) {
        if (user.has("members")) {
            for (JsonElement m : user.getAsJsonArray("members")) {
                if (m.getAsJsonObject().get("memberType").getAsInt() == memberType) {
                    return true;
                }
            }
        }
        return false;
    }
}
