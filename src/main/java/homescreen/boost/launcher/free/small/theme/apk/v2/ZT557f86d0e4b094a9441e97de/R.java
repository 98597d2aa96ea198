package homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int nq_black=0x7f050001;
        public static final int nq_googleplay_button_click=0x7f05000a;
        public static final int nq_googleplay_button_solid=0x7f050009;
        public static final int nq_store_tab_text=0x7f050007;
        public static final int nq_store_tab_text_color_x=0x7f05000b;
        public static final int nq_store_tab_text_sel=0x7f050006;
        public static final int nq_text=0x7f050008;
        public static final int nq_text_store_detail_item=0x7f050003;
        public static final int nq_theme_apk_normal=0x7f050005;
        public static final int nq_theme_apk_pressed=0x7f050004;
        public static final int nq_transparent=0x7f050002;
        public static final int nq_white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int nq_t_18=0x7f040003;
        public static final int nq_t_20=0x7f040004;
        public static final int nq_theme_detail_page_margin=0x7f040006;
        public static final int nq_theme_virepage_item_height=0x7f040002;
        public static final int theme_title_height=0x7f040005;
        public static final int theme_detail_preview_height=0x7f04000a;
        public static final int theme_detail_preview_width=0x7f040009;
        public static final int theme_preview_height=0x7f040008;
        public static final int theme_preview_width=0x7f040007;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int nq_bg_logo=0x7f020001;
        public static final int nq_button_selector=0x7f020002;
        public static final int nq_googleplay_button_selector=0x7f020003;
        public static final int nq_icon_default=0x7f020004;
        public static final int nq_laucher_dialog_googleplayicon=0x7f020005;
        public static final int nq_launcher_dialog_background=0x7f020006;
        public static final int nq_live=0x7f020007;
        public static final int nq_load_default=0x7f020008;
        public static final int nq_page_pointer_default=0x7f020009;
        public static final int nq_page_pointer_selected=0x7f02000a;
        public static final int nq_recm_icon=0x7f02000b;
        public static final int nq_store_detail_download_bg=0x7f02000c;
    }
    public static final class id {
        public static final int app_list_item_3apps=0x7f080000;
        public static final int associate_item1=0x7f080001;
        public static final int associate_item2=0x7f080003;
        public static final int associate_item3=0x7f080005;
        public static final int associate_layout=0x7f08001c;
        public static final int associate_one=0x7f080002;
        public static final int associate_three=0x7f080006;
        public static final int associate_two=0x7f080004;
        public static final int btn_apply=0x7f08001e;
        public static final int fl_background=0x7f080007;
        public static final int googleplay_button=0x7f08000d;
        public static final int img_background=0x7f080009;
        public static final int img_logo=0x7f08000a;
        public static final int iv_google_play=0x7f08000e;
        public static final int iv_preview=0x7f080020;
        public static final int ll_content=0x7f08000f;
        public static final int ll_preview=0x7f080010;
        public static final int ll_theme=0x7f080017;
        public static final int page_four=0x7f080016;
        public static final int page_one=0x7f080013;
        public static final int page_three=0x7f080015;
        public static final int page_two=0x7f080014;
        public static final int priview_bg=0x7f080011;
        public static final int rl_footer=0x7f08001d;
        public static final int rl_preview=0x7f08001f;
        public static final int rl_rate_dialog=0x7f080008;
        public static final int tv_author=0x7f08001a;
        public static final int tv_desc=0x7f08001b;
        public static final int tv_download_count=0x7f080019;
        public static final int tv_laucher_detail=0x7f08000c;
        public static final int tv_laucher_name=0x7f08000b;
        public static final int tv_title=0x7f080018;
        public static final int view_pager=0x7f080012;
    }
    public static final class layout {
        public static final int associate_theme_list=0x7f030000;
        public static final int nq_install_launcher_activity=0x7f030001;
        public static final int nq_theme_apk_activity=0x7f030002;
        public static final int nq_theme_detail_viewpager_item=0x7f030003;
    }
    public static final class string {
        /**  Application name 
    */
        public static final int app_name=0x7f060000;
        public static final int nq_launcher_detail=0x7f060001;
        public static final int nq_label_install=0x7f060002;
        public static final int nq_detail_author=0x7f060003;
        public static final int nq_detail_source=0x7f060004;
        public static final int nq_detail_download_count=0x7f060005;
        public static final int nq_detail_desc=0x7f060006;
        public static final int theme_name=0x7f060007;
        /** 	apply button text 
    */
        public static final int nq_label_use=0x7f060008;
        public static final int nq_assicon_recommend=0x7f060009;
        public static final int nq_launcher_name=0x7f06000b;
        public static final int nq_google_play=0x7f06000c;
        public static final int business_id=0x7f06000d;
        public static final int edition_id=0x7f06000e;
        public static final int channel_id=0x7f06000f;
        public static final int package_name=0x7f060010;
        public static final int resource_id=0x7f06000a;
        public static final int launcher_service_url=0x7f060011;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
        /**  nq自定义单行title样式 
    */
        public static final int nq_custom_title_text=0x7f070001;
        public static final int nq_store_detail_image=0x7f070002;
        /**  Activity Translucent No Title Style
    */
        public static final int Translucent_NoTitle=0x7f070003;
    }
}
