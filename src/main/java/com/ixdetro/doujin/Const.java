/*
 * Groups app-wide constants: a runtime debug flag, service hosts, load states, the storage
 * directory, user agent text, preference and extra keys, server response codes and store links.
 * UrlUtil builds its endpoints on URL.HOST_MAIN_V1, and the other values are read directly as
 * static fields.
 */
package com.ixdetro.doujin;

import android.content.Context;
import android.os.Environment;

import com.ixdetro.util.CtxUtil;

import java.io.File;

public class Const {
    public static class PARAMS{
        /**
         * Not final, so it can be switched at runtime.
         */
        public static boolean DEBUG = false;

    }

    public static class URL {

        public static final String HOST_MAIN = "http://service.comic.example";

        /**
         * Versioned bases append "/v1" to their host.
         */
        public static final String HOST_MAIN_V1 = HOST_MAIN + "/v1";

        public static final String SEARCH_HOST_MAIN = "http://search.comic.example";

        public static final String SEARCH_HOST_MAIN_V1 = SEARCH_HOST_MAIN + "/v1";

        public static final String SHARE_HOST_MAIN = "http://share.comic.example";
    }

    public enum LoadingStatus {
        // 加载中, 加载失败, 链接失败, 数据为空  ,资源找不到， 资源删除
        LOADING, FAIL, NETERROR, EMPTY, NOT_FOUND, RES_DELETE, GONE
    }

    public static class Dir {
        /**
         * Read once from external storage when Dir is first loaded; APP is the app's folder under
         * it.
         */
        public static final String ROOT = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        public static final String APP = ROOT + File.separator + "cartoon_doujin";

    }

    public static class UserAgent {
        public static String userAgent(Context mCtx) {
            // Joins three parts with commas, e.g. "cartoon-doujin-client,<version
            // code>,<channel>".
            String userAgent = String.format("%s,%s,%s", "cartoon-doujin-client",
                    CtxUtil.getVersionCode(mCtx),
                    CtxUtil.getUmengChannel(mCtx));
            return userAgent;
        }

    }

    public static class SharedPreferencesKey {
        public static final String KEY_NOTIFY = "key_notify";
    }

    public static class KEY {
        public static final String KEY_REQUEST_URL = "key_request_url";
    }

    public static class HTTP {

        public static class CODE {
            public static final int NOT_LOGIN = 4;
            /**
             * 0 means success; HttpResponseBean stores -1 when the code is absent, so an absent
             * code never equals this.
             */
            public static final int SUCCESSED = 0;
            public static final int MODIFY_GENDER_SUCCESS = 210;
            public static final int MODIFY_NICKNAME_SUCCESS = 211;
            public static final int RES_DELETE = 410;
            public static final int NOT_FOUND = 404;

        }

    }

    public static class MARKET {
        public static final String MARKET_LINK_PREFIX = "market://details?id=";
        /**
         * The prefix plus the package name gives the store details link for this app.
         */
        public static final String MARKET_LINK = MARKET_LINK_PREFIX
                + "com.ixdetro.doujin";
        public static final String AMAZON_MARKET_LINK = "http://www.amazon.com/gp/mas/dl/android?p=com.ixdetro.doujin";
    }

}
