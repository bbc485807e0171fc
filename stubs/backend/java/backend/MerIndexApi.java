// Backend stand-in for the app's server: the endpoints of the merchandiser's home and order report.
package backend;

class MerIndexApi {
    static void register(Backend b) {
    }
}
