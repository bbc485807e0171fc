// Stand-in for the TakePhoto library's TResult, written for this app.
package org.devio.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
