package com.galdeza.media_picker;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int assetName = 2130772030;
        public static int curProgress = 2130772305;
        public static int innerColor = 2130772536;
        public static int innerRadius = 2130772537;
        public static int maxProgress = 2130772736;
        public static int mediaProgressColor = 2130772740;
        public static int mediaProgressWidth = 2130772741;
        public static int outerColor = 2130772817;
        public static int outerRadius = 2130772818;
        public static int panEnabled = 2130772830;
        public static int quickScaleEnabled = 2130772877;
        public static int src = 2130772975;
        public static int strokeColor = 2130772999;
        public static int strokeWidth = 2130773000;
        public static int tileBackgroundColor = 2130773134;
        public static int typeBg = 2130773191;
        public static int typeSize = 2130773192;
        public static int zoomEnabled = 2130773230;
    }

    public static final class color {
        private color() {
        }

        public static int black_personal = 2131099694;
        public static int colorDivider = 2131099711;
        public static int color_282828 = 2131099721;
        public static int color_bg_dialog = 2131099742;
        public static int color_defult_bg = 2131099743;
        public static int color_defult_foot_bg = 2131099744;
        public static int color_dialog_btn = 2131099745;
        public static int color_ffa300 = 2131099749;
        public static int default_text_color = 2131099754;
        public static int imagepicker_text_white = 2131099810;
        public static int status_bar_color = 2131100486;
        public static int transparent = 2131100498;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int lce_content_view_animation_translate_y = 2131165381;
        public static int list_divider_height = 2131165382;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_done = 2131230870;
        public static int bg_toast_1_background = 2131230871;
        public static int bg_toast_image_background = 2131230872;
        public static int drawable_pre_progress = 2131230891;
        public static int ic_flash_off = 2131230988;
        public static int ic_flash_on = 2131230989;
        public static int photo_back = 2131231082;
        public static int picker_bg_dialog = 2131231083;
        public static int progress_custom = 2131231084;
        public static int progress_custom_loading = 2131231085;
        public static int shape_crop_cancel_bg = 2131231087;
        public static int shape_crop_ok_bg = 2131231088;
        public static int shape_gray_square_bg = 2131231089;
        public static int shape_green_square_bg = 2131231090;
        public static int video_err_bg = 2131231142;
    }

    public static final class id {
        private id() {
        }

        public static int activity_imaeg_crop = 2131361863;
        public static int bar_title = 2131361902;
        public static int bottom = 2131361908;
        public static int bottom_item_image_view = 2131361909;
        public static int bottom_recycler_view = 2131361910;
        public static int btn_back = 2131361913;
        public static int btn_crop_cancel = 2131361914;
        public static int btn_crop_confirm = 2131361915;
        public static int btn_left = 2131361916;
        public static int btn_right = 2131361917;
        public static int camera_text = 2131361921;
        public static int cancel = 2131361922;
        public static int category_btn = 2131361925;
        public static int check_image = 2131361944;
        public static int check_image_top = 2131361945;
        public static int check_layout_top = 2131361946;
        public static int content = 2131361965;
        public static int cover = 2131361971;
        public static int cv_crop = 2131361976;
        public static int done = 2131361996;
        public static int errorText = 2131362020;
        public static int footer = 2131362101;
        public static int frame = 2131362104;
        public static int gifView = 2131362108;
        public static int gifview = 2131362109;
        public static int image = 2131362130;
        public static int imageError = 2131362131;
        public static int indicator = 2131362135;
        public static int iv_back = 2131362148;
        public static int iv_error = 2131362149;
        public static int iv_play = 2131362151;
        public static int largePhoto = 2131362157;
        public static int line1 = 2131362162;
        public static int line2 = 2131362163;
        public static int ll_title = 2131362170;
        public static int loading = 2131362171;
        public static int lv_loading = 2131362173;
        public static int mask_view = 2131362179;
        public static int masking = 2131362181;
        public static int media_image = 2131362206;
        public static int name = 2131362244;
        public static int path = 2131362290;
        public static int photo_view = 2131362295;
        public static int photoview = 2131362296;
        public static int play_view = 2131362300;
        public static int pre_top = 2131362310;
        public static int preview = 2131362312;
        public static int previewView = 2131362313;
        public static int rl_indicator = 2131362327;
        public static int rl_top = 2131362328;
        public static int rl_top_desc = 2131362329;
        public static int rootLayout = 2131362331;
        public static int rv = 2131362335;
        public static int save_image = 2131362336;
        public static int select_text = 2131362359;
        public static int size = 2131362369;
        public static int statusbarutil_fake_status_bar_view = 2131362401;
        public static int statusbarutil_translucent_view = 2131362402;
        public static int text = 2131362430;
        public static int textView_size = 2131362437;
        public static int top = 2131362461;
        public static int tv = 2131362475;
        public static int tv_All = 2131362477;
        public static int tv_current = 2131362478;
        public static int tv_title = 2131362480;
        public static int tv_title_defult = 2131362481;
        public static int video_info = 2131362488;
        public static int viewpager = 2131362498;
        public static int vp_photos = 2131362501;
        public static int vp_preview = 2131362502;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_media = 2131558429;
        public static int activity_media_crop = 2131558430;
        public static int activity_preview_image = 2131558432;
        public static int activity_preview_img = 2131558433;
        public static int dialog_loading = 2131558459;
        public static int dialog_save_image = 2131558460;
        public static int folders_view_item = 2131558473;
        public static int fragment_desc_image_preview = 2131558475;
        public static int fragment_desc_video_preview = 2131558476;
        public static int fragment_media = 2131558477;
        public static int fragment_picker = 2131558478;
        public static int fragment_preview = 2131558479;
        public static int layout_alert_dialog_2_btn = 2131558489;
        public static int layout_main_footer = 2131558490;
        public static int layout_toast_1 = 2131558493;
        public static int layout_toast_failed = 2131558494;
        public static int layout_toast_success = 2131558495;
        public static int media_camera_item = 2131558515;
        public static int media_image_item = 2131558516;
        public static int media_preview_bottom_bar = 2131558517;
        public static int media_preview_bottom_bar_item = 2131558518;
        public static int meidia_picker_actionbar_top = 2131558519;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int back = 2131689493;
        public static int err_center = 2131689531;
        public static int err_close = 2131689532;
        public static int fb_wancheng = 2131689533;
        public static int fb_xiangji = 2131689534;
        public static int imageselector_select_photo = 2131689762;
        public static int iv_imgload_full_err = 2131689771;
        public static int iv_new_media_zw = 2131689772;
        public static int iv_preview_back = 2131689773;
        public static int iv_preview_delete = 2131689774;
        public static int iv_preview_video_stop = 2131689775;
        public static int iv_shoot_back = 2131689776;
        public static int iv_video_s = 2131689778;
        public static int picker_default_image = 2131689793;
        public static int pre_progress = 2131689795;
        public static int preview_bofang2 = 2131689796;
        public static int preview_dimian = 2131689797;
        public static int preview_media_close = 2131689798;
        public static int preview_photo_jiazai = 2131689799;
        public static int preview_play = 2131689800;
        public static int preview_qp = 2131689801;
        public static int preview_shangmian = 2131689802;
        public static int preview_zanting2 = 2131689803;
        public static int preview_zwtp = 2131689804;
        public static int process_white_bg = 2131689805;
        public static int tanchuang_cuowu = 2131689955;
        public static int text_indicator = 2131689957;
        public static int video = 2131689971;
        public static int video_progress = 2131689972;
        public static int video_rotate = 2131689973;
        public static int xc_weixuan = 2131689975;
        public static int xc_xuanzhong = 2131689976;
        public static int xx_chenggong = 2131689977;
    }

    public static final class string {
        private string() {
        }

        public static int all_dir_name = 2131886116;
        public static int all_image = 2131886117;
        public static int all_video = 2131886118;
        public static int btn_bar_title = 2131886144;
        public static int btn_imagepicker_ok = 2131886145;
        public static int btn_imagepicker_prev = 2131886146;
        public static int count_string = 2131886161;
        public static int dialog_imagepicker_permission_camera_nerver_ask_message = 2131886164;
        public static int dialog_imagepicker_permission_confirm = 2131886165;
        public static int dialog_imagepicker_permission_nerver_ask_cancel = 2131886166;
        public static int dialog_imagepicker_permission_nerver_ask_confirm = 2131886167;
        public static int dialog_imagepicker_permission_sdcard_message = 2131886168;
        public static int dialog_imagepicker_permission_sdcard_nerver_ask_message = 2131886169;
        public static int done = 2131886170;
        public static int media_msg_img_limit = 2131886334;
        public static int media_msg_size_limit = 2131886335;
        public static int media_msg_time_limit = 2131886336;
        public static int media_msg_video_limit = 2131886337;
        public static int msg_amount_limit = 2131886338;
        public static int msg_gif_limit = 2131886339;
        public static int msg_typeVideo_limit = 2131886340;
        public static int msg_type_limit = 2131886341;
        public static int preview = 2131886413;
        public static int save_pic = 2131886416;
        public static int select = 2131886421;
        public static int select_image_title = 2131886422;
        public static int select_null = 2131886423;
        public static int select_title = 2131886424;
        public static int select_video_title = 2131886425;
        public static int string_file_err = 2131886430;
        public static int video = 2131886442;
        public static int video_dir_name = 2131886443;
    }

    public static final class style {
        private style() {
        }

        public static int BottomSheetDialog = 2131951911;
        public static int BottomSheetDialogStyle = 2131951912;
        public static int CustomDialogStyleMediaPicker = 2131951917;
        public static int FullActivityThemeStyle = 2131951953;
        public static int PersonalImageStyle = 2131951975;
        public static int bottomSheetStyleWrapper = 2131952821;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int MediaShootViewStyle_curProgress = 0;
        public static int MediaShootViewStyle_innerColor = 1;
        public static int MediaShootViewStyle_innerRadius = 2;
        public static int MediaShootViewStyle_maxProgress = 3;
        public static int MediaShootViewStyle_mediaProgressColor = 4;
        public static int MediaShootViewStyle_mediaProgressWidth = 5;
        public static int MediaShootViewStyle_outerColor = 6;
        public static int MediaShootViewStyle_outerRadius = 7;
        public static int ReturnButtonStyle_strokeColor = 0;
        public static int ReturnButtonStyle_strokeWidth = 1;
        public static int SubsamplingScaleImageView_assetName = 0;
        public static int SubsamplingScaleImageView_panEnabled = 1;
        public static int SubsamplingScaleImageView_quickScaleEnabled = 2;
        public static int SubsamplingScaleImageView_src = 3;
        public static int SubsamplingScaleImageView_tileBackgroundColor = 4;
        public static int SubsamplingScaleImageView_zoomEnabled = 5;
        public static int TypeButtonStyle_typeBg = 0;
        public static int TypeButtonStyle_typeSize = 1;
        public static int[] MediaShootViewStyle = new int[]{2130772305, 2130772536, 2130772537, 2130772736, 2130772740, 2130772741, 2130772817, 2130772818};
        public static int[] ReturnButtonStyle = new int[]{2130772999, 2130773000};
        public static int[] SubsamplingScaleImageView = new int[]{2130772030, 2130772830, 2130772877, 2130772975, 2130773134, 2130773230};
        public static int[] TypeButtonStyle = new int[]{2130773191, 2130773192};
    }
}
