package com.sytatia.botkit;

public final class R {
    public static final class array {
        public static final int pd_emoji = 2131230720;
    }

    public static final class attr {
        public static final int freezesAnimation = 2130771972;
        public static final int gifSource = 2130771970;
        public static final int isOpaque = 2130771971;
        public static final int loopCount = 2130771973;
        public static final int metaButtonBarButtonStyle = 2130771969;
        public static final int metaButtonBarStyle = 2130771968;
    }

    public static final class color {
        public static final int black_overlay = 2131296257;
        public static final int pd_button_text_dark = 2131296259;
        public static final int pd_button_text_light = 2131296260;
        public static final int pd_hyperlink_text = 2131296261;
        public static final int pd_message_digest = 2131296262;
        public static final int pd_message_menuhead = 2131296263;
        public static final int pd_message_menuitem = 2131296264;
        public static final int pd_message_text = 2131296265;
        public static final int pd_message_time = 2131296266;
        public static final int pd_message_title = 2131296267;
        public static final int pd_panel_back = 2131296268;
        public static final int pd_record_cancel = 2131296269;
        public static final int pd_record_finish = 2131296270;
        public static final int pd_record_text = 2131296271;
        public static final int pd_suggestion_back = 2131296272;
        public static final int pd_suggestion_text = 2131296273;
    }

    public static final class drawable {
        public static final int pd_feedback_down = 2130837597;
        public static final int pd_feedback_down_hi = 2130837598;
        public static final int pd_feedback_down_no = 2130837599;
        public static final int pd_feedback_up = 2130837600;
        public static final int pd_feedback_up_hi = 2130837601;
        public static final int pd_feedback_up_no = 2130837602;
        public static final int pd_input_audio = 2130837603;
        public static final int pd_input_audio_hi = 2130837604;
        public static final int pd_input_audio_no = 2130837605;
        public static final int pd_input_emoji = 2130837606;
        public static final int pd_input_emoji_hi = 2130837607;
        public static final int pd_input_emoji_no = 2130837608;
        public static final int pd_input_key = 2130837609;
        public static final int pd_input_key_hi = 2130837610;
        public static final int pd_input_key_no = 2130837611;
        public static final int pd_input_plugin = 2130837612;
        public static final int pd_input_plugin_hi = 2130837613;
        public static final int pd_input_plugin_no = 2130837614;
        public static final int pd_input_record = 2130837615;
        public static final int pd_input_record_hi = 2130837616;
        public static final int pd_input_record_no = 2130837617;
        public static final int pd_input_send = 2130837618;
        public static final int pd_input_send_hi = 2130837619;
        public static final int pd_input_send_no = 2130837620;
        public static final int pd_message_audio_left = 2130837621;
        public static final int pd_message_audio_right = 2130837622;
        public static final int pd_message_bubble_left = 2130837623;
        public static final int pd_message_bubble_right = 2130837624;
        public static final int pd_message_menuhead = 2130837625;
        public static final int pd_message_menuitem = 2130837626;
        public static final int pd_message_time = 2130837627;
        public static final int pd_page_dot = 2130837628;
        public static final int pd_page_dot_hi = 2130837629;
        public static final int pd_page_dot_no = 2130837630;
        public static final int pd_plugin_camera = 2130837631;
        public static final int pd_plugin_camera_hi = 2130837632;
        public static final int pd_plugin_camera_no = 2130837633;
        public static final int pd_plugin_evaluate = 2130837634;
        public static final int pd_plugin_evaluate_hi = 2130837635;
        public static final int pd_plugin_evaluate_no = 2130837636;
        public static final int pd_plugin_human = 2130837637;
        public static final int pd_plugin_human_hi = 2130837638;
        public static final int pd_plugin_human_no = 2130837639;
        public static final int pd_plugin_message = 2130837640;
        public static final int pd_plugin_message_hi = 2130837641;
        public static final int pd_plugin_message_no = 2130837642;
        public static final int pd_plugin_photo = 2130837643;
        public static final int pd_plugin_photo_hi = 2130837644;
        public static final int pd_plugin_photo_no = 2130837645;
        public static final int pd_portrait_robot = 2130837646;
        public static final int pd_portrait_user = 2130837647;
        public static final int pd_record_back = 2130837648;
        public static final int pd_record_cancel = 2130837649;
        public static final int pd_record_volume_1 = 2130837650;
        public static final int pd_record_volume_2 = 2130837651;
        public static final int pd_record_volume_3 = 2130837652;
        public static final int pd_record_volume_4 = 2130837653;
        public static final int pd_record_volume_5 = 2130837654;
        public static final int pd_record_volume_6 = 2130837655;
        public static final int pd_record_volume_7 = 2130837656;
        public static final int pd_record_volume_8 = 2130837657;
    }

