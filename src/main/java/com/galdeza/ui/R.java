package com.galdeza.ui;

public final class R {
    private R() {
    }

    public static final class color {
        public static int color_004FE0 = 2131099716;
        public static int color_0066FE = 2131099717;
        public static int color_111422 = 2131099718;
        public static int color_2076FF = 2131099719;
        public static int color_23d41e = 2131099720;
        public static int color_30364F = 2131099722;
        public static int color_333333 = 2131099723;
        public static int color_609AFF = 2131099725;
        public static int color_609BFF = 2131099726;
        public static int color_666666 = 2131099727;
        public static int color_67C5FF = 2131099728;
        public static int color_68400B = 2131099729;
        public static int color_999999 = 2131099730;
        public static int color_9EA4B8 = 2131099731;
        public static int color_A2A7B8 = 2131099732;
        public static int color_B9B9B9 = 2131099733;
        public static int color_EAEAEA = 2131099734;
        public static int color_EDC372 = 2131099735;
        public static int color_F2F2F2 = 2131099736;
        public static int color_F9F9F9 = 2131099737;
        public static int color_FFA81A = 2131099738;
        public static int color_FFD20B = 2131099739;
        public static int color_FFDAB0 = 2131099740;
        public static int color_FFE4C4 = 2131099741;
        public static int color_e5e5e5 = 2131099746;
        public static int color_eeeeee = 2131099747;
        public static int color_f7f8fa = 2131099748;

        private color() {
        }
    }

    public static final class drawable {
        public static int classify_live_loading = 2131230883;
        public static int guide_slide_down = 2131230976;
        public static int guide_slide_up = 2131230977;
        public static int icon_player_pause = 2131231145;
        public static int icon_player_play = 2131231146;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int tag_real_person_verification = 2131690401;
        public static int packup_icon = 2131690402;
        public static int spreadout = 2131690403;
        public static int delete = 2131690208;
        public static int app_top_bar_back = 2131689490;
        public static int banner_share_default = 2131689496;
        public static int bfcs = 2131689497;
        public static int classify_mask = 2131689514;
        public static int culture_order = 2131689516;
        public static int default_credentials = 2131689527;
        public static int default_img = 2131689529;
        public static int ic_item_pause = 2131689541;
        public static int ic_item_play = 2131689542;
        public static int ic_yszg_play_history = 2131689568;
        public static int icon_all_goods_group = 2131689575;
        public static int icon_empty = 2131689623;
        public static int icon_error_network = 2131689624;
        public static int icon_error_other = 2131689625;
        public static int icon_home_buy = 2131689630;
        public static int icon_home_send_friend = 2131689631;
        public static int icon_item_play = 2131689636;
        public static int icon_yuanma_logo = 2131689758;
        public static int ik_subtitle_more = 2131689761;
        public static int jifen = 2131689779;
        public static int line_id_info_dialog = 2131689780;
        public static int logo_text_grey = 2131689980;
        public static int live_china_all = 2131689781;
        public static int mine_share_default = 2131689787;
        public static int more = 2131689788;
        public static int moren = 2131689789;
        public static int moren_st = 2131689790;
        public static int plus = 2131689794;
        public static int search = 2131689806;
        public static int share = 2131689807;
        public static int sport_location = 2131689939;
        public static int sport_more = 2131689940;
        public static int sport_time = 2131689941;
        public static int stream_default_img = 2131689948;
        public static int time = 2131689958;

        private mipmap() {
        }
    }

    public static final class string {
        public static int error_retry = 2131886444;
        public static int have_made_an_appointment = 2131886229;
        public static int identity_guide_type_down_text = 2131886232;
        public static int identity_guide_type_up_text = 2131886233;
        public static int make_an_appointment = 2131886311;
        public static int portrait_player_control = 2131886445;

        private string() {
        }
    }
}
