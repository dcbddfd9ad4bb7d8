package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968804;
        public static final int fontProviderAuthority = 2130968806;
        public static final int fontProviderCerts = 2130968807;
        public static final int fontProviderFetchStrategy = 2130968808;
        public static final int fontProviderFetchTimeout = 2130968809;
        public static final int fontProviderPackage = 2130968810;
        public static final int fontProviderQuery = 2130968811;
        public static final int fontStyle = 2130968812;
        public static final int fontWeight = 2130968814;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099812;
        public static final int notification_icon_bg_color = 2131099813;
        public static final int notification_material_background_media_default_color = 2131099814;
        public static final int primary_text_default_material_dark = 2131099819;
        public static final int ripple_material_light = 2131099824;
        public static final int secondary_text_default_material_dark = 2131099825;
        public static final int secondary_text_default_material_light = 2131099826;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165313;
        public static final int compat_button_inset_vertical_material = 2131165314;
        public static final int compat_button_padding_horizontal_material = 2131165315;
        public static final int compat_button_padding_vertical_material = 2131165316;
        public static final int compat_control_corner_material = 2131165317;
        public static final int notification_action_icon_size = 2131165461;
        public static final int notification_action_text_size = 2131165462;
        public static final int notification_big_circle_margin = 2131165463;
        public static final int notification_content_margin_start = 2131165464;
        public static final int notification_large_icon_height = 2131165465;
        public static final int notification_large_icon_width = 2131165466;
        public static final int notification_main_column_padding_top = 2131165467;
        public static final int notification_media_narrow_margin = 2131165468;
        public static final int notification_right_icon_size = 2131165469;
        public static final int notification_right_side_padding_top = 2131165470;
        public static final int notification_small_icon_background_padding = 2131165471;
        public static final int notification_small_icon_size_as_large = 2131165472;
        public static final int notification_subtext_size = 2131165473;
        public static final int notification_top_pad = 2131165474;
        public static final int notification_top_pad_large_text = 2131165475;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230942;
        public static final int notification_bg = 2131230943;
        public static final int notification_bg_low = 2131230944;
        public static final int notification_bg_low_normal = 2131230945;
        public static final int notification_bg_low_pressed = 2131230946;
        public static final int notification_bg_normal = 2131230947;
        public static final int notification_bg_normal_pressed = 2131230948;
        public static final int notification_icon_background = 2131230949;
        public static final int notification_template_icon_bg = 2131230950;
        public static final int notification_template_icon_low_bg = 2131230951;
        public static final int notification_tile_bg = 2131230952;
        public static final int notify_panel_notification_icon_bg = 2131230953;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296263;
        public static final int action_container = 2131296271;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int async = 2131296302;
        public static final int blocking = 2131296306;
        public static final int cancel_action = 2131296314;
        public static final int chronometer = 2131296321;
        public static final int end_padder = 2131296360;
        public static final int forever = 2131296373;
        public static final int icon = 2131296378;
        public static final int icon_group = 2131296379;
        public static final int info = 2131296420;
        public static final int italic = 2131296422;
        public static final int line1 = 2131296440;
        public static final int line3 = 2131296442;
        public static final int media_actions = 2131296449;
        public static final int normal = 2131296462;
        public static final int notification_background = 2131296463;
        public static final int notification_main_column = 2131296464;
        public static final int notification_main_column_container = 2131296465;
        public static final int right_icon = 2131296543;
        public static final int right_side = 2131296544;
        public static final int status_bar_latest_event_content = 2131296588;
        public static final int text = 2131296597;
        public static final int text2 = 2131296598;
        public static final int time = 2131296608;
        public static final int title = 2131296609;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492955;
        public static final int notification_action_tombstone = 2131492956;
        public static final int notification_media_action = 2131492957;
        public static final int notification_media_cancel_action = 2131492958;
        public static final int notification_template_big_media = 2131492959;
        public static final int notification_template_big_media_custom = 2131492960;
        public static final int notification_template_big_media_narrow = 2131492961;
        public static final int notification_template_big_media_narrow_custom = 2131492962;
        public static final int notification_template_custom_big = 2131492963;
        public static final int notification_template_icon_group = 2131492964;
        public static final int notification_template_lines_media = 2131492965;
        public static final int notification_template_media = 2131492966;
        public static final int notification_template_media_custom = 2131492967;
        public static final int notification_template_part_chronometer = 2131492968;
        public static final int notification_template_part_time = 2131492969;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131689558;
        public static final int status_bar_notification_info_overflow = 2131689613;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755301;
        public static final int TextAppearance_Compat_Notification_Info = 2131755302;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755303;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755304;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755305;
        public static final int TextAppearance_Compat_Notification_Media = 2131755306;
        public static final int TextAppearance_Compat_Notification_Time = 2131755307;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755308;
        public static final int TextAppearance_Compat_Notification_Title = 2131755309;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755310;
        public static final int Widget_Compat_NotificationActionContainer = 2131755478;
        public static final int Widget_Compat_NotificationActionText = 2131755479;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {
                2130968806, 2130968807, 2130968808, 2130968809,
                2130968810, 2130968811
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130968804, 2130968812, 2130968813,
                2130968814, 2130969062
        };

        private styleable() {
        }
    }
}
