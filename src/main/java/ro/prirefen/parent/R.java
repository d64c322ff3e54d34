package ro.prirefen.parent;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int error = 0x7f050065;
        public static int error_container = 0x7f050068;
        public static int green_100 = 0x7f05006b;
        public static int green_300 = 0x7f05006c;
        public static int green_50 = 0x7f05006d;
        public static int green_500 = 0x7f05006e;
        public static int green_700 = 0x7f05006f;
        public static int green_900 = 0x7f050070;
        public static int green_950 = 0x7f050071;
        public static int on_error = 0x7f0502e6;
        public static int on_surface_dark = 0x7f0502e7;
        public static int on_surface_light = 0x7f0502e8;
        public static int surface_dark = 0x7f0502f7;
        public static int surface_light = 0x7f0502f8;
        public static int white = 0x7f050301;

        private color() {}
    }

    public static final class drawable {
        public static int bg_drag_handle = 0x7f070079;
        public static int bg_nav_item = 0x7f07007a;
        public static int ic_copy = 0x7f0700a6;
        public static int ic_nav_children = 0x7f0700af;
        public static int ic_nav_home = 0x7f0700b0;
        public static int ic_nav_more = 0x7f0700b1;
        public static int ic_nav_tasks = 0x7f0700b2;
        public static int ic_notification = 0x7f0700b3;
        public static int logo_prirefen = 0x7f0700b5;
        public static int logo_prirefen_white = 0x7f0700b6;

        private drawable() {}
    }

    public static final class id {
        public static int bottom_nav = 0x7f080061;
        public static int btnGoToLogin = 0x7f080066;
        public static int btnGoToRegister = 0x7f080067;
        public static int btnLogin = 0x7f080068;
        public static int btnRegister = 0x7f080069;
        public static int btn_approve = 0x7f08006a;
        public static int btn_base_budget = 0x7f08006b;
        public static int btn_copy_code = 0x7f08006c;
        public static int btn_copy_link = 0x7f08006d;
        public static int btn_deactivate = 0x7f08006e;
        public static int btn_pair_code = 0x7f08006f;
        public static int btn_reject = 0x7f080070;
        public static int btn_set_pin = 0x7f080071;
        public static int btn_whatsapp = 0x7f080072;
        public static int childrenFragment = 0x7f080082;
        public static int etEmail = 0x7f0800c6;
        public static int etName = 0x7f0800c7;
        public static int etPassword = 0x7f0800c8;
        public static int et_child_age = 0x7f0800c9;
        public static int et_child_name = 0x7f0800ca;
        public static int et_minutes = 0x7f0800cb;
        public static int fab_add_child = 0x7f0800cf;
        public static int fab_add_task = 0x7f0800d0;
        public static int homeFragment = 0x7f0800f0;
        public static int item_about = 0x7f080102;
        public static int item_logout = 0x7f080103;
        public static int item_privacy = 0x7f080104;
        public static int item_terms = 0x7f080105;
        public static int ivLogo = 0x7f080107;
        public static int iv_photo_proof = 0x7f080108;
        public static int moreMenu = 0x7f08013b;
        public static int nav_graph = 0x7f080156;
        public static int progressBar = 0x7f08018e;
        public static int progress_budget = 0x7f08018f;
        public static int progress_loading = 0x7f080192;
        public static int rb_daily = 0x7f080195;
        public static int rb_once = 0x7f080196;
        public static int rb_weekly = 0x7f080197;
        public static int rg_frequency = 0x7f08019b;
        public static int row_child_selector = 0x7f0801a1;
        public static int rv_children = 0x7f0801a4;
        public static int rv_pending = 0x7f0801a5;
        public static int rv_tasks = 0x7f0801a6;
        public static int spinner_task = 0x7f0801d1;
        public static int switch_base_budget = 0x7f0801e7;
        public static int tasksFragment = 0x7f0801f6;
        public static int tilEmail = 0x7f080207;
        public static int tilName = 0x7f080208;
        public static int tilPassword = 0x7f080209;
        public static int til_minutes = 0x7f08020a;
        public static int tvGdpr = 0x7f08021b;
        public static int tvTagline = 0x7f08021c;
        public static int tv_app_url = 0x7f08021d;
        public static int tv_base_budget = 0x7f08021e;
        public static int tv_budget = 0x7f08021f;
        public static int tv_budget_minutes = 0x7f080220;
        public static int tv_category = 0x7f080221;
        public static int tv_child_age = 0x7f080222;
        public static int tv_child_name = 0x7f080223;
        public static int tv_children_label = 0x7f080224;
        public static int tv_frequency = 0x7f080225;
        public static int tv_greeting = 0x7f080226;
        public static int tv_minutes = 0x7f080227;
        public static int tv_no_children = 0x7f080228;
        public static int tv_no_pending = 0x7f080229;
        public static int tv_pairing_code = 0x7f08022a;
        public static int tv_selected_child = 0x7f08022b;
        public static int tv_task_name = 0x7f08022c;
        public static int tv_time_detail = 0x7f08022d;
        public static int tv_verify = 0x7f08022e;
        public static int view_pager = 0x7f080236;

        private id() {}
    }

    public static final class layout {
        public static int activity_login = 0x7f0b001c;
        public static int activity_main = 0x7f0b001d;
        public static int activity_register = 0x7f0b001e;
        public static int activity_splash = 0x7f0b001f;
        public static int bottom_sheet_more_menu = 0x7f0b0020;
        public static int dialog_activate_task = 0x7f0b0031;
        public static int dialog_add_child = 0x7f0b0032;
        public static int dialog_base_budget = 0x7f0b0033;
        public static int dialog_pairing_code = 0x7f0b0034;
        public static int fragment_children = 0x7f0b0035;
        public static int fragment_home = 0x7f0b0036;
        public static int fragment_tasks = 0x7f0b0037;
        public static int item_child = 0x7f0b003a;
        public static int item_child_home = 0x7f0b003b;
        public static int item_pending_task = 0x7f0b003c;
        public static int item_task = 0x7f0b003d;
        public static int item_task_header = 0x7f0b003e;

        private layout() {}
    }

    public static final class menu {
        public static int menu_bottom_nav = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 0x7f0f0000;

        private navigation() {}
    }

    public static final class string {
        public static int app_name = 0x7f12001c;
        public static int app_tagline = 0x7f12001d;
        public static int btn_activate = 0x7f120025;
        public static int btn_approve = 0x7f120026;
        public static int btn_close = 0x7f120027;
        public static int btn_copy_code = 0x7f120028;
        public static int btn_copy_link = 0x7f120029;
        public static int btn_login = 0x7f12002a;
        public static int btn_register = 0x7f12002b;
        public static int btn_reject = 0x7f12002c;
        public static int btn_save = 0x7f12002d;
        public static int btn_send_whatsapp = 0x7f12002e;
        public static int cd_app_logo = 0x7f120036;
        public static int cd_toggle_password = 0x7f120037;
        public static int error_email_invalid = 0x7f120050;
        public static int error_field_required = 0x7f120051;
        public static int error_network = 0x7f120053;
        public static int error_password_no_digit = 0x7f120054;
        public static int error_password_no_uppercase = 0x7f120055;
        public static int error_password_too_short = 0x7f120056;
        public static int frequency_anytime = 0x7f12005b;
        public static int frequency_daily = 0x7f12005c;
        public static int frequency_once = 0x7f12005d;
        public static int frequency_weekly = 0x7f12005e;
        public static int gcm_defaultSenderId = 0x7f12005f;
        public static int google_api_key = 0x7f120060;
        public static int google_app_id = 0x7f120061;
        public static int google_crash_reporting_api_key = 0x7f120062;
        public static int google_storage_bucket = 0x7f120063;
        public static int hint_child_age = 0x7f120065;
        public static int hint_child_name = 0x7f120066;
        public static int hint_minutes_reward = 0x7f120067;
        public static int hint_name = 0x7f120068;
        public static int label_email = 0x7f12006b;
        public static int label_frequency = 0x7f12006c;
        public static int label_install_link = 0x7f12006d;
        public static int label_name = 0x7f12006e;
        public static int label_password = 0x7f12006f;
        public static int label_pending_section = 0x7f120070;
        public static int label_select_task = 0x7f120071;
        public static int link_go_to_login = 0x7f120072;
        public static int link_go_to_register = 0x7f120073;
        public static int msg_copied = 0x7f12009a;
        public static int msg_no_pending = 0x7f12009b;
        public static int msg_notifications_denied_parent = 0x7f12009c;
        public static int msg_pairing_code = 0x7f12009d;
        public static int nav_children = 0x7f1200de;
        public static int nav_home = 0x7f1200df;
        public static int nav_tasks = 0x7f1200e0;
        public static int project_id = 0x7f1200e6;
        public static int subtitle_login = 0x7f1200ee;
        public static int subtitle_register = 0x7f1200ef;
        public static int title_add_child = 0x7f1200f0;
        public static int title_add_task = 0x7f1200f1;
        public static int title_login = 0x7f1200f2;
        public static int title_pairing_code = 0x7f1200f3;
        public static int title_register = 0x7f1200f4;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_PrirefenParent = 0x7f130078;
        public static int Nav_Prirefen = 0x7f130137;
        public static int Nav_Prirefen_Indicator = 0x7f130138;
        public static int Theme_PrirefenParent = 0x7f130274;
        public static int Theme_PrirefenParent_Splash = 0x7f130275;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
        public static int network_security_config = 0x7f150003;

        private xml() {}
    }
}
