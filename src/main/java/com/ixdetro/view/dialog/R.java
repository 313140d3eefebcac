package com.ixdetro.view.dialog;

public final class R {
	public static final class color {
		public static final int WHITE=0x7f070001;
		public static final int line_deep=0x7f070012;
		public static final int bg_content=0x7f070002;
		public static final int BLACK=0x7f070000;
		public static final int color_0=0x7f070007;
		public static final int color_1=0x7f070008;
		public static final int color_2=0x7f070009;
		public static final int color_3=0x7f07000a;
		public static final int color_4=0x7f07000b;
		public static final int color_bggray=0x7f07000c;
		public static final int color_line=0x7f07000d;
		public static final int color_loading=0x7f07000e;
		public static final int color_red=0x7f07000f;
		public static final int color_red2=0x7f070010;
		public static final int detail_page_line=0x7f070011;
		public static final int main_home=0x7f070014;
		public static final int main_home_pressed=0x7f070015;
		public static final int text_content=0x7f070017;
		public static final int text_desc=0x7f070018;
		public static final int text_main=0x7f070019;
		public static final int text_nav_normal=0x7f07001a;
		public static final int text_nav_select=0x7f07001b;
		public static final int text_title=0x7f07001c;
		public static final int text_white=0x7f07001d;
		public static final int transparent=0x7f07001f;
	}
	public static final class id {
		public static final int id_dialog_title=0x7f0b003f;
		//============CustomDialogTitle
		public static final int dialog_button_layout=0x7f0b0043;
		public static final int id_dialog_mid=0x7f0b0045;
		public static final int id_dialog_cancel=0x7f0b0046;
		public static final int id_dialog_commit=0x7f0b0044;
		//============用于显示确定取消的button
		public static final int dialog_single_choice_view=0x7f0b0042;
		//========single_choice_view
		public static final int id_dialog_content=0x7f0b0040;
		//============CustomDialogContent
		public static final int custom_dialog_alyout=0x7f0b003d;
		//============custom_dialog_alyout
		public static final int custom_dialog_title_linear=0x7f0b003e;
		public static final int dialog_content_view_more_widther_layout=0x7f0b0041;
		public static final int delete_progress_content=0x7f0b0047;
		public static final int delete_progress_value=0x7f0b0048;
		public static final int delete_progress_progressbar=0x7f0b0049;
		public static final int cancel_relativelayout=0x7f0b004a;
		public static final int delete_progress_cancel=0x7f0b004b;
		public static final int textView1=0x7f0b004c;
		public static final int imageView1=0x7f0b004d;
		public static final int customdialog_loading_layout=0x7f0b004e;
		public static final int customdialog_loading_whirl=0x7f0b004f;
		public static final int customdialog_loading_text=0x7f0b0050;
		public static final int customdialog_loading_cancel=0x7f0b0051;
	}
	public static final class string {
		public static final int app_name=0x7f09000e;
		public static final int dialog_are_you_sure_quit=0x7f09001e;
		public static final int dialog_cancel=0x7f09001f;
		public static final int dialog_msg_loading=0x7f090020;
		public static final int dialog_notice=0x7f090021;
		public static final int dialog_ok=0x7f090022;
		public static final int dialog_quit=0x7f090023;
		public static final int pressed_back_quit=0x7f09003f;
		
	}
	public static final class layout {
		
		
		//==========customdialog 用于所有显示可以ok、cancel的
		public static final int customdialog=0x7f040005;
		public static final int customdialog_delete_progress=0x7f040006;
		//==========customdialog_list_style
		public static final int customdialog_list_style=0x7f040007;
		public static final int customdialog_loading=0x7f040008;
		
	}
	public static final class style{
		public static final int CustomDialogContentButton = 0x7f0a0008;
		public static final int CustomDialogContentButton_Left = 0x7f0a0009;
		public static final int CustomDialogContentWH_Orientation_Title = 0x7f0a0011;
		public static final int CustomDialogContentWH_Orientation = 0x7f0a0010;
		public static final int CustomDialogContentButton_Right = 0x7f0a000b;
		public static final int CustomDialogContentButton_Mid = 0x7f0a000a;
		public static final int CustomDialogLinear_List = 0x7f0a0013;
		public static final int CustomDialogCancel_Loading = 0x7f0a0005;
		public static final int CustomDialogCancel = 0x7f0a0004;
		public static final int CustomDialogCancel_Progress = 0x7f0a0006;
		//=========用于所有自定义dialog的父类型
		public static final int CustomDialog = 0x7f0a0003;
		//=========用于dialog显示textview的字体
		public static final int CustomTextView = 0x7f0a0019;
		public static final int CustomTextView_SingleLine = 0x7f0a001a;
		public static final int loading = 0x7f0a0029;
		//=========显示一个line 1dp的白色lin
		public static final int LineFillWid_Height1dp_BGisWhite = 0x7f0a001f;
		//=========显示一个line BPImage
		public static final int LineFillWid_Height1dp_BPImage = 0x7f0a0020;
		//=========显示一个line
		public static final int LineFillWid_Height1dp = 0x7f0a001e;
		public static final int LineFillWidth_ColorLine = 0x7f0a0023;
		public static final int LineFillWidth = 0x7f0a0022;
		public static final int LineFillWid = 0x7f0a001c;
		public static final int CustomDialogContentWH_ButtonParent = 0x7f0a000d;
		public static final int CustomDialogContentWH_CustomDialogMessage = 0x7f0a000e;
		public static final int CustomDialogTitleText = 0x7f0a0018;
		public static final int CustomDialogLinear = 0x7f0a0012;
		public static final int CustomDialogContentWH = 0x7f0a000c;
		public static final int LineFillHeight = 0x7f0a001b;
		public static final int CustomDialogContent = 0x7f0a0007;
		public static final int CustomDialogLinear_Progress = 0x7f0a0015;
		public static final int CustomDialogLinear_Loading = 0x7f0a0014;
		public static final int CustomDialogLinear_ShareContent_Others=0x7f0a0017;
		//用于分享界面显示的LinearLayout
		public static final int CustomDialogLinear_ShareContent=0x7f0a0016;
		public static final int LineFillWid_Height2dp=0x7f0a0021;
		public static final int LineFillWid_Height05dp=0x7f0a001d;
		public static final int CustomDialogContentWH_List=0x7f0a000f;
	}
	public static final class dimen {
		public static final int dialog_btn_radius=0x7f080004;
		//=========dialog中圆角的弧度
		public static final int dialog_radius=0x7f080005;
		//=========dialog的宽度
		public static final int dialog_width=0x7f080006;
		
	}
	public static final class drawable {
		public static final int custom_dialog_bg=0x7f020005;
		public static final int button_selector=0x7f020002;
		public static final int choose_un=0x7f020004;
		public static final int custom_dialog_content_bg=0x7f020007;
		public static final int custom_dialog_button_text_color_selector=0x7f020006;
		public static final int choose_r1_c1=0x7f020003;
		public static final int custom_progressbar=0x7f020008;
		public static final int custom_progressbar_bg=0x7f020009;
		public static final int loading=0x7f020017;
		public static final int loadingbg=0x7f02001e;
		public static final int loadingin=0x7f02001f;
		public static final int yellow_circle=0x7f020057;
	}
}
