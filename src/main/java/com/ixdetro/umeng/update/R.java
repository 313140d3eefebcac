package com.ixdetro.umeng.update;

public final class R {
    public static final class string {
        public static final int UMAppUpdate = 2131296256;
        public static final int UMBreak_Network = 2131296257;
        public static final int UMDialog_InstallAPK = 2131296258;
        public static final int UMGprsCondition = 2131296259;
        public static final int UMIgnore = 2131296260;
        public static final int UMNewVersion = 2131296261;
        public static final int UMNotNow = 2131296262;
        public static final int UMTargetSize = 2131296263;
        public static final int UMToast_IsUpdating = 2131296264;
        public static final int UMUpdateCheck = 2131296265;
        public static final int UMUpdateContent = 2131296266;
        public static final int UMUpdateNow = 2131296267;
        public static final int UMUpdateSize = 2131296268;
        public static final int UMUpdateTitle = 2131296269;
        public static final int app_name = 2131296270;
        public static final int tb_munion_tip_download_prefix = 2131296322;
        public static final int umeng_common_action_cancel = 2131296323;
        public static final int umeng_common_action_continue = 2131296324;
        public static final int umeng_common_action_info_exist = 2131296325;
        public static final int umeng_common_action_pause = 2131296326;
        public static final int umeng_common_download_failed = 2131296327;
        public static final int umeng_common_download_finish = 2131296328;
        public static final int umeng_common_download_notification_prefix = 2131296329;
        public static final int umeng_common_icon = 2131296330;
        public static final int umeng_common_info_interrupt = 2131296331;
        public static final int umeng_common_network_break_alert = 2131296332;
        public static final int umeng_common_patch_finish = 2131296333;
        public static final int umeng_common_pause_notification_prefix = 2131296334;
        public static final int umeng_common_silent_download_finish = 2131296335;
        public static final int umeng_common_start_download_notification = 2131296336;
        public static final int umeng_common_start_patch_notification = 2131296337;
    }

    public static final class layout {
        public static final int tb_munion_aditem = 2130968597;
        public static final int umeng_common_download_notification = 2130968598;
        public static final int umeng_update_dialog = 2130968614;
    }

    public static final class id {
        public static final int ad_image = 2131427484;
        public static final int umeng_common_icon_view = 2131427485;
        public static final int umeng_common_notification = 2131427489;
        public static final int umeng_common_notification_controller = 2131427486;
        public static final int umeng_common_progress_bar = 2131427492;
        public static final int umeng_common_progress_text = 2131427491;
        public static final int umeng_common_rich_notification_cancel = 2131427488;
        public static final int umeng_common_rich_notification_continue = 2131427487;
        public static final int umeng_common_title = 2131427490;
        public static final int umeng_update_content = 2131427532;
        public static final int umeng_update_frame = 2131427529;
        public static final int umeng_update_id_cancel = 2131427535;
        public static final int umeng_update_id_check = 2131427533;
        public static final int umeng_update_id_close = 2131427531;
        public static final int umeng_update_id_ignore = 2131427536;
        public static final int umeng_update_id_ok = 2131427534;
        public static final int umeng_update_wifi_indicator = 2131427530;
    }

    public static final class drawable {
        public static final int tb_munion_icon = 2130837551;
        public static final int tb_munion_item_selector = 2130837552;
        public static final int umeng_common_gradient_green = 2130837554;
        public static final int umeng_common_gradient_orange = 2130837555;
        public static final int umeng_common_gradient_red = 2130837556;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837570;
        public static final int umeng_update_btn_check_off_holo_light = 2130837571;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837572;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837573;
        public static final int umeng_update_btn_check_on_holo_light = 2130837574;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837575;
        public static final int umeng_update_button_cancel_bg_focused = 2130837576;
        public static final int umeng_update_button_cancel_bg_normal = 2130837577;
        public static final int umeng_update_button_cancel_bg_selector = 2130837578;
        public static final int umeng_update_button_cancel_bg_tap = 2130837579;
        public static final int umeng_update_button_check_selector = 2130837580;
        public static final int umeng_update_button_close_bg_selector = 2130837581;
        public static final int umeng_update_button_ok_bg_focused = 2130837582;
        public static final int umeng_update_button_ok_bg_normal = 2130837583;
        public static final int umeng_update_button_ok_bg_selector = 2130837584;
        public static final int umeng_update_button_ok_bg_tap = 2130837585;
        public static final int umeng_update_close_bg_normal = 2130837586;
        public static final int umeng_update_close_bg_tap = 2130837587;
        public static final int umeng_update_dialog_bg = 2130837588;
        public static final int umeng_update_title_bg = 2130837589;
        public static final int umeng_update_wifi_disable = 2130837590;
    }

    public static final class color {
        public static final int tb_munion_item_force = 2131165206;
    }
}
