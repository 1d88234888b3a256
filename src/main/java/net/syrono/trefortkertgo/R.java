package net.syrono.trefortkertgo;

public final class R {
    private R() {}

    public static final class array {
        public static int classes_array = 2130903040;
        public static int days_array = 2130903041;
        public static int hours_array = 2130903042;

        private array() {}
    }
    public static final class color {
        public static int black = 2131099681;
        public static int color_primary_dark = 2131099694;
        public static int color_primary_light = 2131099695;
        public static int color_secondary_dark = 2131099696;
        public static int color_secondary_light = 2131099697;
        public static int icon_color_background = 2131099746;
        public static int icon_color_foreground = 2131099747;
        public static int text_color = 2131100394;
        public static int text_color_inverted = 2131100395;
        public static int white = 2131100398;

        private color() {}
    }
    public static final class dimen {
        public static int fab_margin = 2131165328;

        private dimen() {}
    }
    public static final class drawable {
        public static int art = 2131230840;
        public static int back_to_top = 2131230843;
        public static int ballroom_dancing = 2131230844;
        public static int biology = 2131230845;
        public static int biology_hygiene = 2131230846;
        public static int campus_map = 2131230855;
        public static int campus_map_c = 2131230856;
        public static int campus_map_d = 2131230857;
        public static int campus_map_f = 2131230858;
        public static int campus_map_i = 2131230859;
        public static int campus_map_main = 2131230860;
        public static int campus_map_r = 2131230861;
        public static int chemistry = 2131230862;
        public static int chinese = 2131230863;
        public static int civics = 2131230864;
        public static int class_meeting = 2131230865;
        public static int dance = 2131230866;
        public static int dramatics = 2131230872;
        public static int english = 2131230873;
        public static int fragment_fourth_background = 2131230874;
        public static int french = 2131230875;
        public static int geography = 2131230876;
        public static int german = 2131230877;
        public static int history = 2131230878;
        public static int ic_launcher_background = 2131230883;
        public static int ic_launcher_foreground = 2131230884;
        public static int ic_launcher_foreground_ = 2131230885;
        public static int ic_launcher_foreground__ = 2131230886;
        public static int ic_refresh = 2131230894;
        public static int it = 2131230896;
        public static int literature = 2131230897;
        public static int map_szentkiralyi = 2131230909;
        public static int maths = 2131230920;
        public static int media = 2131230921;
        public static int music = 2131230959;
        public static int pe = 2131230973;
        public static int physics = 2131230974;
        public static int social_studies = 2131230975;
        public static int spanish = 2131230976;
        public static int spinner_background = 2131230977;
        public static int table_field_background = 2131230978;

        private drawable() {}
    }
    public static final class font {
        public static int rubik = 2131296256;
        public static int rubik_black = 2131296257;
        public static int rubik_black_italic = 2131296258;
        public static int rubik_bold = 2131296259;
        public static int rubik_bold_italic = 2131296260;
        public static int rubik_extra_bold = 2131296261;
        public static int rubik_extra_bold_italic = 2131296262;
        public static int rubik_italic = 2131296263;
        public static int rubik_light = 2131296264;
        public static int rubik_light_italic = 2131296265;
        public static int rubik_medium = 2131296266;
        public static int rubik_medium_italic = 2131296267;
        public static int rubik_regular = 2131296268;
        public static int rubik_semi_bold = 2131296269;
        public static int rubik_semi_bold_italic = 2131296270;

        private font() {}
    }
    public static final class id {
        public static int FirstFragment = 2131361797;
        public static int FourthFragment = 2131361798;
        public static int SecondFragment = 2131361806;
        public static int ThirdFragment = 2131361809;
        public static int action_FirstFragment_to_SecondFragment = 2131361848;
        public static int action_FourthFragment_to_ThirdFragment = 2131361849;
        public static int action_SecondFragment_to_FirstFragment = 2131361850;
        public static int action_SecondFragment_to_ThirdFragment = 2131361851;
        public static int action_ThirdFragment_to_FourthFragment = 2131361852;
        public static int action_ThirdFragment_to_SecondFragment = 2131361853;
        public static int btn_back_to_top = 2131361902;
        public static int btn_refresh = 2131361903;
        public static int btn_to_fragment_first = 2131361904;
        public static int btn_to_fragment_second = 2131361905;
        public static int btn_to_fragment_third = 2131361906;
        public static int class_root = 2131361925;
        public static int class_schedule = 2131361926;
        public static int iv_lesson_icon = 2131362039;
        public static int iv_map = 2131362040;
        public static int nav_graph = 2131362117;
        public static int nav_host_fragment_content_main = 2131362119;
        public static int nested_scroll_view = 2131362127;
        public static int spn_class = 2131362232;
        public static int spn_day = 2131362233;
        public static int spn_hour = 2131362234;
        public static int table_data = 2131362256;
        public static int title_row = 2131362289;
        public static int toolbar = 2131362292;
        public static int tr_building = 2131362296;
        public static int tr_floor = 2131362297;
        public static int tr_room = 2131362298;
        public static int tv_building = 2131362307;
        public static int tv_classroom_name = 2131362308;
        public static int tv_error = 2131362309;
        public static int tv_floor = 2131362310;
        public static int tv_lesson = 2131362311;
        public static int tv_room = 2131362312;
        public static int tv_teacher = 2131362313;
        public static int tv_title = 2131362314;

