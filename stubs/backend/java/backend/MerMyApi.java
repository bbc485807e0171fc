// Backend stand-in for the app's server: the endpoints of the merchandiser's my tab, addresses and company drivers.
package backend;

class MerMyApi {
    static void register(Backend b) {
    }
}
