/*
 * Builds API endpoint URLs under the v1 base of the main host.
 */
package com.ixdetro.doujin;

public class UrlUtil {

    private static final String BASE = Const.URL.HOST_MAIN_V1;

    public static String getCartoonURL() {
        return BASE + "/container";
    }

    /**
     * The id is appended as a path segment as given, without encoding.
     */
    public static String getCartoonDetail(String id) {
        return BASE + "/container/" + id;
    }

    public static String getPicUrl() {
        return BASE + "/resource/homeless";
    }

    public static String getLanguageURL() {
        return BASE + "/language";
    }

}
