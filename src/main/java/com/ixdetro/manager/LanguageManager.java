/*
 * Keeps a list of language names fetched from the server and cached on disk. init starts a
 * background task that downloads and parses the list and, only when it is non-empty, serializes it
 * under a fixed key. getAllLanguage and getAllLanguageString read that cached copy back. Until a
 * download succeeds, the readers see whatever was stored before, or null.
 */
package com.ixdetro.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixdetro.doujin.UrlUtil;
import com.ixdetro.task.AsyncTaskNew;
import com.ixdetro.util.FileUtil;
import com.ixdetro.util.LogUtil;
import com.ixdetro.util.NetUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageManager {

    private static final String tag = "LanguageManager";
    /**
     * File key shared by the writer in LanguageTask and both readers; changing it means a list
     * cached under the old key is no longer read.
     */
    private static final String KEY_ALL_LANGUAGE_NAME = "key_all_language_name";

    /**
     * Returns at once; the result is only visible through the readers after the task has written
     * the file.
     */
    public static void init(Context context) {
        LanguageTask languageTask = new LanguageTask(context);
        languageTask.execute();
    }

    public static ArrayList<String> getAllLanguage(Context context) {
        Object object = FileUtil.unSerializableFromFile(context,
                KEY_ALL_LANGUAGE_NAME);
        // Anything other than an ArrayList in the file, including nothing stored, gives null.
        return object instanceof ArrayList<?> ? (ArrayList<String>) object : null;

    }

    /**
     * Joins the cached names with commas, e.g. ["en","fr"] builds "en,fr," and the trailing comma
     * is cut to give "en,fr"; an empty cached list gives "" and no cache gives null.
     */
    public static String getAllLanguageString(Context context) {
        Object object = FileUtil.unSerializableFromFile(context,
                KEY_ALL_LANGUAGE_NAME);
        ArrayList<String> languageList = null;
        String languageString = null;
        if (object instanceof ArrayList<?>) {
            languageList = (ArrayList<String>) object;
            languageString = "";
            for (String temp : languageList) {
                languageString = languageString + temp + ",";
            }

            if (!TextUtils.isEmpty(languageString)) {
                languageString = languageString.substring(0, languageString.length() - 1); // 去掉最后一个逗号
            }

        }
        return languageString;

    }

    /**
     * Reads response -> "res" -> "data" as an array of strings; returns null for an empty or
     * missing array and for any caught exception or error, including a missing "res".
     */
    public static ArrayList<String> parseLanguage(String response) {
        try {
            LogUtil.i(tag, "parseLanguage json = " + response);
            JSONObject jsonObject = new JSONObject(response);
            JSONObject web_res = jsonObject.optJSONObject("res");
            JSONArray jsonArray = web_res.optJSONArray("data");
            LogUtil.i(tag, "parseLanguage jsonArray = " + jsonArray);
            if (jsonArray != null && jsonArray.length() != 0) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String language = jsonArray.optString(i);
                    list.add(language);
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }


    public static class LanguageTask extends
            AsyncTaskNew<Void, Void, ArrayList<String>> {
        private Context mContext;

        public LanguageTask(Context mContext) {
            super();
            this.mContext = mContext;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            try {
                String response = NetUtil.requestData(mContext,
                        UrlUtil.getLanguageURL());
                ArrayList<String> list = parseLanguage(response);
                // The cache is only overwritten with a non-empty list, so a failed request keeps
                // the previously stored languages.
                if (list != null && !list.isEmpty()) {
                    FileUtil.serializableToFile(mContext,
                            KEY_ALL_LANGUAGE_NAME, list);
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
