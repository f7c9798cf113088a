package com.galdeza.providence;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int maxHeight = 2130772732;

        private attr() {
        }
    }

    public static final class bool {
        public static int api_debug = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static int app_icon_launcher_background = 2131099686;
        public static int app_launcher_background = 2131099687;
        public static int black = 2131099693;
        public static int color_23d41e = 2131099720;
        public static int color_38ADFF = 2131099724;
        public static int color_999999 = 2131099730;
        public static int purple_200 = 2131100477;
        public static int purple_500 = 2131100478;
        public static int purple_700 = 2131100479;
        public static int teal_200 = 2131100494;
        public static int teal_700 = 2131100495;
        public static int white = 2131100506;
        public static int black_50 = 2131100507;

        private color() {
        }
    }

    public static final class dimen {
        public static int stream_input_default_height = 2131166029;
        public static int stream_input_height = 2131166030;
        public static int stream_input_height_landscape = 2131166031;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_connect = 2131232033;
        public static int ic_disconnect = 2131232034;
        public static int icon_back = 2131231200;
        public static int icon_manage_goods_search = 2131231201;
        public static int certificate_demo_01 = 2131231440;
        public static int certificate_demo_02 = 2131231441;
        public static int certificate_demo_03 = 2131231442;
        public static int certificate_demo_04 = 2131231443;
        public static int ic_tick_right = 2131231444;
        public static int ic_local_selected = 2131231445;
        public static int ali_auth_login_btn_bg = 2131230839;
        public static int app_icon_stat_notification = 2131230851;
        public static int app_share_icon = 2131230852;
        public static int faceauth_card = 2131231296;
        public static int faceauth_nosb = 2131231297;
        public static int faceauth_suc = 2131231298;
        public static int stream_live_next = 2131231299;
        public static int banner3 = 2131231300;
        public static int ic_certify6 = 2131231301;
        public static int ic_certify7 = 2131231302;
        public static int ic_certify8 = 2131231303;
        public static int app_splash_privacy_agreement_app = 2131230853;
        public static int baseline_arrow_drop_down_24 = 2131230868;
        public static int baseline_arrow_drop_up_24 = 2131230869;
        public static int bianji = 2131230873;
        public static int change_icon = 2131230882;
        public static int feed_back_bg = 2131230973;
        public static int icon_null = 2131231002;
        public static int jianpan = 2131231006;
        public static int meihua = 2131231029;
        public static int page_background_color = 2131231081;
        public static int service_mime_feedback_item_def = 2131231086;
        public static int shape_logistics_circle = 2131231092;
        public static int shape_logistics_solid_circle = 2131231093;
        public static int stream_add_picture = 2131231096;
        public static int stream_back = 2131231097;
        public static int stream_bg_chat_item = 2131231098;
        public static int stream_bg_chat_item_tag = 2131231099;
        public static int stream_bg_chatroom_error = 2131231100;
        public static int stream_bg_comment = 2131231101;
        public static int stream_bg_confirm_btn = 2131231102;
        public static int stream_bg_dialog = 2131231103;
        public static int stream_bg_join_chat_room = 2131231104;
        public static int stream_bg_live_id = 2131231105;
        public static int stream_bg_sp_info = 2131231106;
        public static int stream_bg_start_stream = 2131231107;
        public static int stream_btn_send_nor = 2131231108;
        public static int stream_btn_send_sel = 2131231109;
        public static int stream_certification_tag = 2131231110;
        public static int stream_delete = 2131231111;
        public static int stream_emoji = 2131231112;
        public static int stream_icon_camera_permission = 2131231113;
        public static int stream_icon_collapse = 2131231114;
        public static int stream_icon_comment = 2131231115;
        public static int stream_icon_expand = 2131231116;
        public static int stream_icon_permission_close = 2131231117;
        public static int stream_icon_permission_storage = 2131231118;
        public static int stream_icon_record_permission = 2131231119;
        public static int stream_kbsz_required = 2131231120;
        public static int stream_kbsz_xz = 2131231121;
        public static int stream_keyboard = 2131231122;
        public static int stream_liveroom_close = 2131231123;
        public static int stream_loading = 2131231124;
        public static int stream_more = 2131231125;
        public static int stream_multi_choose = 2131231126;
        public static int stream_multi_un_choose = 2131231127;
        public static int stream_refresh_w = 2131231128;
        public static int stream_shut_down = 2131231129;
        public static int stream_single_choose = 2131231130;
        public static int stream_switch_camera = 2131231131;
        public static int stream_zanwuquanzi = 2131231132;
        public static int stream_zbj_loading = 2131231133;
        public static int submite = 2131231134;
        public static int test_video_background = 2131231136;
        public static int touxiang_circle = 2131231139;
        public static int tsq_wxzf = 2131231140;
        public static int tsq_zfb = 2131231141;
        public static int vod_video_current_playing = 2131231143;
        public static int yuyin = 2131231144;

        private drawable() {
        }
    }

    public static final class id {
        public static int txtName = 2131363105;
        public static int addIcon = 2131361865;
        public static int anchorInputParentLayout = 2131361870;
        public static int anchor_signing_agreement = 2131361871;
        public static int back = 2131361901;
        public static int btn = 2131361912;
        public static int btn_left = 2131361916;
        public static int btn_right = 2131361917;
        public static int cameraPreview_surfaceView = 2131361920;
        public static int chatEditText = 2131361933;
        public static int chatSend = 2131361934;
        public static int chat_icon = 2131361935;
        public static int chat_icon_layout = 2131361936;
        public static int chat_message = 2131361937;
        public static int chat_recycler_view = 2131361938;
        public static int chat_room_error = 2131361939;
        public static int chat_room_info = 2131361940;
        public static int chat_room_loading = 2131361941;
        public static int chat_room_retry = 2131361942;
        public static int chat_tag = 2131361943;
        public static int click_view = 2131361952;
        public static int container = 2131361964;
        public static int content = 2131361965;
        public static int emojicons = 2131362012;
        public static int emoticons_button = 2131362013;
        public static int error_text = 2131362021;
        public static int face_img = 2131362077;
        public static int fans_count = 2131362079;
        public static int icons = 2131362126;
        public static int input_icon = 2131362137;
        public static int input_layout = 2131362138;
        public static int item_delete = 2131362144;
        public static int item_icon = 2131362145;
        public static int iv_icon = 2131362150;
        public static int join_chat_layout = 2131362152;
        public static int join_chat_text = 2131362153;
        public static int layout = 2131362158;
        public static int line1 = 2131362162;
        public static int line2 = 2131362163;
        public static int live_room_id = 2131362168;
        public static int loadingLocal = 2131362172;
        public static int manager_notice = 2131362175;
        public static int member_avatar_recycler_view = 2131362207;
        public static int message = 2131362208;
        public static int message_size = 2131362209;
        public static int minor = 2131362212;
        public static int notice_layout = 2131362257;
        public static int number = 2131362261;
        public static int pic_lis = 2131362297;
        public static int pic_size = 2131362298;
        public static int post_button_layout = 2131362309;
        public static int room_notice = 2131362330;
        public static int sp_icon = 2131362376;
        public static int sp_info = 2131362377;
        public static int sp_name = 2131362378;
        public static int start_stream = 2131362396;
        public static int stop_stream = 2131362404;
        public static int stream_chat_item = 2131362405;
        public static int stream_container = 2131362406;
        public static int stream_loading_text = 2131362407;
        public static int submit = 2131362410;
        public static int switch_camera = 2131362413;
        public static int tag = 2131362415;
        public static int telephone = 2131362429;
        public static int text_num = 2131362442;
        public static int title = 2131362452;
        public static int title_text = 2131362458;
        public static int to_media = 2131362459;
        public static int view_pager = 2131362492;
        public static int viewer_count = 2131362497;
        public static int workBenchView = 2131362508;

        private id() {
        }
    }

    public static final class integer {
        public static int app_version_code = 2131427331;

        private integer() {
        }
    }

    public static final class layout {
        public static int item_device = 2131559713;
        public static int activity_feed_back = 2131558428;
        public static int activity_personal_image = 2131558431;
        public static int activity_stream = 2131558435;
        public static int activity_to_chat = 2131558437;
        public static int chat_activity = 2131558442;
        public static int feed_media_add = 2131558471;
        public static int feed_media_item = 2131558472;
        public static int fragment_base_stream = 2131558474;
        public static int fragment_stream = 2131558480;
        public static int fragment_stream_info = 2131558481;
        public static int fragment_stream_input_view = 2131558482;
        public static int fragment_video_stream = 2131558483;
        public static int fragment_video_stream_info = 2131558484;
        public static int item_live_member_avatar = 2131558487;
        public static int item_stream_chat_message = 2131558488;
        public static int layout_stream_chat_message = 2131558491;
        public static int layout_stream_two_btn_dialog = 2131558492;
        public static int stream_layout_alert_dialog_one_btn = 2131558575;
        public static int stream_loading_dialog = 2131558576;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int add = 2131689472;
        public static int add_live = 2131689473;
        public static int add_pic_horizontal = 2131689474;
        public static int add_pic_id_positive = 2131689475;
        public static int add_pic_id_reverse = 2131689476;
        public static int add_pic_square = 2131689477;
        public static int add_pic_vertical = 2131689478;
        public static int addpic = 2131689479;
        public static int app_icon_launcher = 2131689480;
        public static int app_icon_launcher_background = 2131689481;
        public static int app_icon_launcher_foreground = 2131689482;
        public static int app_icon_launcher_round = 2131689483;
        public static int app_login_top_bg = 2131689484;
        public static int app_login_top_bg_1 = 2131689485;
        public static int app_splash_bg = 2131689486;
        public static int app_splash_icon = 2131689487;
        public static int app_splash_icon_bg = 2131689488;
        public static int app_splash_privacy_agreement_bg = 2131689489;
        public static int app_update_top_bg = 2131689491;
        public static int auditing = 2131689492;
        public static int background_auth_top = 2131689494;
        public static int background_not_open = 2131689495;
        public static int bg_add_id_item = 2131689498;
        public static int bg_card_blue = 2131689499;
        public static int bg_digital_resume_tips = 2131689500;
        public static int bg_earnings_top_balance = 2131689501;
        public static int bg_earnings_top_integral = 2131689502;
        public static int bg_edit_self_intorduction = 2131689503;
        public static int bg_identity_tips_dialog_title = 2131689504;
        public static int bg_mine = 2131689505;
        public static int bg_mine_identity = 2131689506;
        public static int bg_mine_integral = 2131689507;
        public static int bg_order_des_dfh = 2131689508;
        public static int bg_order_des_dfk = 2131689509;
        public static int bg_order_des_jycg = 2131689510;
        public static int bg_order_des_jygb = 2131689511;
        public static int bg_order_des_yfh = 2131689512;
        public static int bg_task_center_top = 2131689513;
        public static int close_share = 2131689515;
        public static int curriculum_vitae_award_bg = 2131689517;
        public static int curriculum_vitae_certificate_auth = 2131689518;
        public static int curriculum_vitae_certificate_bg = 2131689519;
        public static int curriculum_vitae_certificate_photo_tag = 2131689520;
        public static int curriculum_vitae_certificate_sel = 2131689521;
        public static int curriculum_vitae_certificate_un_sel = 2131689522;
        public static int curriculum_vitae_record_auth_tag = 2131689523;
        public static int curriculum_vitae_record_del_tag = 2131689524;
        public static int curriculum_vitae_record_mc_auth = 2131689525;
        public static int curriculum_vitae_work_bg = 2131689526;
        public static int default_face = 2131689528;
        public static int edit_identity_top_shop = 2131689530;
        public static int happy_china_ic_dynamic_like_checked = 2131689535;
        public static int happy_china_ic_dynamic_like_normal = 2131689536;
        public static int help_item_icon_bean = 2131689537;
        public static int help_item_icon_customer_service = 2131689538;
        public static int help_item_icon_feedback = 2131689539;
        public static int highlow = 2131689540;
        public static int ic_launcher = 2131689543;
        public static int ic_logistics_group = 2131689544;
        public static int ic_order_des_dfh = 2131689545;
        public static int ic_order_des_dfk = 2131689546;
        public static int ic_order_des_jycg = 2131689547;
        public static int ic_order_des_jygb = 2131689548;
        public static int ic_pay_type_wang_jia_jia = 2131689549;
        public static int ic_pay_type_wei_xin = 2131689550;
        public static int ic_pay_type_yin_lian = 2131689551;
        public static int ic_pay_type_zhi_fu_bao = 2131689552;
        public static int ic_product_photo_back = 2131689553;
        public static int ic_progress_checked = 2131689554;
        public static int ic_refund_cx_bg = 2131689555;
        public static int ic_refund_jj_bg = 2131689556;
        public static int ic_refund_sqz = 2131689557;
        public static int ic_refund_sqz_bg = 2131689558;
        public static int ic_refund_tysq = 2131689559;
        public static int ic_refund_tysq_bg = 2131689560;
        public static int ic_share_browser = 2131689561;
        public static int ic_share_qq = 2131689562;
        public static int ic_share_qzone = 2131689563;
        public static int ic_share_timeline = 2131689564;
        public static int ic_share_wechat = 2131689565;
        public static int ic_sharebutton = 2131689566;
        public static int ic_shares = 2131689567;
        public static int ic_yszg_search = 2131689569;
        public static int ic_yszg_search_close = 2131689570;
        public static int icon_about_destroy = 2131689571;
        public static int icon_about_us = 2131689572;
        public static int icon_add_id = 2131689573;
        public static int icon_agency_identity = 2131689574;
        public static int icon_auth_china = 2131689576;
        public static int icon_auth_ctid = 2131689577;
        public static int icon_auth_demo_user_0 = 2131689578;
        public static int icon_auth_demo_user_1 = 2131689579;
        public static int icon_auth_demo_user_10 = 2131689580;
        public static int icon_auth_demo_user_11 = 2131689581;
        public static int icon_auth_demo_user_12 = 2131689582;
        public static int icon_auth_demo_user_2 = 2131689583;
        public static int icon_auth_demo_user_3 = 2131689584;
        public static int icon_auth_demo_user_4 = 2131689585;
        public static int icon_auth_demo_user_5 = 2131689586;
        public static int icon_auth_demo_user_6 = 2131689587;
        public static int icon_auth_demo_user_7 = 2131689588;
        public static int icon_auth_demo_user_8 = 2131689589;
        public static int icon_auth_demo_user_9 = 2131689590;
        public static int icon_auth_demo_user_def = 2131689591;
        public static int icon_auth_enterprise = 2131689592;
        public static int icon_auth_face_def = 2131689593;
        public static int icon_auth_failed = 2131689594;
        public static int icon_auth_in_review = 2131689595;
        public static int icon_auth_normal = 2131689596;
        public static int icon_auth_personal = 2131689597;
        public static int icon_auth_select = 2131689598;
        public static int icon_auth_text_tag = 2131689599;
        public static int icon_auth_top_tag = 2131689600;
        public static int icon_back_to_front = 2131689601;
        public static int icon_baohusan = 2131689602;
        public static int icon_bind_manage = 2131689603;
        public static int icon_brightness = 2131689604;
        public static int icon_business_identity = 2131689605;
        public static int icon_camera = 2131689606;
        public static int icon_check_local_photo = 2131689607;
        public static int icon_check_local_photo_demo_1 = 2131689608;
        public static int icon_check_local_photo_demo_2 = 2131689609;
        public static int icon_clear_cache = 2131689610;
        public static int icon_comment_emoj = 2131689611;
        public static int icon_comment_like = 2131689612;
        public static int icon_comment_reply = 2131689613;
        public static int icon_comment_unlike = 2131689614;
        public static int icon_default_certificate = 2131689615;
        public static int icon_default_human_auth = 2131689616;
        public static int icon_dialog_close = 2131689617;
        public static int icon_digital_resume_avator_defalut = 2131689618;
        public static int icon_digital_resume_course_empty = 2131689619;
        public static int icon_digital_resume_job_empty = 2131689620;
        public static int icon_digital_resume_title = 2131689621;
        public static int icon_digital_resume_truth = 2131689622;
        public static int icon_exchange = 2131689626;
        public static int icon_feedback = 2131689627;
        public static int icon_gift_count_plus = 2131689628;
        public static int icon_gift_count_reduce = 2131689629;
        public static int icon_hot_comment = 2131689632;
        public static int icon_identity_checked = 2131689633;
        public static int icon_idinfo_empty_add_identity = 2131689634;
        public static int icon_integral = 2131689635;
        public static int icon_location = 2131689637;
        public static int icon_login_binding = 2131689638;
        public static int icon_login_wechat = 2131689639;
        public static int icon_main_add_identity = 2131689640;
        public static int icon_message_clean = 2131689641;
        public static int icon_message_detail = 2131689642;
        public static int icon_message_setting = 2131689643;
        public static int icon_mine_address = 2131689644;
        public static int icon_mine_after_sales = 2131689645;
        public static int icon_mine_all_order = 2131689646;
        public static int icon_mine_bell = 2131689647;
        public static int icon_mine_collection = 2131689648;
        public static int icon_mine_curriculum_vitae = 2131689649;
        public static int icon_mine_eyes_closed = 2131689650;
        public static int icon_mine_eyes_open = 2131689651;
        public static int icon_mine_gift = 2131689652;
        public static int icon_mine_gouwuche = 2131689653;
        public static int icon_mine_item_more = 2131689654;
        public static int icon_mine_item_paid_record = 2131689655;
        public static int icon_mine_not_pay_order = 2131689656;
        public static int icon_mine_not_receive_order = 2131689657;
        public static int icon_mine_not_send_order = 2131689658;
        public static int icon_mine_official_certification = 2131689659;
        public static int icon_mine_orders = 2131689660;
        public static int icon_mine_shopping_cart = 2131689661;
        public static int icon_mine_video_history = 2131689662;
        public static int icon_mine_yigouneirong = 2131689663;
        public static int icon_more_setting = 2131689664;
        public static int icon_my_certification_add = 2131689665;
        public static int icon_my_certification_def = 2131689666;
        public static int icon_notification = 2131689667;
        public static int icon_pause = 2131689668;
        public static int icon_personal_identity = 2131689669;
        public static int icon_identity_desc = 2131690048;
        public static int icon_photo = 2131689670;
        public static int icon_play = 2131689671;
        public static int icon_play_round = 2131689672;
        public static int icon_privacy = 2131689673;
        public static int icon_problem_feedback = 2131689674;
        public static int icon_product_suggestion = 2131689675;
        public static int icon_quanping = 2131689676;
        public static int icon_rotation = 2131689677;
        public static int icon_share_gift = 2131689678;
        public static int icon_shop_edit = 2131689679;
        public static int icon_small_clear = 2131689680;
        public static int icon_state_location = 2131689681;
        public static int icon_state_public = 2131689682;
        public static int icon_store_dynamic_comment = 2131689683;
        public static int icon_store_dynamic_upper = 2131689684;
        public static int icon_suoxiao = 2131689685;
        public static int icon_tab_home_selected = 2131689686;
        public static int icon_tab_home_unselect = 2131689687;
        public static int icon_tab_mine_selected = 2131689688;
        public static int icon_tab_mine_unselect = 2131689689;
        public static int icon_top_page_back = 2131689690;
        public static int icon_ugc_arrow_up = 2131689691;
        public static int icon_ugc_close_dark = 2131689692;
        public static int icon_ugc_common = 2131689693;
        public static int icon_ugc_followed = 2131689694;
        public static int icon_ugc_liked = 2131689695;
        public static int icon_ugc_paid = 2131689696;
        public static int icon_ugc_pay = 2131689697;
        public static int icon_ugc_pay_dialog_close = 2131689698;
        public static int icon_ugc_pay_success = 2131689699;
        public static int icon_ugc_play = 2131689700;
        public static int icon_ugc_share = 2131689701;
        public static int icon_ugc_unfollow = 2131689702;
        public static int icon_ugc_unlike = 2131689703;
        public static int icon_video_comment_tag = 2131689704;
        public static int icon_video_favorite_off = 2131689705;
        public static int icon_video_favorite_on = 2131689706;
        public static int icon_video_play = 2131689707;
        public static int icon_video_quality_select = 2131689708;
        public static int icon_video_share_tag = 2131689709;
        public static int icon_video_skip_start_and_end = 2131689710;
        public static int icon_vitae_award_record = 2131689711;
        public static int icon_vitae_awards_empty = 2131689712;
        public static int icon_vitae_certificate_bg = 2131689713;
        public static int icon_vitae_certificate_user_truth_bg = 2131689714;
        public static int icon_vitae_certificates_empty = 2131689715;
        public static int icon_vitae_identities_empty = 2131689716;
        public static int icon_vitae_introduce_record = 2131689717;
        public static int icon_vitae_introduction_empty = 2131689718;
        public static int icon_vitae_link_identity_verified = 2131689719;
        public static int icon_vitae_work_placeholder = 2131689720;
        public static int icon_vitae_work_placeholder_1 = 2131689721;
        public static int icon_vitae_work_placeholder_2 = 2131689722;
        public static int icon_vitae_work_placeholder_3 = 2131689723;
        public static int icon_vitae_work_placeholder_4 = 2131689724;
        public static int icon_vitae_work_placeholder_5 = 2131689725;
        public static int icon_vitae_work_placeholder_6 = 2131689726;
        public static int icon_vitae_work_placeholder_7 = 2131689727;
        public static int icon_vitae_work_record = 2131689728;
        public static int icon_vitae_works_empty = 2131689729;
        public static int icon_vod_add_like_btn = 2131689730;
        public static int icon_vod_collection_btn = 2131689731;
        public static int icon_vod_collection_sel_btn = 2131689732;
        public static int icon_vod_commont_btn = 2131689733;
        public static int icon_vod_controller_lock_btn = 2131689734;
        public static int icon_vod_controller_unlock_btn = 2131689735;
        public static int icon_vod_dlna_btn = 2131689736;
        public static int icon_vod_dlna_sel_btn = 2131689737;
        public static int icon_vod_dlna_tv = 2131689738;
        public static int icon_vod_more_arrow = 2131689739;
        public static int icon_vod_remove_like_btn = 2131689740;
        public static int icon_vod_share_btn = 2131689741;
        public static int icon_vod_shoppingcart = 2131689742;
        public static int icon_vod_speed_playback_btn = 2131689743;
        public static int icon_volume = 2131689744;
        public static int icon_workbench_create_category = 2131689746;
        public static int icon_workbench_create_coupon = 2131689747;
        public static int icon_workbench_create_goods = 2131689748;
        public static int icon_workbench_manage_category = 2131689749;
        public static int icon_workbench_manage_coupon = 2131689750;
        public static int icon_workbench_manage_dynamic = 2131689751;
        public static int icon_workbench_manage_goods = 2131689752;
        public static int icon_workbench_manage_live_boradcast = 2131689753;
        public static int icon_workbench_manage_orders = 2131689754;
        public static int icon_workbench_release_dynamic = 2131689755;
        public static int icon_workbench_transation_record = 2131689756;
        public static int icon_xuanze = 2131689757;
        public static int identity_audit_failure_top_bg = 2131689759;
        public static int identity_audit_review_top_bg = 2131689760;
        public static int img_business_identity = 2131689763;
        public static int img_business_identity_l = 2131689764;
        public static int img_personal_identity = 2131689765;
        public static int item_shipment_add_gray = 2131689766;
        public static int item_shipment_add_normal = 2131689767;
        public static int item_shipment_checkbox_selected = 2131689768;
        public static int item_shipment_reduce_gray = 2131689769;
        public static int item_shipment_reduce_normal = 2131689770;
        public static int iv_subcontract_logistics = 2131689777;
        public static int live_empty = 2131689782;
        public static int live_playback = 2131689783;
        public static int live_preview = 2131689784;
        public static int lowhigh = 2131689785;
        public static int mine_order_bg = 2131689786;
        public static int off_line = 2131689791;
        public static int on_line = 2131689792;
        public static int share_live = 2131689808;
        public static int shop_edit_select_photo = 2131689809;
        public static int shop_edit_select_video = 2131689810;
        public static int shop_identity_audit_review_top_bg = 2131689811;
        public static int smiley_0 = 2131689812;
        public static int smiley_1 = 2131689813;
        public static int smiley_10 = 2131689814;
        public static int smiley_100 = 2131689815;
        public static int smiley_101 = 2131689816;
        public static int smiley_102 = 2131689817;
        public static int smiley_103 = 2131689818;
        public static int smiley_104 = 2131689819;
        public static int smiley_105 = 2131689820;
        public static int smiley_106 = 2131689821;
        public static int smiley_107 = 2131689822;
        public static int smiley_108 = 2131689823;
        public static int smiley_109 = 2131689824;
        public static int smiley_11 = 2131689825;
        public static int smiley_110 = 2131689826;
        public static int smiley_111 = 2131689827;
        public static int smiley_112 = 2131689828;
        public static int smiley_113 = 2131689829;
        public static int smiley_114 = 2131689830;
        public static int smiley_115 = 2131689831;
        public static int smiley_116 = 2131689832;
        public static int smiley_117 = 2131689833;
        public static int smiley_118 = 2131689834;
        public static int smiley_119 = 2131689835;
        public static int smiley_12 = 2131689836;
        public static int smiley_120 = 2131689837;
        public static int smiley_121 = 2131689838;
        public static int smiley_122 = 2131689839;
        public static int smiley_123 = 2131689840;
        public static int smiley_124 = 2131689841;
        public static int smiley_125 = 2131689842;
        public static int smiley_126 = 2131689843;
        public static int smiley_13 = 2131689844;
        public static int smiley_14 = 2131689845;
        public static int smiley_15 = 2131689846;
        public static int smiley_16 = 2131689847;
        public static int smiley_17 = 2131689848;
        public static int smiley_18 = 2131689849;
        public static int smiley_19 = 2131689850;
        public static int smiley_2 = 2131689851;
        public static int smiley_20 = 2131689852;
        public static int smiley_21 = 2131689853;
        public static int smiley_22 = 2131689854;
        public static int smiley_23 = 2131689855;
        public static int smiley_24 = 2131689856;
        public static int smiley_25 = 2131689857;
        public static int smiley_26 = 2131689858;
        public static int smiley_27 = 2131689859;
        public static int smiley_28 = 2131689860;
        public static int smiley_29 = 2131689861;
        public static int smiley_3 = 2131689862;
        public static int smiley_30 = 2131689863;
        public static int smiley_31 = 2131689864;
        public static int smiley_32 = 2131689865;
        public static int smiley_33 = 2131689866;
        public static int smiley_34 = 2131689867;
        public static int smiley_35 = 2131689868;
        public static int smiley_36 = 2131689869;
        public static int smiley_37 = 2131689870;
        public static int smiley_38 = 2131689871;
        public static int smiley_39 = 2131689872;
        public static int smiley_4 = 2131689873;
        public static int smiley_40 = 2131689874;
        public static int smiley_41 = 2131689875;
        public static int smiley_42 = 2131689876;
        public static int smiley_43 = 2131689877;
        public static int smiley_44 = 2131689878;
        public static int smiley_45 = 2131689879;
        public static int smiley_46 = 2131689880;
        public static int smiley_47 = 2131689881;
        public static int smiley_48 = 2131689882;
        public static int smiley_49 = 2131689883;
        public static int smiley_5 = 2131689884;
        public static int smiley_50 = 2131689885;
        public static int smiley_51 = 2131689886;
        public static int smiley_52 = 2131689887;
        public static int smiley_53 = 2131689888;
        public static int smiley_54 = 2131689889;
        public static int smiley_55 = 2131689890;
        public static int smiley_56 = 2131689891;
        public static int smiley_57 = 2131689892;
        public static int smiley_58 = 2131689893;
        public static int smiley_59 = 2131689894;
        public static int smiley_6 = 2131689895;
        public static int smiley_60 = 2131689896;
        public static int smiley_61 = 2131689897;
        public static int smiley_62 = 2131689898;
        public static int smiley_63 = 2131689899;
        public static int smiley_64 = 2131689900;
        public static int smiley_65 = 2131689901;
        public static int smiley_66 = 2131689902;
        public static int smiley_67 = 2131689903;
        public static int smiley_68 = 2131689904;
        public static int smiley_69 = 2131689905;
        public static int smiley_7 = 2131689906;
        public static int smiley_70 = 2131689907;
        public static int smiley_71 = 2131689908;
        public static int smiley_72 = 2131689909;
        public static int smiley_73 = 2131689910;
        public static int smiley_74 = 2131689911;
        public static int smiley_75 = 2131689912;
        public static int smiley_76 = 2131689913;
        public static int smiley_77 = 2131689914;
        public static int smiley_78 = 2131689915;
        public static int smiley_79 = 2131689916;
        public static int smiley_8 = 2131689917;
        public static int smiley_80 = 2131689918;
        public static int smiley_81 = 2131689919;
        public static int smiley_82 = 2131689920;
        public static int smiley_83 = 2131689921;
        public static int smiley_84 = 2131689922;
        public static int smiley_85 = 2131689923;
        public static int smiley_86 = 2131689924;
        public static int smiley_87 = 2131689925;
        public static int smiley_88 = 2131689926;
        public static int smiley_89 = 2131689927;
        public static int smiley_9 = 2131689928;
        public static int smiley_90 = 2131689929;
        public static int smiley_91 = 2131689930;
        public static int smiley_92 = 2131689931;
        public static int smiley_93 = 2131689932;
        public static int smiley_94 = 2131689933;
        public static int smiley_95 = 2131689934;
        public static int smiley_96 = 2131689935;
        public static int smiley_97 = 2131689936;
        public static int smiley_98 = 2131689937;
        public static int smiley_99 = 2131689938;
        public static int start_stream = 2131689942;
        public static int store_detail_dynamic_empty_bg = 2131689943;
        public static int store_detail_order_bg = 2131689944;
        public static int store_detail_wallet_bg = 2131689945;
        public static int stream_add_goods_icon = 2131689946;
        public static int stream_close_icon = 2131689947;
        public static int stream_default_img = 2131689948;
        public static int stream_icon_add = 2131689949;
        public static int stream_load_empty = 2131689950;
        public static int stream_load_error = 2131689951;
        public static int stream_selected_icon = 2131689952;
        public static int stream_un_selected_icon = 2131689953;
        public static int sub = 2131689954;
        public static int telephone = 2131689956;
        public static int tips_logo = 2131689959;
        public static int top_more_list_close = 2131689960;
        public static int top_page_item_more = 2131689961;
        public static int tsq_select = 2131689962;
        public static int tsq_wxzf = 2131689963;
        public static int tsq_zfb = 2131689964;
        public static int unchecked = 2131689965;
        public static int user_gender_men_selected = 2131689966;
        public static int user_gender_men_unselected = 2131689967;
        public static int user_gender_selected_index = 2131689968;
        public static int user_gender_women_selected = 2131689969;
        public static int user_gender_women_unselected = 2131689970;
        public static int yijianfankui_shanchu = 2131689978;
        public static int yszg_default_bg = 2131689979;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int play_vod_scene = 2131820544;
        public static int store_home_scene = 2131820545;
        public static int ugc_album_des_scene = 2131820546;

        private raw() {
        }
    }

    public static final class string {
        public static int ams_accountId = 2131886119;
        public static int ams_appKey = 2131886120;
        public static int ams_appSecret = 2131886121;
        public static int ams_hotfix_idSecret = 2131886122;
        public static int ams_hotfix_rsaSecret = 2131886123;
        public static int ams_httpdns_secretKey = 2131886124;
        public static int ams_packageName = 2131886125;
        public static int app_export_name = 2131886127;
        public static int app_id = 2131886128;
        public static int app_key = 2131886129;
        public static int app_name = 2131886130;
        public static int app_package = 2131886131;
        public static int app_secret = 2131886132;
        public static int app_start_host = 2131886133;
        public static int app_version_name = 2131886134;
        public static int auth_secret = 2131886136;
        public static int main_add_identity = 2131886310;
        public static int network_exception = 2131886446;

        private string() {
        }
    }

    public static final class styleable {
        public static int MaxHeightRecyclerView_maxHeight;
        public static int[] MaxHeightRecyclerView = {2130772732};

        private styleable() {
        }
    }

    public static final class style {
        public static int ChatAppTheme = 2131951916;
        public static int InputActivityTheme = 2131951954;
        public static int ShareActivityTheme = 2131952069;
        public static int ShareTheme = 2131952070;
        public static int StreamCustomDialog = 2131952071;
        public static int Theme_App_Transparent = 2131952197;
        public static int Theme_Providence = 2131952304;
        public static int Theme_Providence_Adjusted_Night = 2131952305;
        public static int Theme_Providence_Adjusted_Platform = 2131952306;
        public static int Theme_Providence_Splash = 2131952307;
        public static int Theme_Providence_Splash_Adjusted_Night = 2131952308;
        public static int Theme_Providence_Splash_Adjusted_Platform = 2131952309;

        private style() {
        }
    }

    public static final class xml {
        public static int app_files = 2132082689;
        public static int backup_rules = 2132082690;
        public static int data_extraction_rules = 2132082691;
        public static int network_security_config = 2132082692;

        private xml() {
        }
    }
}
