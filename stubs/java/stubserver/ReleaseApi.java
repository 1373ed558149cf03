package stubserver;

/**
 * Endpoints of the release area of the API replacement.
 */
class ReleaseApi {

    static void register(ApiServer s) {
    }
}
