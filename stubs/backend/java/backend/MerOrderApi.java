// Backend stand-in for the app's server: the endpoints of placing, changing and listing the merchandiser's orders.
package backend;

class MerOrderApi {
    static void register(Backend b) {
    }
}
