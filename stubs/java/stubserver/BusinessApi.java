package stubserver;

/**
 * Endpoints of the business area of the API replacement.
 */
class BusinessApi {

    static void register(ApiServer s) {
    }
}
