package com.ixdetro.umeng.feedback;

/**
 * 友盟反馈
 */
public final class R {


    public static final class anim {
        public static final int umeng_fb_audio_play_anim = 0x7f050000;
        public static final int umeng_fb_dialog_enter_anim = 0x7f050001;
        public static final int umeng_fb_dialog_exit_anim = 0x7f050002;
    }

    public static final class array {
        public static final int umeng_fb_contact_key_array = 0x7f060000;
        public static final int umeng_fb_contact_type_array = 0x7f060001;
        public static final int umeng_fb_tabs_title = 0x7f060002;
    }

    public static final class color {
        public static final int umeng_fb_audo_dialog_bg = 0x7f070020;
        public static final int umeng_fb_background = 0x7f070021;
        public static final int umeng_fb_gray = 0x7f070022;
        public static final int umeng_fb_lightblue = 0x7f070023;
        public static final int umeng_fb_line = 0x7f070024;
        public static final int umeng_fb_secondary_text_light = 0x7f070025;
        public static final int umeng_fb_tab_bg_pressed = 0x7f070026;
        public static final int umeng_fb_white = 0x7f070027;

    }

    public static final class dimen {
        public static final int umeng_fb_item_content_size = 0x7f08000c;
        public static final int umeng_fb_item_height = 0x7f08000d;
        public static final int umeng_fb_item_line_height = 0x7f08000e;
        public static final int umeng_fb_item_time_size = 0x7f08000f;
        public static final int umeng_fb_normal_size = 0x7f080010;
        public static final int umeng_fb_record_btn_text_size = 0x7f080011;
        public static final int umeng_fb_spinner_padding_left = 0x7f080012;
    }

    public static final class drawable {
        public static final int umeng_fb_action_replay = 0x7f020035;
        public static final int umeng_fb_arrow_right = 0x7f020036;
        public static final int umeng_fb_audio_dialog_cancel = 0x7f020037;
        public static final int umeng_fb_audio_dialog_content = 0x7f020038;
        public static final int umeng_fb_audio_play_01 = 0x7f020039;
        public static final int umeng_fb_audio_play_02 = 0x7f02003a;
        public static final int umeng_fb_audio_play_03 = 0x7f02003b;
        public static final int umeng_fb_audio_play_bg = 0x7f02003c;
        public static final int umeng_fb_help_tab_bg = 0x7f02003d;
        public static final int umeng_fb_keyboard = 0x7f02003e;
        public static final int umeng_fb_plus = 0x7f02003f;
        public static final int umeng_fb_record = 0x7f020040;
        public static final int umeng_fb_round_white_bg = 0x7f020041;

    }

    public static final class id {
        public static final int fb_reply_item_view_line = 0x7f0b00bd;
        public static final int fb_reply_item_view_tag = 0x7f0b00bc;
        public static final int umeng_fb_action_collapse = 0x7f0b00ad;
        public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0b00ab;
        public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0b00a9;
        public static final int umeng_fb_audio_dialog_count_tv = 0x7f0b00aa;
        public static final int umeng_fb_audio_dialog_layout = 0x7f0b00a8;
        public static final int umeng_fb_contact_spinner = 0x7f0b00b7;
        public static final int umeng_fb_contact_title = 0x7f0b00ac;
        public static final int umeng_fb_container = 0x7f0b00a5;
        public static final int umeng_fb_help_pager = 0x7f0b00a7;
        public static final int umeng_fb_help_tabs = 0x7f0b00a6;
        public static final int umeng_fb_image_detail_imageview = 0x7f0b00b3;
        public static final int umeng_fb_input_layout = 0x7f0b00b4;
        public static final int umeng_fb_keyboard_tag_btn = 0x7f0b00be;
        public static final int umeng_fb_plus_btn = 0x7f0b00bb;
        public static final int umeng_fb_question = 0x7f0b00b2;
        public static final int umeng_fb_record_btn = 0x7f0b00bf;
        public static final int umeng_fb_record_tag_btn = 0x7f0b00ba;
        public static final int umeng_fb_reply_audio_duration = 0x7f0b00c3;
        public static final int umeng_fb_reply_audio_layout = 0x7f0b00c1;
        public static final int umeng_fb_reply_audio_play_anim = 0x7f0b00c2;
        public static final int umeng_fb_reply_content = 0x7f0b00c6;
        public static final int umeng_fb_reply_content_layout = 0x7f0b00c0;
        public static final int umeng_fb_reply_date = 0x7f0b00c4;
        public static final int umeng_fb_reply_image = 0x7f0b00c7;
        public static final int umeng_fb_reply_item_view_line = 0x7f0b00b6;
        public static final int umeng_fb_reply_item_view_tag = 0x7f0b00b5;
        public static final int umeng_fb_reply_list = 0x7f0b00b1;
        public static final int umeng_fb_resend = 0x7f0b00c5;
        public static final int umeng_fb_send_btn = 0x7f0b00b8;
        public static final int umeng_fb_send_content = 0x7f0b00b9;
        public static final int umeng_fb_send_layout = 0x7f0b00af;
        public static final int umeng_fb_spinnerTarget = 0x7f0b00ae;
        public static final int umeng_fb_swipe_container = 0x7f0b00b0;
        public static final int umeng_fb_welcome_info = 0x7f0b00c8;

    }

