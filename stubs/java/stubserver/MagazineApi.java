package stubserver;

/**
 * Endpoints of the magazine area of the API replacement.
 */
class MagazineApi {

    static void register(ApiServer s) {
    }
}
