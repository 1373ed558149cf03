package stubserver;

import com.google.gson.JsonObject;

/**
 * Endpoints of the course area of the API replacement.
 */
class CourseApi {

    static void register(ApiServer s) {
        s.route("api/course/categories", req -> course(s).get("categories"));
        // The signed-in user's last played chapter (no data when the user has none).
        s.route("api/course/continuePlay", req -> {
            String phone = req.user().get("phone").getAsString();
            return course(s).getAsJsonObject("playRecords").get(phone);
        });
    }

    private static JsonObject course(ApiServer s) {
        return s.data().getAsJsonObject("course");
    }
}