        private id() {}
    }
    public static final class layout {
        public static int activity_main = 2131558428;
        public static int class_card_template = 2131558429;
        public static int content_main = 2131558430;
        public static int fragment_first = 2131558447;
        public static int fragment_fourth = 2131558448;
        public static int fragment_second = 2131558449;
        public static int fragment_second_old = 2131558450;
        public static int fragment_third = 2131558451;
        public static int schedule_day = 2131558518;
        public static int schedule_lesson = 2131558519;
        public static int schedule_top_row = 2131558520;
        public static int spinner_dropdown_view = 2131558524;
        public static int spinner_item = 2131558525;
        public static int spinner_item_thin = 2131558526;

        private layout() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {}
    }
    public static final class navigation {
        public static int nav_graph = 2131755008;

        private navigation() {}
    }
    public static final class string {
        public static int app_name = 2131886108;
        public static int art = 2131886110;
        public static int ballroom_dancing = 2131886111;
        public static int biology = 2131886112;
        public static int biology_hygiene = 2131886113;
        public static int building_c = 2131886120;
        public static int building_d = 2131886121;
        public static int building_f = 2131886122;
        public static int building_i = 2131886123;
        public static int building_main = 2131886124;
        public static int building_r = 2131886125;
        public static int building_szentkiralyi = 2131886126;
        public static int chemistry = 2131886130;
        public static int chinese = 2131886131;
        public static int civics = 2131886132;
        public static int class_meeting = 2131886133;
        public static int dance = 2131886135;
        public static int day_friday = 2131886136;
        public static int day_monday = 2131886137;
        public static int day_thursday = 2131886138;
        public static int day_tuesday = 2131886139;
        public static int day_wednesday = 2131886140;
        public static int dramatics = 2131886142;
        public static int english = 2131886143;
        public static int error_no_classroom = 2131886146;
        public static int error_no_classroom_full = 2131886147;
        public static int error_no_lesson = 2131886148;
        public static int floor_0 = 2131886152;
        public static int floor_1 = 2131886153;
        public static int floor_2 = 2131886154;
        public static int floor_3 = 2131886155;
        public static int floor_b = 2131886156;
        public static int fragment_class_schedule_title = 2131886157;
        public static int fragment_current_lesson_title = 2131886158;
        public static int fragment_map_title = 2131886159;
        public static int fragment_select_class_title = 2131886160;
        public static int french = 2131886161;
        public static int geography = 2131886162;
        public static int german = 2131886163;
        public static int history = 2131886165;
        public static int it = 2131886167;
        public static int lesson_eight = 2131886169;
        public static int lesson_fifth = 2131886170;
        public static int lesson_first = 2131886171;
        public static int lesson_fourth = 2131886172;
        public static int lesson_second = 2131886173;
        public static int lesson_seventh = 2131886174;
        public static int lesson_sixth = 2131886175;
        public static int lesson_third = 2131886176;
        public static int literature = 2131886177;
        public static int lorem_ipsum = 2131886178;
        public static int lorem_ipsum_short = 2131886179;
        public static int map_title_building = 2131886195;
        public static int map_title_classroom = 2131886196;
        public static int map_title_floor = 2131886197;
        public static int maths = 2131886220;
        public static int media = 2131886221;
        public static int music = 2131886284;
        public static int next = 2131886287;
        public static int pe = 2131886293;
        public static int physics = 2131886294;
        public static int previous = 2131886295;
        public static int schedule_title_classroom = 2131886296;
        public static int schedule_title_day = 2131886297;
        public static int schedule_title_hour = 2131886298;
        public static int schedule_title_lesson = 2131886299;
        public static int schedule_title_teacher = 2131886300;
        public static int social_studies = 2131886307;
        public static int spanish = 2131886308;

        private string() {}
    }
    public static final class style {
        public static int Base_Theme_TrefortKertGO = 2131951730;
        public static int LessonCard = 2131951901;
        public static int Theme_TrefortKertGO = 2131952239;

        private style() {}
    }
    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {}
    }
}