    public static final class layout {
        public static final int umeng_fb_activity_conversation = 0x7f040017;
        public static final int umeng_fb_activity_help = 0x7f040018;
        public static final int umeng_fb_audio_dialog = 0x7f040019;
        public static final int umeng_fb_contact = 0x7f04001a;
        public static final int umeng_fb_contact_spinner = 0x7f04001b;
        public static final int umeng_fb_fragment = 0x7f04001c;
        public static final int umeng_fb_fragment_question = 0x7f04001d;
        public static final int umeng_fb_image_dialog = 0x7f04001e;
        public static final int umeng_fb_input_contact = 0x7f04001f;
        public static final int umeng_fb_input_conversation = 0x7f040020;
        public static final int umeng_fb_input_conversation_audio = 0x7f040021;
        public static final int umeng_fb_reply_item_audio = 0x7f040022;
        public static final int umeng_fb_reply_item_image = 0x7f040023;
        public static final int umeng_fb_reply_item_text = 0x7f040024;
        public static final int umeng_fb_welcome_item = 0x7f040025;

    }

    public static final class string {

        public static final int app_name = 0x7f09000e;

        public static final int umeng_fb_back = 0x7f090052;
        public static final int umeng_fb_change_contact_title = 0x7f090053;
        public static final int umeng_fb_contact_email = 0x7f090054;
        public static final int umeng_fb_contact_info = 0x7f090055;
        public static final int umeng_fb_contact_info_hint = 0x7f090056;
        public static final int umeng_fb_contact_key_email = 0x7f090057;
        public static final int umeng_fb_contact_key_other = 0x7f090058;
        public static final int umeng_fb_contact_key_phone = 0x7f090059;
        public static final int umeng_fb_contact_key_qq = 0x7f09005a;
        public static final int umeng_fb_contact_other = 0x7f09005b;
        public static final int umeng_fb_contact_phone = 0x7f09005c;
        public static final int umeng_fb_contact_qq = 0x7f09005d;
        public static final int umeng_fb_contact_save = 0x7f09005e;
        public static final int umeng_fb_count_down = 0x7f09005f;
        public static final int umeng_fb_feedback = 0x7f090060;
        public static final int umeng_fb_no_record_permission = 0x7f090061;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f090062;
        public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f090063;
        public static final int umeng_fb_notification_ticker_text = 0x7f090064;
        public static final int umeng_fb_please_select_picture = 0x7f090065;
        public static final int umeng_fb_press_speech = 0x7f090066;
        public static final int umeng_fb_questions_anwser = 0x7f090067;
        public static final int umeng_fb_questions_question = 0x7f090068;
        public static final int umeng_fb_record_fail = 0x7f090069;
        public static final int umeng_fb_record_time_short = 0x7f09006a;
        public static final int umeng_fb_release_cancel = 0x7f09006b;
        public static final int umeng_fb_release_send = 0x7f09006c;
        public static final int umeng_fb_reply_content_default = 0x7f09006d;
        public static final int umeng_fb_send = 0x7f09006e;
        public static final int umeng_fb_send_fail = 0x7f09006f;
        public static final int umeng_fb_sending = 0x7f090070;
        public static final int umeng_fb_slide_up_cancel = 0x7f090071;
        public static final int umeng_fb_time_minutes_ago = 0x7f090072;
        public static final int umeng_fb_time_pre_year_format = 0x7f090073;
        public static final int umeng_fb_time_right_now = 0x7f090074;
        public static final int umeng_fb_time_this_year_format = 0x7f090075;
        public static final int umeng_fb_title = 0x7f090076;
        public static final int umeng_fb_write_contact_title = 0x7f090077;

    }

    public static final class style {
        public static final int umeng_fb_image_dialog_anim = 0x7f0a002a;
        public static final int umeng_fb_speech_dialog_style = 0x7f0a002b;

    }
}
