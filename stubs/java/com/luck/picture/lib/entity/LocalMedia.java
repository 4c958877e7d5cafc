// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), written for this app from its
// callers, with only the members the app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One chosen file: its path, and the path of its compressed copy (null when none was made). */
public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
