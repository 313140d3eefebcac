/*
 * Sends analytics events through MobclickAgent. Each method builds a fresh string map with one
 * event-specific entry plus channel, version name and version code taken from CtxUtil. It then
 * reports that map under one of the UmengAnaKey event names.
 */
package com.ixdetro.doujin;

import android.content.Context;

import com.ixdetro.util.CtxUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具类
 *
 */
public class UMAnaUtil {

    /**
     * Event ids passed to onEvent; anaTab, anaDetailShow and anaOpEvent each use a different one.
     */
    class UmengAnaKey {

        public static final String nav_tab_op = "nav_tab_op";
        public static final String general_op_count = "general_op_count";
        public static final String detail_show_count = "detail_show_count";


    }

    /**
     * Reports which tab was chosen under nav_tab_op.
     */
    public static void anaTab(Context context, String tab) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tab_name", tab);
        map.put("channle", CtxUtil.getChannel(context));
        map.put("version_name", CtxUtil.getVersionName(context));
        map.put("version_code", "" + CtxUtil.getVersionCode(context));
        MobclickAgent.onEvent(context, UmengAnaKey.nav_tab_op, map);
    }

    public static void anaDetailShow(Context context, int count) {
        Map<String, String> map = new HashMap<String, String>();
        // The count is sent as text because the map holds only strings.
        map.put("detail_show_count", "" + count);
        map.put("channle", CtxUtil.getChannel(context));
        map.put("version_name", CtxUtil.getVersionName(context));
        map.put("version_code", "" + CtxUtil.getVersionCode(context));
        MobclickAgent.onEvent(context, UmengAnaKey.detail_show_count, map);
    }

    /**
     * Reports a general operation by name under general_op_count.
     */
    public static void anaOpEvent(Context context, String op) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op_name", op);
        map.put("channle", CtxUtil.getChannel(context));
        map.put("version_name", CtxUtil.getVersionName(context));
        map.put("version_code", "" + CtxUtil.getVersionCode(context));
        MobclickAgent.onEvent(context, UmengAnaKey.general_op_count, map);
    }

}