    public static final class id {
        public static final int pd_char_fragment = 2131361978;
        public static final int pd_emoji_back = 2131361988;
        public static final int pd_input_audio = 2131361982;
        public static final int pd_input_emoji = 2131361985;
        public static final int pd_input_key = 2131361981;
        public static final int pd_input_plugin = 2131361986;
        public static final int pd_input_record = 2131361984;
        public static final int pd_input_send = 2131361987;
        public static final int pd_input_text = 2131361983;
        public static final int pd_message_back = 2131361994;
        public static final int pd_message_content_back = 2131361996;
        public static final int pd_message_feedback_down = 2131361998;
        public static final int pd_message_feedback_up = 2131361997;
        public static final int pd_message_item_cover = 2131362003;
        public static final int pd_message_item_digest = 2131362004;
        public static final int pd_message_item_duration = 2131362001;
        public static final int pd_message_item_image = 2131362000;
        public static final int pd_message_item_title = 2131362002;
        public static final int pd_message_list = 2131361979;
        public static final int pd_message_portrait_l = 2131361995;
        public static final int pd_message_portrait_r = 2131361999;
        public static final int pd_message_time = 2131361993;
        public static final int pd_plgin_back = 2131361989;
        public static final int pd_plgin_item_image = 2131362005;
        public static final int pd_plgin_item_title = 2131362006;
        public static final int pd_record_back = 2131361990;
        public static final int pd_record_state = 2131361992;
        public static final int pd_record_volume = 2131361991;
        public static final int pd_suggestion_list = 2131361980;
    }

    public static final class layout {
        public static final int pd_activity_chat = 2130903088;
        public static final int pd_fragment_chat = 2130903089;
        public static final int pd_item_message = 2130903090;
        public static final int pd_item_message_audio = 2130903091;
        public static final int pd_item_message_evaluate = 2130903092;
        public static final int pd_item_message_image = 2130903093;
        public static final int pd_item_message_menu = 2130903094;
        public static final int pd_item_message_menuhead = 2130903095;
        public static final int pd_item_message_menuitem = 2130903096;
        public static final int pd_item_message_richtext = 2130903097;
        public static final int pd_item_message_text = 2130903098;
        public static final int pd_item_message_tip = 2130903099;
        public static final int pd_item_message_unsupport = 2130903100;
        public static final int pd_item_message_workorder = 2130903101;
        public static final int pd_item_suggestion = 2130903102;
        public static final int pd_view_plugin_item = 2130903103;
    }

    public static final class string {
        public static final int pd_back = 2131099648;
        public static final int pd_camera = 2131099649;
        public static final int pd_click_here = 2131099650;
        public static final int pd_connecting = 2131099651;
        public static final int pd_connection_closed = 2131099652;
        public static final int pd_connection_failed = 2131099653;
        public static final int pd_evaluate = 2131099654;
        public static final int pd_evaluation = 2131099655;
        public static final int pd_file = 2131099656;
        public static final int pd_hold_to_talk = 2131099657;
        public static final int pd_human = 2131099658;
        public static final int pd_message = 2131099659;
        public static final int pd_message_acceptgroup = 2131099660;
        public static final int pd_message_menu = 2131099661;
        public static final int pd_message_recommend = 2131099662;
        public static final int pd_more = 2131099663;
        public static final int pd_photo = 2131099664;
        public static final int pd_release_and_cancel = 2131099665;
        public static final int pd_release_to_cancel = 2131099666;
        public static final int pd_release_to_send = 2131099667;
        public static final int pd_send = 2131099668;
        public static final int pd_slideup_and_cancel = 2131099669;
        public static final int pd_unsupported_message = 2131099670;
        public static final int pd_yesterday = 2131099671;
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {2130771968, 2130771969};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] GifTextureView = {2130771970, 2130771971};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = {2130771972, 2130771973};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
    }
}
