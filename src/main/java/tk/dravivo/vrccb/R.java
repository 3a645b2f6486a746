package tk.dravivo.vrccb;

/**
 * Wrapper class for accessing application resources in a compile-time safe way.
 */
public final class R {

  private R() {
  }

  /**
   * The actual resources.
   */
  public static final class anim {

    /**
     * 0x7f010024
     */
    public static final int shake = 0x7f010024;

    private anim() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class array {

    /**
     * 0x7f030000
     */
    public static final int language = 0x7f030000;

    /**
     * 0x7f030001
     */
    public static final int languageValues = 0x7f030001;

    /**
     * 0x7f030002
     */
    public static final int speechLangCode = 0x7f030002;

    /**
     * 0x7f030003
     */
    public static final int speechLangValue = 0x7f030003;

    private array() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class color {

    /**
     * 0x7f060021
     */
    public static final int black = 0x7f060021;

    /**
     * 0x7f06006b
     */
    public static final int gray0 = 0x7f06006b;

    /**
     * 0x7f06006c
     */
    public static final int gray0_5 = 0x7f06006c;

    /**
     * 0x7f06006d
     */
    public static final int gray1 = 0x7f06006d;

    /**
     * 0x7f06006e
     */
    public static final int gray2 = 0x7f06006e;

    /**
     * 0x7f06006f
     */
    public static final int gray3 = 0x7f06006f;

    /**
     * 0x7f060070
     */
    public static final int gray4 = 0x7f060070;

    /**
     * 0x7f060071
     */
    public static final int green1 = 0x7f060071;

    /**
     * 0x7f060072
     */
    public static final int green2 = 0x7f060072;

    /**
     * 0x7f060073
     */
    public static final int green3 = 0x7f060073;

    /**
     * 0x7f060074
     */
    public static final int green4 = 0x7f060074;

    /**
     * 0x7f060075
     */
    public static final int green5 = 0x7f060075;

    /**
     * 0x7f060268
     */
    public static final int purple_200 = 0x7f060268;

    /**
     * 0x7f060269
     */
    public static final int purple_500 = 0x7f060269;

    /**
     * 0x7f06026a
     */
    public static final int purple_700 = 0x7f06026a;

    /**
     * 0x7f06026b
     */
    public static final int red0 = 0x7f06026b;

    /**
     * 0x7f06026c
     */
    public static final int red1 = 0x7f06026c;

    /**
     * 0x7f06026d
     */
    public static final int red2 = 0x7f06026d;

    /**
     * 0x7f06027a
     */
    public static final int teal1 = 0x7f06027a;

    /**
     * 0x7f06027b
     */
    public static final int teal_200 = 0x7f06027b;

    /**
     * 0x7f06027c
     */
    public static final int teal_700 = 0x7f06027c;

    /**
     * 0x7f06027f
     */
    public static final int white = 0x7f06027f;

    /**
     * 0x7f060280
     */
    public static final int yellow1 = 0x7f060280;

    /**
     * 0x7f060281
     */
    public static final int yellow2 = 0x7f060281;

    /**
     * 0x7f060282
     */
    public static final int yellow3 = 0x7f060282;

    private color() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class dimen {

    /**
     * 0x7f070052
     */
    public static final int bottombarheight = 0x7f070052;

    /**
     * 0x7f070093
     */
    public static final int fab_margin = 0x7f070093;

    private dimen() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class drawable {

    /**
     * 0x7f080074
     */
    public static final int appicontran = 0x7f080074;

    /**
     * 0x7f080099
     */
    public static final int gray_overlay = 0x7f080099;

    /**
     * 0x7f08009a
     */
    public static final int ic_baseline_arrow_back_24 = 0x7f08009a;

    /**
     * 0x7f08009b
     */
    public static final int ic_baseline_clear_24 = 0x7f08009b;

    /**
     * 0x7f08009c
     */
    public static final int ic_baseline_info_24 = 0x7f08009c;

    /**
     * 0x7f08009d
     */
    public static final int ic_baseline_info_24_black = 0x7f08009d;

    /**
     * 0x7f08009e
     */
    public static final int ic_baseline_mic_listen = 0x7f08009e;

    /**
     * 0x7f0800a1
     */
    public static final int ic_launcher_background = 0x7f0800a1;

    /**
     * 0x7f0800a2
     */
    public static final int ic_launcher_foreground = 0x7f0800a2;

    /**
     * 0x7f0800a6
     */
    public static final int ic_mic_black_off = 0x7f0800a6;

    /**
     * 0x7f0800ab
     */
    public static final int knuckles = 0x7f0800ab;

    /**
     * 0x7f0800f0
     */
    public static final int oscinstruction = 0x7f0800f0;

    /**
     * 0x7f0800f4
     */
    public static final int vrcappwhite = 0x7f0800f4;

    /**
     * 0x7f0800f5
     */
    public static final int youtube01 = 0x7f0800f5;

    /**
     * 0x7f0800f6
     */
    public static final int youtube02 = 0x7f0800f6;

    /**
     * 0x7f0800f7
     */
    public static final int youtube1 = 0x7f0800f7;

    /**
     * 0x7f0800f8
     */
    public static final int youtube2 = 0x7f0800f8;

    private drawable() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class id {

    /**
     * 0x7f090046
     */
    public static final int adView = 0x7f090046;

    /**
     * 0x7f09005b
     */
    public static final int autoclearSwitch = 0x7f09005b;

    /**
     * 0x7f09005c
     */
    public static final int backBtn = 0x7f09005c;

    /**
     * 0x7f090064
     */
    public static final int bottom_navigation = 0x7f090064;

    /**
     * 0x7f090072
     */
    public static final int card = 0x7f090072;

    /**
     * 0x7f09007c
     */
    public static final int chat_nav = 0x7f09007c;

    /**
     * 0x7f09007d
     */
    public static final int chatboxSwitch = 0x7f09007d;

    /**
     * 0x7f09008a
     */
    public static final int connectBtn = 0x7f09008a;

    /**
     * 0x7f09008b
     */
    public static final int connectionProgressBar = 0x7f09008b;

    /**
     * 0x7f0900d4
     */
    public static final int fragment_container_view = 0x7f0900d4;

    /**
     * 0x7f0900dd
     */
    public static final int grayOverlay = 0x7f0900dd;

    /**
     * 0x7f0900e2
     */
    public static final int hapticSwitch = 0x7f0900e2;

    /**
     * 0x7f0900e3
     */
    public static final int haptics_nav = 0x7f0900e3;

    /**
     * 0x7f0900f5
     */
    public static final int infoBtn = 0x7f0900f5;

    /**
     * 0x7f0900f8
     */
    public static final int ipAddrTV = 0x7f0900f8;

    /**
     * 0x7f0900f9
     */
    public static final int ipTV = 0x7f0900f9;

    /**
     * 0x7f090123
     */
    public static final int micButton = 0x7f090123;

    /**
     * 0x7f090124
     */
    public static final int micStatusTV = 0x7f090124;

    /**
     * 0x7f09012e
     */
    public static final int msgTV = 0x7f09012e;

    /**
     * 0x7f09012f
     */
    public static final int msgTVClear = 0x7f09012f;

    /**
     * 0x7f09016d
     */
    public static final int persistentSwitch = 0x7f09016d;

    /**
     * 0x7f09016f
     */
    public static final int portTV = 0x7f09016f;

    /**
     * 0x7f090175
     */
    public static final int prompt = 0x7f090175;

    /**
     * 0x7f090176
     */
    public static final int questBtn = 0x7f090176;

    /**
     * 0x7f090199
     */
    public static final int sendBtn = 0x7f090199;

    /**
     * 0x7f09019a
     */
    public static final int settings_nav = 0x7f09019a;

    /**
     * 0x7f0901ae
     */
    public static final int speechLangSpinner = 0x7f0901ae;

    /**
     * 0x7f0901bf
     */
    public static final int statusTV = 0x7f0901bf;

    /**
     * 0x7f0901e4
     */
    public static final int timeSwitch = 0x7f0901e4;

    /**
     * 0x7f0901e7
     */
    public static final int titleTextView = 0x7f0901e7;

    /**
     * 0x7f0901f4
     */
    public static final int translateFromSpinner = 0x7f0901f4;

    /**
     * 0x7f0901f5
     */
    public static final int translateSwitch = 0x7f0901f5;

    /**
     * 0x7f0901f6
     */
    public static final int translateToSpinner = 0x7f0901f6;

    /**
     * 0x7f0901f8
     */
    public static final int typingSwitch = 0x7f0901f8;

    /**
     * 0x7f090209
     */
    public static final int windowsBtn = 0x7f090209;

    private id() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class layout {

    /**
     * 0x7f0c001c
     */
    public static final int activity_about_me = 0x7f0c001c;

    /**
     * 0x7f0c001d
     */
    public static final int activity_home = 0x7f0c001d;

    /**
     * 0x7f0c001e
     */
    public static final int activity_main = 0x7f0c001e;

    /**
     * 0x7f0c0032
     */
    public static final int fragment_first = 0x7f0c0032;

    /**
     * 0x7f0c0033
     */
    public static final int fragment_first2 = 0x7f0c0033;

    /**
     * 0x7f0c0034
     */
    public static final int fragment_haptics = 0x7f0c0034;

    /**
     * 0x7f0c0035
     */
    public static final int fragment_settings = 0x7f0c0035;

    private layout() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class menu {

    /**
     * 0x7f0e0000
     */
    public static final int bottom_navigation_menu = 0x7f0e0000;

    private menu() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class mipmap {

    /**
     * 0x7f0f0000
     */
    public static final int ic_launcher = 0x7f0f0000;

    /**
     * 0x7f0f0001
     */
    public static final int ic_launcher_round = 0x7f0f0001;

    private mipmap() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class raw {

    /**
     * 0x7f110000
     */
    public static final int sent = 0x7f110000;

    private raw() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class string {

    /**
     * 0x7f12001c
     */
    public static final int app_name = 0x7f12001c;

    /**
     * 0x7f1200ac
     */
    public static final int preference_autoclear_key = 0x7f1200ac;

    /**
     * 0x7f1200ad
     */
    public static final int preference_file_key = 0x7f1200ad;

    /**
     * 0x7f1200ae
     */
    public static final int preference_ip_key = 0x7f1200ae;

    /**
     * 0x7f1200af
     */
    public static final int preference_typing_key = 0x7f1200af;

    /**
     * 0x7f1200b0
     */
    public static final int preference_translate_url_key = 0x7f1200b0;

    private string() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class style {

    /**
     * 0x7f130007
     */
    public static final int AppTheme = 0x7f130007;

    /**
     * 0x7f13024a
     */
    public static final int Theme_VRCApp = 0x7f13024a;

    private style() {
    }
  }


  /**
   * The actual resources.
   */
  public static final class xml {

    /**
     * 0x7f150000
     */
    public static final int backup_rules = 0x7f150000;

    /**
     * 0x7f150001
     */
    public static final int data_extraction_rules = 0x7f150001;

    private xml() {
    }
  }

}
