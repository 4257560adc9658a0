/*
 * Callback with one method that receives a Response; since it has a single abstract method, a
 * lambda can implement it.
 */
package downloader;

public interface ResultListener {
    void onResult(Response response);
}
