/*
 * Shared string constants: the store link base, the assets root folder, intent extra keys, path
 * pieces, and the new-picture markers that the viewer strips from shown names.
 */
package com.custom.api;

public class Constants {
    /** The store's web address of an app, followed by its package name. */
    public static final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";
    /** The assets folder that holds all the picture folders. */
    public static final String MAIN_FOLDER = "greetings";
    /**
     * Intent extra key holding the assets path of the folder to list, such as MAIN_FOLDER/Flowers.
     */
    public static final String CURRENT_FOLDER = "current_folder";
    /**
     * Intent extra key holding that folder's own name.
     */
    public static final String CURRENT_FOLDER_NAME = "current_folder_name";
    public static final String SLASH = "/";
    public static final String PNG = ".png";
    public static final String EMPTY_STRING = "";
    /** The marker of a new picture in its file name, in three casings; not shown to the user. */
    public static final String NEW_TEXT = " new";
    public static final String NEW_UPPER_TEXT = " NEW";
    public static final String NEW_CAMEL_TEXT = " New";
}
