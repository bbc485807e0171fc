// Stand-in for the TakePhoto library's TImage, written for this app.
package org.devio.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /**
     * A readable local file holding the picked image.
     */
    public String getCompressPath() {
        return compressPath;
    }
}
