package com.garsano.ui;

public final class R {
    public static final class anim {
        public static final int alpha_rotate=0x7f040000;
        public static final int alpha_scale=0x7f040001;
        public static final int alpha_scale_rotate=0x7f040002;
        public static final int alpha_scale_translate=0x7f040003;
        public static final int alpha_scale_translate_rotate=0x7f040004;
        public static final int alpha_translate=0x7f040005;
        public static final int alpha_translate_rotate=0x7f040006;
        public static final int cycle_7=0x7f040007;
        public static final int fade=0x7f040008;
        public static final int hold=0x7f040009;
        public static final int hyperspace_in=0x7f04000a;
        public static final int hyperspace_out=0x7f04000b;
        public static final int my_alpha_action=0x7f04000c;
        public static final int my_rotate_action=0x7f04000d;
        public static final int my_scale_action=0x7f04000e;
        public static final int my_translate_action=0x7f04000f;
        public static final int myanimation_simple=0x7f040010;
        public static final int myown_design=0x7f040011;
        public static final int push_left_in=0x7f040012;
        public static final int push_left_out=0x7f040013;
        public static final int push_up_in=0x7f040014;
        public static final int push_up_out=0x7f040015;
        public static final int scale_rotate=0x7f040016;
        public static final int scale_translate=0x7f040017;
        public static final int scale_translate_rotate=0x7f040018;
        public static final int shake=0x7f040019;
        public static final int slide_left=0x7f04001a;
        public static final int slide_right=0x7f04001b;
        public static final int slide_top_to_bottom=0x7f04001c;
        public static final int translate_rotate=0x7f04001d;
        public static final int wave_scale=0x7f04001e;
        public static final int zoom_enter=0x7f04001f;
        public static final int zoom_exit=0x7f040020;
    }
    public static final class attr {
        /**  Default value for Workspace. 
         <p>May be an integer value, such as "<code>100</code>".
         <p>This may also be a reference to a resource (in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         
         */
        public static final int cellCountX=0x7f010001;
        /** 同上 
         <p>May be an integer value, such as "<code>100</code>".
         <p>This may also be a reference to a resource (in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         
         */
        public static final int cellCountY=0x7f010002;
        /** Name of attributes for Workspace 	
         <p>May be an integer value, such as "<code>100</code>".
         <p>This may also be a reference to a resource (in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         
         */
        public static final int defaultScreen=0x7f010000;
    }
    public static final class color {
        public static final int background_all=0x7f050001;
        public static final int black=0x7f050004;
        public static final int blue=0x7f05000e;
        public static final int divider_color=0x7f050006;
        public static final int divider_color_old=0x7f050007;
        public static final int gold=0x7f05000c;
        public static final int gray=0x7f050009;
        public static final int green=0x7f05000d;
        public static final int pink=0x7f05000a;
        public static final int py_bg_color=0x7f050005;
        public static final int red=0x7f050008;
        public static final int title_color=0x7f050000;
        public static final int transparent=0x7f05000b;
        public static final int white=0x7f050003;
        public static final int yellow=0x7f050002;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int ascending_order=0x7f020001;
        public static final int ascending_order_bg=0x7f020002;
        public static final int booting=0x7f020003;
        public static final int bottom_bar_bg=0x7f020004;
        public static final int btn_aboutus_normal=0x7f020005;
        public static final int btn_aboutus_selected=0x7f020006;
        public static final int btn_award_normal=0x7f020007;
        public static final int btn_award_selected=0x7f020008;
        public static final int btn_bet_cut=0x7f020009;
        public static final int btn_event_normal=0x7f02000a;
        public static final int btn_event_selected=0x7f02000b;
        public static final int btn_event_start=0x7f02000c;
        public static final int btn_filter_sort_foucs=0x7f02000d;
        public static final int btn_filter_sort_normal=0x7f02000e;
        public static final int btn_more_bg=0x7f02000f;
        public static final int btn_more_focusbg=0x7f020010;
        public static final int btn_more_normalbg=0x7f020011;
        public static final int btn_normal=0x7f020012;
        public static final int btn_red_heigh=0x7f020013;
        public static final int btn_returnback_foucs=0x7f020014;
        public static final int btn_returnback_normal=0x7f020015;
        public static final int btn_share_focus=0x7f020016;
        public static final int btn_share_normal=0x7f020017;
        public static final int btn_sincai_normal=0x7f020018;
        public static final int btn_sincai_selected=0x7f020019;
        public static final int btn_win=0x7f02001a;
        public static final int common_title_bg=0x7f02001b;
        public static final int descending_order=0x7f02001c;
        public static final int dialog_btn_select=0x7f02001d;
        public static final int dialog_buttom=0x7f02001e;
        public static final int dialog_top=0x7f02001f;
        public static final int event_item_bg=0x7f020020;
        public static final int font_color_normal=0x7f020021;
        public static final int font_color_selected=0x7f020022;
        public static final int hurry_bet_selected=0x7f020023;
        public static final int icon=0x7f020024;
        public static final int image=0x7f020025;
        public static final int jiantou=0x7f020026;
        public static final int lottery_hall_foucs=0x7f020027;
        public static final int lottery_hall_itembg=0x7f020028;
        public static final int lottery_hall_normal=0x7f020029;
        public static final int lotteryhall_arrow_bg=0x7f02002a;
        public static final int lotteryhall_arrow_foucs=0x7f02002b;
        public static final int lotteryhall_arrow_normal=0x7f02002c;
        public static final int max_icon=0x7f02002d;
        public static final int navigation_btn_bg=0x7f02002e;
        public static final int navigation_event_bg=0x7f02002f;
        public static final int navigation_event_normal=0x7f020030;
        public static final int navigation_event_selected=0x7f020031;
        public static final int navigation_girls_bg=0x7f020032;
        public static final int navigation_girls_normal=0x7f020033;
        public static final int navigation_girls_selected=0x7f020034;
        public static final int navigation_more_bg=0x7f020035;
        public static final int navigation_more_normal=0x7f020036;
        public static final int navigation_more_selected=0x7f020037;
        public static final int navigation_result_bg=0x7f020038;
        public static final int navigation_result_normal=0x7f020039;
        public static final int navigation_result_selected=0x7f02003a;
        public static final int notify_down=0x7f02003b;
        public static final int page_bar=0x7f02003c;
        public static final int progressbar=0x7f02003d;
        public static final int race_type_normal=0x7f02003e;
        public static final int race_type_selected=0x7f02003f;
        public static final int rate_sort_bg=0x7f020040;
        public static final int rate_team_focus=0x7f020041;
        public static final int rate_team_normal=0x7f020042;
        public static final int rate_team_selected=0x7f020043;
        public static final int rate_team_selected_foucs=0x7f020044;
        public static final int rate_type_foucs=0x7f020045;
        public static final int rate_type_normal=0x7f020046;
        public static final int rate_type_selected=0x7f020047;
        public static final int rate_type_selected_foucs=0x7f020048;
        public static final int remind_star_foucs=0x7f020049;
        public static final int remind_star_normal=0x7f02004a;
        public static final int select_aboutus_bg=0x7f02004b;
        public static final int select_award_bg=0x7f02004c;
        public static final int select_event_bg=0x7f02004d;
        public static final int select_filter_sort_bg=0x7f02004e;
        public static final int select_rate_type=0x7f02004f;
        public static final int select_return_back_bg=0x7f020050;
        public static final int select_share_bg=0x7f020051;
        public static final int select_sincai_bg=0x7f020052;
        public static final int select_wager_bg=0x7f020053;
        public static final int select_wager_share_bg=0x7f020054;
        public static final int share_wx_foucs_bg=0x7f020055;
        public static final int share_wx_normal_bg=0x7f020056;
        public static final int split_line=0x7f020057;
        public static final int tab_defined_select=0x7f020058;
        public static final int tab_defined_unselect=0x7f020059;
        public static final int tab_recommend_select=0x7f02005a;
        public static final int tab_recommend_unselect=0x7f02005b;
        public static final int team_name_normal=0x7f02005c;
        public static final int team_name_selected=0x7f02005d;
        public static final int test=0x7f02005e;
        public static final int tipbnt1=0x7f02005f;
        public static final int tipbnt2=0x7f020060;
        public static final int txt_hometeamname_bg=0x7f020061;
        public static final int txt_racetype_bg=0x7f020062;
        public static final int txt_toget_ball=0x7f020063;
        public static final int txt_visitingteamname_bg=0x7f020064;
        public static final int wager_bottom_bg=0x7f020065;
        public static final int wager_center_bg=0x7f020066;
        public static final int wager_details_bg=0x7f020067;
        public static final int wager_focus_bg=0x7f020068;
        public static final int wager_name_selected=0x7f020069;
        public static final int wager_normal_bg=0x7f02006a;
        public static final int wager_top_bg=0x7f02006b;
        public static final int wager_wx_foucs=0x7f02006c;
        public static final int wager_wx_normal=0x7f02006d;
    }
    public static final class id {
        public static final int Gallery01=0x7f08005e;
        public static final int about_garsano=0x7f080037;
        public static final int activity_return=0x7f080007;
        public static final int activity_title=0x7f080008;
        public static final int all_activity_container=0x7f080032;
        public static final int btn_about_us=0x7f08002f;
        public static final int btn_award=0x7f08002c;
        public static final int btn_bet_cut=0x7f08001d;
        public static final int btn_date_sx=0x7f08001f;
        public static final int btn_defeat_sx=0x7f080026;
        public static final int btn_defined=0x7f080064;
        public static final int btn_draw_sx=0x7f080024;
        public static final int btn_event=0x7f08002b;
        public static final int btn_recommend=0x7f080063;
        public static final int btn_refresh=0x7f080060;
        public static final int btn_share=0x7f08000a;
        public static final int btn_sieve_out=0x7f080009;
        public static final int btn_sincai=0x7f08002e;
        public static final int btn_win_sx=0x7f080022;
        public static final int buttonPanel=0x7f080012;
        public static final int button_center=0x7f080014;
        public static final int button_left=0x7f080013;
        public static final int button_right=0x7f080015;
        public static final int check_timeline_supported_btn=0x7f08001a;
        public static final int check_version=0x7f080038;
        public static final int content_view_image=0x7f08000b;
        public static final int content_view_progress=0x7f08000d;
        public static final int content_view_text1=0x7f08000c;
        public static final int dialog_content=0x7f080010;
        public static final int dialog_content_scroller=0x7f08000f;
        public static final int dialog_title=0x7f08000e;
        public static final int dialog_view=0x7f080011;
        public static final int event_list=0x7f080027;
        public static final int filter_sort_linearlayout=0x7f08001b;
        public static final int fram=0x7f08003d;
        public static final int gallery_linearlayout=0x7f08005c;
        public static final int goto_send_btn=0x7f080018;
        public static final int group_layout=0x7f080067;
        public static final int head_arrowImageView=0x7f08003e;
        public static final int head_contentLayout=0x7f08003c;
        public static final int head_lastUpdatedTextView=0x7f080041;
        public static final int head_progressBar=0x7f08003f;
        public static final int head_tipsTextView=0x7f080040;
        public static final int item_layout=0x7f080039;
        public static final int launch_wx_btn=0x7f080019;
        public static final int layout_ratetype=0x7f080029;
        public static final int linear=0x7f080058;
        public static final int linear_01=0x7f080044;
        public static final int linear_02=0x7f08004b;
        public static final int linear_03=0x7f080050;
        public static final int linear_04=0x7f080052;
        public static final int linear_1=0x7f080042;
        public static final int linear_2=0x7f08005a;
        public static final int linear_3=0x7f080055;
        public static final int linear_btn=0x7f08005d;
        public static final int linear_line=0x7f080059;
        public static final int linear_line_below=0x7f080054;
        public static final int linear_recommend=0x7f080061;
        public static final int linear_refresh=0x7f08005f;
        public static final int linear_title=0x7f08005b;
        public static final int loading_more_progressBar=0x7f080031;
        public static final int loading_more_txt=0x7f080030;
        public static final int lottory_history_list=0x7f080066;
        public static final int rb_about_us=0x7f080036;
        public static final int rb_football_girl=0x7f080035;
        public static final int rb_win_event=0x7f080033;
        public static final int rb_win_history=0x7f080034;
        public static final int reg_btn=0x7f080017;
        public static final int relative1=0x7f080045;
        public static final int relative2=0x7f080047;
        public static final int relative_1=0x7f08001c;
        public static final int relative_2=0x7f080020;
        public static final int relative_3=0x7f080068;
        public static final int relative_date=0x7f08001e;
        public static final int relative_defeat=0x7f080025;
        public static final int relative_down=0x7f08002d;
        public static final int relative_draw=0x7f080023;
        public static final int relative_top=0x7f08002a;
        public static final int relative_win=0x7f080021;
        public static final int result_tv=0x7f080016;
        public static final int software_name=0x7f080001;
        public static final int star_btn=0x7f080069;
        public static final int title=0x7f080000;
        public static final int txt_DefeatRate=0x7f08004f;
        public static final int txt_all_result=0x7f08006b;
        public static final int txt_bet_cuttime=0x7f080051;
        public static final int txt_double_result=0x7f08006a;
        public static final int txt_drawRate=0x7f08004e;
        public static final int txt_email=0x7f080004;
        public static final int txt_event_name=0x7f080043;
        public static final int txt_homeTeamName=0x7f080048;
        public static final int txt_raceStartTime=0x7f08004c;
        public static final int txt_raceType=0x7f080046;
        public static final int txt_rangqiu=0x7f080053;
        public static final int txt_recommend=0x7f080062;
        public static final int txt_response_msg=0x7f080028;
        public static final int txt_toGetBall=0x7f080049;
        public static final int txt_visitingTeamName=0x7f08004a;
        public static final int txt_wager_result=0x7f080065;
        public static final int txt_wb=0x7f080006;
        public static final int txt_winRate=0x7f08004d;
        public static final int version=0x7f080002;
        public static final int wager_img=0x7f08003a;
        public static final int wager_name=0x7f08003b;
        public static final int wager_win_teamName=0x7f080056;
        public static final int webView_action=0x7f080057;
        public static final int garsano_cn=0x7f080003;
        public static final int garsano_wx=0x7f080005;
    }
    public static final class layout {
        public static final int about_us=0x7f030000;
        public static final int boot_starting=0x7f030001;
        public static final int common_title=0x7f030002;
        public static final int content_view=0x7f030003;
        public static final int dialog_parent=0x7f030004;
        public static final int entry=0x7f030005;
        public static final int event_activity=0x7f030006;
        public static final int filter_sort_team=0x7f030007;
        public static final int filter_sort_type=0x7f030008;
        public static final int home=0x7f030009;
        public static final int loading_more_listview_footer=0x7f03000a;
        public static final int main_activity=0x7f03000b;
        public static final int more_activity=0x7f03000c;
        public static final int photo_list=0x7f03000d;
        public static final int refresh_head=0x7f03000e;
        public static final int share_activity=0x7f03000f;
        public static final int sincai_activity=0x7f030010;
        public static final int wager_activity=0x7f030011;
        public static final int win_history_activity=0x7f030012;
        public static final int garsano_event_item=0x7f030013;
        public static final int garsano_history_item=0x7f030014;
    }
    public static final class string {
        public static final int about_qq=0x7f06000c;
        public static final int about_us=0x7f06000b;
        public static final int app_name=0x7f060001;
        public static final int concede_ball=0x7f06000d;
        public static final int dialog_retry_msg=0x7f060009;
        public static final int dialog_show_cancel=0x7f060008;
        public static final int dialog_show_context=0x7f060006;
        public static final int dialog_show_ok=0x7f060007;
        public static final int dialog_show_title=0x7f060005;
        public static final int edittext_hint=0x7f06000a;
        public static final int load_loading=0x7f060000;
        public static final int odds_sort=0x7f060004;
        public static final int share_info=0x7f060003;
        public static final int sieve_out=0x7f060002;
    }
    public static final class style {
        public static final int MMButton=0x7f070007;
        public static final int MMLineActionButton=0x7f070009;
        public static final int MMLineButton=0x7f070008;
        public static final int NavPage=0x7f070006;
        public static final int about_us_style=0x7f07000a;
        public static final int dialog_btn_style=0x7f070005;
        public static final int event_down_style=0x7f070002;
        public static final int event_up_style=0x7f070000;
        public static final int menu_more_style=0x7f070001;
        public static final int rate_typeBtn_norstyle=0x7f070003;
        public static final int rate_typeBtn_selstyle=0x7f070004;
        public static final int response_msg_style=0x7f07000b;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery1.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery1_android_galleryItemBackground com.garsano.ui:android_galleryItemBackground}</code></td><td></td></tr>
           </table>
           @see #Gallery1_android_galleryItemBackground
         */
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery1} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          <p>May be a reference to another resource, in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in
          the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          
          @attr name android:galleryItemBackground
        */
        public static final int Gallery1_android_galleryItemBackground = 0;
        /** Attributes that can be used with a Workspace.
           @see #Workspace_defaultScreen
           @see #Workspace_cellCountX
           @see #Workspace_cellCountY
         */
        public static final int[] Workspace = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**  若有多个workspace，第几屏是默认的 
         */
        public static final int Workspace_defaultScreen = 0;
        /**  同上 
        */
        public static final int Workspace_cellCountX = 1;
        /**  同上 
        */
        public static final int Workspace_cellCountY = 2;
         // end attributes for Workspace
    };
}
