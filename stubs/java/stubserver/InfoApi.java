package stubserver;

/**
 * Endpoints of the info area of the API replacement.
 */
class InfoApi {

    static void register(ApiServer s) {
    }
}
