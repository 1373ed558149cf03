package stubserver;

/**
 * Endpoints of the mine area of the API replacement.
 */
class MineApi {

    static void register(ApiServer s) {
    }
}
