package stubserver;

/**
 * Endpoints of the course area of the API replacement.
 */
class CourseApi {

    static void register(ApiServer s) {
    }
}
