package com.ixdetro.ixdetro_loading.lib;

public final class R {
    public static final class attr {
        public static final int indicator = 2130771968;
        public static final int indicator_color = 2130771969;
    }
    public static final class color {
        public static final int BLACK = 2131165184;
        public static final int WHITE = 2131165185;
        public static final int color_0 = 2131165191;
        public static final int color_1 = 2131165192;
        public static final int color_2 = 2131165193;
        public static final int color_3 = 2131165194;
        public static final int color_4 = 2131165195;
        public static final int color_bggray = 2131165196;
        public static final int color_line = 2131165197;
        public static final int color_loading = 2131165198;
        public static final int color_red = 2131165199;
        public static final int color_red2 = 2131165200;
        public static final int text_content = 2131165207;
        public static final int text_desc = 2131165208;
        public static final int text_main = 2131165209;
        public static final int text_nav_normal = 2131165210;
        public static final int text_nav_select = 2131165211;
        public static final int text_title = 2131165212;
        public static final int text_white = 2131165213;
        public static final int transparent = 2131165215;
    }
    public static final class drawable {
        public static final int empty_desc = 2130837515;
        public static final int empty_icon = 2130837516;
        public static final int fail_desc = 2130837517;
        public static final int fail_icon = 2130837518;
        public static final int loading_1 = 2130837528;
        public static final int loading_2 = 2130837529;
        public static final int loading_anim = 2130837530;
        public static final int loading_anim_gray = 2130837531;
        public static final int loading_gray_1 = 2130837532;
        public static final int loading_gray_2 = 2130837533;
        public static final int no_network_desc = 2130837538;
        public static final int no_network_icon = 2130837539;
        public static final int nomore = 2130837540;
        public static final int not_found_desc = 2130837541;
        public static final int not_found_icon = 2130837542;
        public static final int res_delete_desc = 2130837545;
        public static final int res_delete_icon = 2130837546;
    }
    public static final class id {
        public static final int BallBeat = 2131427328;
        public static final int BallClipRotate = 2131427329;
        public static final int BallClipRotateMultiple = 2131427330;
        public static final int BallClipRotatePulse = 2131427331;
        public static final int BallGridBeat = 2131427332;
        public static final int BallGridPulse = 2131427333;
        public static final int BallPulse = 2131427334;
        public static final int BallPulseRise = 2131427335;
        public static final int BallPulseSync = 2131427336;
        public static final int BallRotate = 2131427337;
        public static final int BallScale = 2131427338;
        public static final int BallScaleMultiple = 2131427339;
        public static final int BallScaleRipple = 2131427340;
        public static final int BallScaleRippleMultiple = 2131427341;
        public static final int BallSpinFadeLoader = 2131427342;
        public static final int BallTrianglePath = 2131427343;
        public static final int BallZigZag = 2131427344;
        public static final int BallZigZagDeflect = 2131427345;
        public static final int CubeTransition = 2131427346;
        public static final int LineScale = 2131427347;
        public static final int LineScaleParty = 2131427348;
        public static final int LineScalePulseOut = 2131427349;
        public static final int LineScalePulseOutRapid = 2131427350;
        public static final int LineSpinFadeLoader = 2131427351;
        public static final int Pacman = 2131427352;
        public static final int SemiCircleSpin = 2131427353;
        public static final int SquareSpin = 2131427354;
        public static final int TriangleSkewSpin = 2131427355;
        public static final int empty_desc_iv = 2131427430;
        public static final int empty_icon_iv = 2131427429;
        public static final int empty_layout = 2131427424;
        public static final int fail_desc_iv = 2131427432;
        public static final int fail_icon_iv = 2131427431;
        public static final int fail_layout = 2131427425;
        public static final int load_footer_progress = 2131427422;
        public static final int loading_footer_view_rl = 2131427420;
        public static final int loading_header_view_rl = 2131427426;
        public static final int loading_layout = 2131427421;
        public static final int loading_progress = 2131427427;
        public static final int loading_text = 2131427423;
        public static final int loading_textview = 2131427428;
        public static final int neterror_desc_iv = 2131427435;
        public static final int neterror_icon_iv = 2131427434;
        public static final int neterror_layout = 2131427433;
        public static final int notfound_desc_iv = 2131427438;
        public static final int notfound_icon_iv = 2131427437;
        public static final int notfound_layout = 2131427436;
        public static final int resdelete_desc_iv = 2131427441;
        public static final int resdelete_icon_iv = 2131427440;
        public static final int resdelete_layout = 2131427439;
        public static final int top_line_v = 2131427419;
    }
    public static final class layout {
        public static final int list_loading_footer = 2130968587;
        public static final int list_loading_header = 2130968588;
    }
    public static final class string {
        public static final int app_name = 2131296270;
        public static final int load_failed = 2131296311;
        public static final int loading = 2131296312;
        public static final int loading_wait = 2131296313;
        public static final int pressed_back_quit = 2131296319;
    }
    public static final class style {
        public static final int LineFillHeight = 2131361819;
        public static final int LineFillWidth = 2131361826;
        public static final int LineFillWidth_ColorLine = 2131361827;
        public static final int LineMatchWidth = 2131361828;
    }
    public static final class styleable {
        public static final int[] AVLoadingIndicatorView = { 2130771968, 2130771969 };
        public static final int AVLoadingIndicatorView_indicator = 0;
        public static final int AVLoadingIndicatorView_indicator_color = 1;
    }
}
