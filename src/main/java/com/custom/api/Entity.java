/*
 * Immutable holder for one assets entry's name, its full assets path and its parent folder path,
 * as Utils.listAssetFolders builds them.
 */
package com.custom.api;

/** An asset entry: a folder or a picture. */
public class Entity {
    private final String fName;
    /**
     * The parent path, a slash, then fName; Utils.getBitmap opens this path.
     */
    private final String fPath;
    private final String fParentPath;

    public Entity(String fName, String fPath, String fParentPath) {
        this.fName = fName;
        this.fPath = fPath;
        this.fParentPath = fParentPath;
    }

    public String getfName() {
        return fName;
    }

    public String getfPath() {
        return fPath;
    }

    public String getfParentPath() {
        return fParentPath;
    }
}
