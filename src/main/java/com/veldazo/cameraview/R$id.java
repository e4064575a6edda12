/*
 * Holds a table of named int ids as public static final fields of one final class with no methods,
 * so other classes simply read the fields. Most fields carry their number in the declaration and
 * are therefore compile-time constants. Nineteen are declared blank and get their numbers in the
 * static block near the end, which runs when one of them is first read. As listed, the names run
 * in character-code order, with capital letters before lowercase ones, and the values rise with
 * them but have gaps. The private constructor keeps outside code from creating instances.
 */
package com.veldazo.cameraview;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Attaches one fixed string to the class through an annotation type imported from another package;
 * nothing in this class reads that value.
 */
@ModuleAnnotation("d825e7a3272a61edb7ea4bee06f6528cd863213f")
public final class R$id {
  /**
   * A field with an initializer, like this one, is a constant variable. Each class that names it
   * gets the number copied in when that class is compiled, so a changed value here is not seen by
   * those classes until they are recompiled. Reading such a field also does not start this class's
   * static initialization.
   */
  public static final int BOTTOM_END=0x7f080002;

  public static final int BOTTOM_START=0x7f080003;

  /**
   * The four BaseQuickAdapter entries take the consecutive values 0x7f080004 to 0x7f080007,
   * continuing directly from BOTTOM_START at 0x7f080003.
   */
  public static final int BaseQuickAdapter_databinding_support=0x7f080004;

  public static final int BaseQuickAdapter_dragging_support=0x7f080005;

  public static final int BaseQuickAdapter_swiping_support=0x7f080006;

  public static final int BaseQuickAdapter_viewholder_support=0x7f080007;

  /**
   * The value jumps from 0x7f080007 on the previous field to 0x7f08000c here, skipping four
   * numbers. Neighbouring fields cannot be assumed to differ by one, so an id has to be taken from
   * its own named field rather than worked out from another one.
   */
  public static final int FixedBehind=0x7f08000c;

  public static final int FixedFront=0x7f08000d;

  public static final int MatchLayout=0x7f08000f;

  /**
   * NO_DEBUG and the three SHOW_ entries below are plain ints, not distinct bits, so combining
   * them with bitwise OR gives no separable result. For example, SHOW_ALL | SHOW_PATH is
   * 0x7f080013 | 0x7f080014 = 0x7f080017, which is exactly the value of Scale.
   */
  public static final int NO_DEBUG=0x7f080010;

  public static final int RelativeLayout1=0x7f080011;

  public static final int SHOW_ALL=0x7f080013;

  public static final int SHOW_PATH=0x7f080014;

  public static final int SHOW_PROGRESS=0x7f080015;

  /**
   * Case alone tells names apart: Scale here, at 0x7f080017, and scale further down, at
   * 0x7f0803f2, are two separate fields with different numbers. Mixing them up in a comparison
   * would compile but would never match.
   */
  public static final int Scale=0x7f080017;

  public static final int TOP_END=0x7f080018;

  public static final int TOP_START=0x7f080019;

  public static final int Translate=0x7f08001b;

  /**
   * The value jumps from Translate's 0x7f08001b to 0x7f080020, so four more numbers are absent
   * between the capitalised entries and the lowercase ones.
   */
  public static final int accelerate=0x7f080020;

  public static final int accessibility_action_clickable_span=0x7f080021;

  /**
   * The 32 entries from _0 to _31 are sorted by their names as text, not by the number at the end.
   * _1 is 0x7f080023 and _10 comes next at 0x7f080024, while _2 is 0x7f08002e, eleven above _1. An
   * index therefore cannot be turned into one of these ids by adding it to the id of _0; each
   * number has to be mapped to its own field.
   */
  public static final int accessibility_custom_action_0=0x7f080022;

  public static final int accessibility_custom_action_1=0x7f080023;

  public static final int accessibility_custom_action_10=0x7f080024;

  public static final int accessibility_custom_action_11=0x7f080025;

  public static final int accessibility_custom_action_12=0x7f080026;

  public static final int accessibility_custom_action_13=0x7f080027;

  public static final int accessibility_custom_action_14=0x7f080028;

  public static final int accessibility_custom_action_15=0x7f080029;

  public static final int accessibility_custom_action_16=0x7f08002a;

  public static final int accessibility_custom_action_17=0x7f08002b;

  public static final int accessibility_custom_action_18=0x7f08002c;

  public static final int accessibility_custom_action_19=0x7f08002d;

  /**
   * _2 sits between _19 and _20 because "2" sorts after "19" and before "20" as text, which is why
   * its value lands eleven places past _1.
   */
  public static final int accessibility_custom_action_2=0x7f08002e;

  public static final int accessibility_custom_action_20=0x7f08002f;

  public static final int accessibility_custom_action_21=0x7f080030;

  public static final int accessibility_custom_action_22=0x7f080031;

  public static final int accessibility_custom_action_23=0x7f080032;

  public static final int accessibility_custom_action_24=0x7f080033;

  public static final int accessibility_custom_action_25=0x7f080034;

  public static final int accessibility_custom_action_26=0x7f080035;

  public static final int accessibility_custom_action_27=0x7f080036;

  public static final int accessibility_custom_action_28=0x7f080037;

  public static final int accessibility_custom_action_29=0x7f080038;

  public static final int accessibility_custom_action_3=0x7f080039;

  public static final int accessibility_custom_action_30=0x7f08003a;

  public static final int accessibility_custom_action_31=0x7f08003b;

  public static final int accessibility_custom_action_4=0x7f08003c;

  public static final int accessibility_custom_action_5=0x7f08003d;

  public static final int accessibility_custom_action_6=0x7f08003e;

  public static final int accessibility_custom_action_7=0x7f08003f;

  public static final int accessibility_custom_action_8=0x7f080040;

  /**
   * _9 ends the run with the highest value, 0x7f080041, even though _31 has the largest suffix. A
   * loop over suffixes 0 to 31 would therefore visit ids that go up and down.
   */
  public static final int accessibility_custom_action_9=0x7f080041;

  /**
   * action (0x7f080042) and action0 (0x7f080043) are separate neighbouring ids; the trailing digit
   * does not make action0 an alias or an offset of action.
   */
  public static final int action=0x7f080042;

  public static final int action0=0x7f080043;

  public static final int action_bar=0x7f080044;

  public static final int action_bar_activity_content=0x7f080045;

  public static final int action_bar_container=0x7f080046;

  public static final int action_bar_root=0x7f080047;

  public static final int action_bar_spinner=0x7f080048;

  public static final int action_bar_subtitle=0x7f080049;

  public static final int action_bar_title=0x7f08004a;

  public static final int action_container=0x7f08004b;

  public static final int action_context_bar=0x7f08004c;

  public static final int action_divider=0x7f08004d;

  public static final int action_image=0x7f08004e;

  public static final int action_menu_divider=0x7f08004f;

  public static final int action_menu_presenter=0x7f080050;

  public static final int action_mode_bar=0x7f080051;

  public static final int action_mode_bar_stub=0x7f080052;

  public static final int action_mode_close_button=0x7f080053;

  public static final int action_text=0x7f080054;

  public static final int actionbarLayoutId=0x7f080055;

  public static final int actions=0x7f080056;

  public static final int activity_chooser_view_content=0x7f080057;

  public static final int ad_full_id=0x7f080058;

  public static final int ad_small_id=0x7f080059;

  public static final int ad_time=0x7f08005a;

  public static final int add=0x7f08005b;

  public static final int alertTitle=0x7f08005f;

  public static final int aligned=0x7f080060;

  public static final int all=0x7f080061;

  public static final int allsize_textview=0x7f080062;

  public static final int always=0x7f080063;

  public static final int animateToEnd=0x7f080064;

  public static final int animateToStart=0x7f080065;

  public static final int app_video_brightness=0x7f080067;

  public static final int app_video_brightness_box=0x7f080068;

  public static final int app_video_brightness_icon=0x7f080069;

  public static final int appsize_textview=0x7f08006a;

  public static final int asConfigured=0x7f08006c;

  public static final int async=0x7f08006d;

  public static final int auto=0x7f08006e;

  public static final int autoComplete=0x7f08006f;

  public static final int autoCompleteToEnd=0x7f080070;

  public static final int autoCompleteToStart=0x7f080071;

  public static final int back=0x7f080072;

  public static final int back_tiny=0x7f080074;

  public static final int bannerContainer=0x7f080076;

  public static final int bannerDefaultImage=0x7f080077;

  public static final int bannerTitle=0x7f080078;

  public static final int bannerViewPager=0x7f080079;

  public static final int banner_body=0x7f08007a;

  public static final int banner_content_root=0x7f08007b;

  public static final int banner_image=0x7f08007c;

  public static final int banner_image_only=0x7f08007d;

  public static final int banner_root=0x7f08007e;

  public static final int banner_text_container=0x7f08007f;

  public static final int banner_title=0x7f080080;

  public static final int baseline=0x7f080082;

  public static final int battery_level=0x7f080083;

  public static final int battery_time_layout=0x7f080084;

  public static final int beginning=0x7f080086;

  public static final int blocking=0x7f080089;

  public static final int bottom=0x7f08008a;

  /**
   * bottomLine (0x7f08008b) and bottom_line (0x7f08008c) differ only by a capital letter and an
   * underscore, yet they are distinct ids. The same holds for bottom_progress and
   * bottom_progressbar just below.
   */
  public static final int bottomLine=0x7f08008b;

  public static final int bottom_line=0x7f08008c;

  public static final int bottom_progress=0x7f08008d;

  public static final int bottom_progressbar=0x7f08008e;

  public static final int bottom_seek_progress=0x7f08008f;

  public static final int bottom_to_top=0x7f080090;

  public static final int bounce=0x7f080091;

  public static final int brightness_progressbar=0x7f080092;

  public static final int btnCancel=0x7f08009a;

  public static final int btnCheck=0x7f08009b;

  public static final int btnSubmit=0x7f08009c;

  /**
   * btnCancel (0x7f08009a) and btn_cancel (0x7f08009d) are different ids, with btnCheck and
   * btnSubmit sorted between them because 'C' and 'S' come before '_'.
   */
  public static final int btn_cancel=0x7f08009d;

  public static final int btn_commit=0x7f08009e;

  /**
   * This field is declared without a value; it is a blank final that the static block assigns
   * 0x7f0800a0. Unlike the inline fields it is not a compile-time constant, so it cannot be used
   * as a switch case label or as an annotation element value. Every read fetches it from this
   * class at run time, and the first such read triggers the static block.
   */
  public static final int btn_record_del;

  /**
   * Blank final like the field above. It and the four fields after it receive 0x7f0800a3 to
   * 0x7f0800a7 in the static block, which sit just below buttonPanel's inline 0x7f0800a8. Both
   * ways of assigning a value therefore still form one rising sequence.
   */
  public static final int buttonBeau;

  public static final int buttonFilter;

  public static final int buttonFlash;

  public static final int buttonHome;

  public static final int buttonMenu;

  /**
   * buttonPanel keeps an inline value between two groups filled by the static block. It is
   * therefore copied into callers while its neighbours are read at run time. Moving a field from
   * one style to the other changes whether callers see an edited number without being recompiled.
   */
  public static final int buttonPanel=0x7f0800a8;

  /**
   * button_ChangeCamera and button_capture get 0x7f0800a9 and 0x7f0800aa in the static block,
   * which fills the slots between buttonPanel and button_finished at 0x7f0800ab.
   */
  public static final int button_ChangeCamera;

  public static final int button_capture;

  public static final int button_finished=0x7f0800ab;

  public static final int buttonsLayout=0x7f0800ac;

  /**
   * cameraView (0x7f0800ae, set in the static block) and camera_view (0x7f0800b6, inline) are
   * separate ids despite their near-identical names, eight apart. A comparison against one never
   * matches the other.
   */
  public static final int cameraView;

  /**
   * From camera_cancal to camera_view the values run without a gap, from 0x7f0800af to 0x7f0800b6,
   * but the styles alternate. camera_dropcontent, camera_title and camera_view are constants
   * copied into callers; camera_cancal, camera_mergevideo_showprogress, camera_ok, camera_rl_focus
   * and camera_toptitle are read from this class at run time.
   */
  public static final int camera_cancal;

  public static final int camera_dropcontent=0x7f0800b0;

  public static final int camera_mergevideo_showprogress;

  public static final int camera_ok;

  public static final int camera_rl_focus;

  public static final int camera_title=0x7f0800b4;

  public static final int camera_toptitle;

  public static final int camera_view=0x7f0800b6;

  public static final int cancel_action=0x7f0800b8;

  public static final int cancel_bg=0x7f0800b9;

  public static final int cancel_button=0x7f0800ba;

  public static final int cancel_imageview=0x7f0800bb;

  public static final int capture_layout=0x7f0800bd;

  public static final int cb_original=0x7f0800c3;

  public static final int center=0x7f0800c6;

  /**
   * centerCrop (0x7f0800c7) and center_crop (0x7f0800c9) are distinct, as are centerInside
   * (0x7f0800c8) and center_inside (0x7f0800cb). The two spellings interleave in the sort order
   * rather than sitting side by side.
   */
  public static final int centerCrop=0x7f0800c7;

  public static final int centerInside=0x7f0800c8;

  public static final int center_crop=0x7f0800c9;

  public static final int center_inside=0x7f0800cb;

  public static final int chain=0x7f0800cd;

  public static final int check=0x7f0800cf;

  public static final int checkbox=0x7f0800d0;

  public static final int checked=0x7f0800d1;

  public static final int chip=0x7f0800d2;

  public static final int chip1=0x7f0800d3;

  public static final int chip2=0x7f0800d4;

  public static final int chip3=0x7f0800d5;

  public static final int chip_group=0x7f0800d6;

  public static final int chronometer=0x7f0800d7;

  public static final int circleIndicator=0x7f0800d8;

  public static final int clarity=0x7f0800da;

  public static final int clear_text=0x7f0800db;

  public static final int collapseActionView=0x7f0800df;

  public static final int column=0x7f0800e0;

  public static final int column_reverse=0x7f0800e1;

  public static final int confirm_button=0x7f0800e3;

  public static final int container=0x7f0800e4;

  public static final int content=0x7f0800e5;

  public static final int contentPanel=0x7f0800e6;

  public static final int content_container=0x7f0800e7;

  public static final int content_layout=0x7f0800e8;

  public static final int content_textview=0x7f0800e9;

  public static final int controls_shadow=0x7f0800ea;

  public static final int controls_wrapper=0x7f0800eb;

  public static final int coordinator=0x7f0800ec;

  public static final int cos=0x7f0800ed;

  public static final int current=0x7f0800f4;

  public static final int current_scene=0x7f0800f5;

  public static final int custom=0x7f0800f6;

  public static final int customPanel=0x7f0800f7;

  public static final int cut=0x7f0800f8;

  public static final int date_picker_actions=0x7f0800fa;

  public static final int day=0x7f0800fb;

  public static final int decelerate=0x7f0800fc;

  public static final int decelerateAndComplete=0x7f0800fd;

  public static final int decor_content_parent=0x7f0800fe;

  public static final int default_activity_button=0x7f0800ff;

  public static final int deltaRelative=0x7f080101;

  public static final int design_bottom_sheet=0x7f080103;

  public static final int design_menu_item_action_area=0x7f080104;

  public static final int design_menu_item_action_area_stub=0x7f080105;

  public static final int design_menu_item_text=0x7f080106;

  public static final int design_navigation_view=0x7f080107;

  public static final int dialog_button=0x7f080108;

  public static final int disableHome=0x7f08010d;

  public static final int divider=0x7f080111;

  public static final int download_info_progress=0x7f080112;

  public static final int dragDown=0x7f080116;

  public static final int dragEnd=0x7f080117;

  public static final int dragLeft=0x7f080118;

  public static final int dragRight=0x7f080119;

  public static final int dragStart=0x7f08011a;

  public static final int dragUp=0x7f08011b;

  public static final int dropdown_menu=0x7f08011d;

  public static final int duration_image_tip=0x7f08011f;

  public static final int duration_progressbar=0x7f080120;

  public static final int easeIn=0x7f080121;

  public static final int easeInOut=0x7f080122;

  public static final int easeOut=0x7f080123;

  public static final int edit_query=0x7f080124;

  public static final int enable_service_text=0x7f080127;

  public static final int end=0x7f080128;

  public static final int end_padder=0x7f080129;

  /**
   * The value jumps from end_padder's 0x7f080129 to 0x7f080155, so 43 numbers in between are
   * absent from this class. The exo_ entries that follow then run consecutively up to 0x7f08016a.
   */
  public static final int exo_ad_overlay=0x7f080155;

  public static final int exo_artwork=0x7f080156;

  public static final int exo_buffering=0x7f080157;

  public static final int exo_content_frame=0x7f080158;

  public static final int exo_controller=0x7f080159;

  public static final int exo_controller_placeholder=0x7f08015a;

  public static final int exo_duration=0x7f08015b;

  public static final int exo_error_message=0x7f08015c;

  public static final int exo_ffwd=0x7f08015d;

  public static final int exo_next=0x7f08015e;

  public static final int exo_overlay=0x7f08015f;

  public static final int exo_pause=0x7f080160;

  public static final int exo_play=0x7f080161;

  public static final int exo_position=0x7f080162;

  public static final int exo_prev=0x7f080163;

  public static final int exo_progress=0x7f080164;

  public static final int exo_repeat_toggle=0x7f080165;

  public static final int exo_rew=0x7f080166;

  public static final int exo_shuffle=0x7f080167;

  public static final int exo_shutter=0x7f080168;

  public static final int exo_subtitles=0x7f080169;

  public static final int exo_track_selection_view=0x7f08016a;

  public static final int expand_activities_button=0x7f08016b;

  public static final int expanded_menu=0x7f08016c;

  public static final int fade=0x7f08016f;

  public static final int fade_in=0x7f080170;

  public static final int fade_in_out=0x7f080171;

  public static final int fade_out=0x7f080172;

  public static final int fill=0x7f080174;

  public static final int filled=0x7f080177;

  public static final int first_image=0x7f080178;

  public static final int fit=0x7f080179;

  public static final int fit_center=0x7f08017b;

  public static final int fit_end=0x7f08017c;

  public static final int fit_start=0x7f08017d;

  public static final int fit_xy=0x7f08017e;

  public static final int fixed=0x7f080180;

  public static final int fixed_height=0x7f080181;

  public static final int fixed_width=0x7f080182;

  public static final int flex_end=0x7f080184;

  public static final int flex_start=0x7f080185;

  public static final int flip=0x7f080186;

  public static final int floating=0x7f080187;

  public static final int folder_list=0x7f080189;

  public static final int forever=0x7f08018a;

  public static final int front=0x7f080190;

  public static final int fullWebView=0x7f080191;

  public static final int full_id=0x7f080192;

  public static final int fullscreen=0x7f080193;

  public static final int ghost_view=0x7f080194;

  public static final int ghost_view_holder=0x7f080195;

  public static final int glide_custom_view_target_tag=0x7f080197;

  public static final int gone=0x7f080198;

  public static final int group_divider=0x7f08019e;

  public static final int group_layouttransition_backup=0x7f08019f;

  public static final int height=0x7f0801a7;

  public static final int hms_message_text=0x7f0801a9;

  public static final int hms_progress_bar=0x7f0801aa;

  public static final int hms_progress_text=0x7f0801ab;

  public static final int home=0x7f0801ac;

  public static final int homeAsUp=0x7f0801ad;

  public static final int honorRequest=0x7f0801ae;

  public static final int hour=0x7f0801af;

  public static final int ib_delete=0x7f0801b2;

  public static final int icon=0x7f0801b3;

  public static final int icon_group=0x7f0801b4;

  /**
   * Blank final that the static block sets to 0x7f0801b6. It follows icon_group at 0x7f0801b4, so
   * 0x7f0801b5 is absent from this class.
   */
  public static final int id_image;

  /**
   * id_recycler keeps an inline value between two static-block fields. Reading it does not
   * initialize the class, while reading id_image or id_rv_id does.
   */
  public static final int id_recycler=0x7f0801b7;

  public static final int id_rv_id;

  /**
   * id_seekBarLayout gets 0x7f0801b9 in the static block, and the id_tag_autolayout_ entries
   * continue inline from 0x7f0801ba, so this stretch has no gap across the change of style.
   */
  public static final int id_seekBarLayout;

  public static final int id_tag_autolayout_margin=0x7f0801ba;

  public static final int id_tag_autolayout_padding=0x7f0801bb;

  public static final int id_tag_autolayout_size=0x7f0801bc;

  public static final int ifRoom=0x7f0801bd;

  public static final int ignore=0x7f0801be;

  public static final int ignoreRequest=0x7f0801bf;

  /**
   * image (0x7f0801c0), imageView (0x7f0801c1), imgView (0x7f0801cb) and ivImage (0x7f0801e2) are
   * four unrelated ids with similar names. The right one has to be chosen by exact name.
   */
  public static final int image=0x7f0801c0;

  public static final int imageView=0x7f0801c1;

  public static final int image_flash=0x7f0801c2;

  public static final int image_preview=0x7f0801c3;

  public static final int image_switch=0x7f0801c4;

  public static final int image_view_crop=0x7f0801c5;

  public static final int image_view_logo=0x7f0801c6;

  public static final int image_view_state_aspect_ratio=0x7f0801c7;

  public static final int image_view_state_rotate=0x7f0801c8;

  public static final int image_view_state_scale=0x7f0801c9;

  public static final int imgRichpushBtnBack=0x7f0801ca;

  public static final int imgView=0x7f0801cb;

  public static final int indicatorInside=0x7f0801cf;

  public static final int info=0x7f0801d1;

  public static final int invisible=0x7f0801d3;

  public static final int italic=0x7f0801d4;

  public static final int item_touch_helper_previous_elevation=0x7f0801df;

  public static final int ivArrow=0x7f0801e1;

  public static final int ivImage=0x7f0801e2;

  public static final int ivPicture=0x7f0801e3;

  public static final int iv_back=0x7f0801eb;

  public static final int iv_close=0x7f0801f2;

  public static final int iv_cover=0x7f0801f8;

  public static final int iv_delete=0x7f0801fa;

  public static final int iv_dot=0x7f0801fb;

  public static final int iv_icon=0x7f080202;

  public static final int iv_photo=0x7f080213;

  public static final int iv_play=0x7f080214;

  public static final int iv_stop=0x7f080226;

  public static final int iv_video=0x7f080229;

  public static final int jumpToEnd=0x7f08022d;

  public static final int jumpToStart=0x7f08022e;

  public static final int jump_ad=0x7f08022f;

  public static final int jzvdStd=0x7f080230;

  public static final int labeled=0x7f080231;

  public static final int largeLabel=0x7f080232;

  public static final int layout=0x7f080234;

  public static final int layout_aspect_ratio=0x7f080235;

  public static final int layout_bottom=0x7f080238;

  public static final int layout_rotate_wheel=0x7f08023b;

  public static final int layout_scale_wheel=0x7f08023c;

  public static final int layout_top=0x7f08023d;

  public static final int layout_version_2=0x7f08023e;

  public static final int lbt=0x7f08023f;

  public static final int left=0x7f080240;

  public static final int left_back=0x7f080241;

  public static final int left_to_right=0x7f080242;

  public static final int line1=0x7f080246;

  public static final int line3=0x7f080248;

  public static final int linear=0x7f08024d;

  public static final int listMode=0x7f08024f;

  public static final int list_item=0x7f080250;

  public static final int load_more_load_end_view=0x7f080282;

  public static final int load_more_load_fail_view=0x7f080283;

  public static final int load_more_loading_view=0x7f080284;

  public static final int loading=0x7f080285;

  public static final int loading_progress=0x7f080286;

  public static final int loading_text=0x7f080287;

  public static final int lock_screen=0x7f080288;

  public static final int longImg=0x7f080289;

  public static final int margin=0x7f080298;

  public static final int marginBottom=0x7f080299;

  public static final int marginLeft=0x7f08029a;

  public static final int marginRight=0x7f08029b;

  public static final int marginTop=0x7f08029c;

  public static final int masked=0x7f08029e;

  public static final int matrix=0x7f08029f;

  public static final int maxHeight=0x7f0802a0;

  public static final int maxWidth=0x7f0802a1;

  public static final int media_actions=0x7f0802a2;

  public static final int menu_crop=0x7f0802a3;

  public static final int menu_loader=0x7f0802a4;

  public static final int message=0x7f0802a6;

  public static final int middle=0x7f0802a7;

  public static final int min=0x7f0802a9;

  public static final int minHeight=0x7f0802aa;

  public static final int minWidth=0x7f0802ab;

  public static final int mini=0x7f0802ad;

  public static final int mixed=0x7f0802b0;

  public static final int mode_in=0x7f0802b1;

  public static final int mode_out=0x7f0802b2;

  public static final int month=0x7f0802b3;

  public static final int month_grid=0x7f0802b4;

  public static final int month_navigation_bar=0x7f0802b5;

  public static final int month_navigation_fragment_toggle=0x7f0802b6;

  public static final int month_navigation_next=0x7f0802b7;

  public static final int month_navigation_previous=0x7f0802b8;

  public static final int month_title=0x7f0802b9;

  public static final int motion_base=0x7f0802ba;

  /**
   * The mtrl_ entries from here to mtrl_picker_title_text take 21 consecutive values, 0x7f0802bb
   * to 0x7f0802cf, one per field with no gap.
   */
  public static final int mtrl_calendar_day_selector_frame=0x7f0802bb;

  public static final int mtrl_calendar_days_of_week=0x7f0802bc;

  public static final int mtrl_calendar_frame=0x7f0802bd;

  public static final int mtrl_calendar_main_pane=0x7f0802be;

  public static final int mtrl_calendar_months=0x7f0802bf;

  public static final int mtrl_calendar_selection_frame=0x7f0802c0;

  public static final int mtrl_calendar_text_input_frame=0x7f0802c1;

  public static final int mtrl_calendar_year_selector_frame=0x7f0802c2;

  public static final int mtrl_card_checked_layer_id=0x7f0802c3;

  public static final int mtrl_child_content_container=0x7f0802c4;

  public static final int mtrl_internal_children_alpha_tag=0x7f0802c5;

  public static final int mtrl_motion_snapshot_view=0x7f0802c6;

  public static final int mtrl_picker_fullscreen=0x7f0802c7;

  public static final int mtrl_picker_header=0x7f0802c8;

  public static final int mtrl_picker_header_selection_text=0x7f0802c9;

  public static final int mtrl_picker_header_title_and_selection=0x7f0802ca;

  public static final int mtrl_picker_header_toggle=0x7f0802cb;

  public static final int mtrl_picker_text_input_date=0x7f0802cc;

  public static final int mtrl_picker_text_input_range_end=0x7f0802cd;

  public static final int mtrl_picker_text_input_range_start=0x7f0802ce;

  public static final int mtrl_picker_title_text=0x7f0802cf;

  public static final int multiply=0x7f0802d0;

  public static final int musicSeekBar=0x7f0802d1;

  public static final int name_layout=0x7f0802d3;

  public static final int name_textview=0x7f0802d4;

  public static final int navigation_header_container=0x7f0802d6;

  public static final int never=0x7f0802d8;

  public static final int none=0x7f0802db;

  public static final int normal=0x7f0802dc;

  public static final int notification_background=0x7f0802dd;

  public static final int notification_main_column=0x7f0802de;

  public static final int notification_main_column_container=0x7f0802df;

  public static final int nowrap=0x7f0802e0;

  public static final int numIndicator=0x7f0802e1;

  public static final int numIndicatorInside=0x7f0802e2;

  public static final int off=0x7f0802e3;

  public static final int on=0x7f0802e4;

  public static final int options1=0x7f0802e6;

  public static final int options2=0x7f0802e7;

  public static final int options3=0x7f0802e8;

  public static final int optionspicker=0x7f0802e9;

  public static final int outline=0x7f0802ea;

  public static final int outmost_container=0x7f0802eb;

  public static final int overlay_layout_params_backup=0x7f0802ec;

  public static final int overlay_view=0x7f0802ed;

  public static final int packed=0x7f0802ee;

  public static final int padding=0x7f0802ef;

  public static final int paddingBottom=0x7f0802f0;

  public static final int paddingLeft=0x7f0802f1;

  public static final int paddingRight=0x7f0802f2;

  public static final int paddingTop=0x7f0802f3;

  public static final int parallax=0x7f0802f9;

  public static final int parent=0x7f0802fa;

  public static final int parentMatrix=0x7f0802fb;

  public static final int parentPanel=0x7f0802fc;

  public static final int parentRelative=0x7f0802fd;

  public static final int parent_matrix=0x7f0802fe;

  public static final int password_toggle=0x7f0802ff;

  public static final int path=0x7f080300;

  public static final int pathRelative=0x7f080301;

  public static final int percent=0x7f080305;

  public static final int picture_id_preview=0x7f080306;

  public static final int picture_left_back=0x7f080307;

  public static final int picture_recycler=0x7f080308;

  public static final int picture_right=0x7f080309;

  public static final int picture_send=0x7f08030a;

  public static final int picture_title=0x7f08030b;

  public static final int picture_tv_cancel=0x7f08030c;

  public static final int picture_tv_img_num=0x7f08030d;

  public static final int picture_tv_ok=0x7f08030e;

  public static final int picture_tv_photo=0x7f08030f;

  public static final int picture_tv_video=0x7f080310;

  public static final int pin=0x7f080311;

  public static final int popLayoutId=0x7f080313;

  public static final int position=0x7f080314;

  /**
   * Blank final set to 0x7f080315 in the static block, between position at 0x7f080314 and
   * postLayout at 0x7f080316. It is the only one of these three that is not inlined into callers.
   */
  public static final int positionIcon;

  public static final int postLayout=0x7f080316;

  public static final int poster=0x7f080317;

  public static final int preview_image=0x7f080319;

  public static final int preview_layout=0x7f08031a;

  public static final int preview_pager=0x7f08031b;

  public static final int progress=0x7f08031d;

  public static final int progressBar=0x7f08031e;

  public static final int progress_bar_parent=0x7f08031f;

  public static final int progress_circular=0x7f080320;

  public static final int progress_horizontal=0x7f080321;

  /**
   * From pushPrograssBar at 0x7f080324 through push_root_view at 0x7f080344, 33 fields hold 33
   * consecutive values. The capital P in pushPrograssBar sorts before the underscore, which is why
   * it heads the run.
   */
  public static final int pushPrograssBar=0x7f080324;

  public static final int push_notification_banner_icon=0x7f080325;

  public static final int push_notification_banner_img=0x7f080326;

  public static final int push_notification_banner_layout=0x7f080327;

  public static final int push_notification_big_icon=0x7f080328;

  public static final int push_notification_content=0x7f080329;

  public static final int push_notification_content_one_line=0x7f08032a;

  public static final int push_notification_date=0x7f08032b;

  public static final int push_notification_dot=0x7f08032c;

  public static final int push_notification_fb_content=0x7f08032d;

  public static final int push_notification_fb_content_no_like1=0x7f08032e;

  public static final int push_notification_fb_content_no_like2=0x7f08032f;

  public static final int push_notification_fb_content_no_like3=0x7f080330;

  public static final int push_notification_fb_content_no_like4=0x7f080331;

  public static final int push_notification_for_bottom_margin=0x7f080332;

  public static final int push_notification_header_expand=0x7f080333;

  public static final int push_notification_header_neg_fb=0x7f080334;

  public static final int push_notification_layout_lefttop=0x7f080335;

  public static final int push_notification_layout_time=0x7f080336;

  public static final int push_notification_main_layout=0x7f080337;

  public static final int push_notification_null=0x7f080338;

  public static final int push_notification_small_icon=0x7f080339;

  public static final int push_notification_style_1=0x7f08033a;

  public static final int push_notification_style_1_banner_icon=0x7f08033b;

  public static final int push_notification_style_1_big_icon=0x7f08033c;

  public static final int push_notification_style_1_content=0x7f08033d;

  public static final int push_notification_style_1_date=0x7f08033e;

  public static final int push_notification_style_1_main_layout=0x7f08033f;

  public static final int push_notification_style_1_title=0x7f080340;

  public static final int push_notification_style_default=0x7f080341;

  public static final int push_notification_sub_title=0x7f080342;

  public static final int push_notification_title=0x7f080343;

  public static final int push_root_view=0x7f080344;

  public static final int radio=0x7f080345;

  public static final int rectangles=0x7f080369;

  public static final int replay_text=0x7f080375;

  public static final int retry_btn=0x7f080376;

  public static final int retry_layout=0x7f080377;

  public static final int reverseSawtooth=0x7f080378;

  public static final int right=0x7f080380;

  public static final int right_icon=0x7f080381;

  public static final int right_side=0x7f080382;

  public static final int right_to_left=0x7f080383;

  public static final int rlAlbum=0x7f080385;

  public static final int rlRichpushTitleBar=0x7f080386;

  public static final int rlSeekBar=0x7f080387;

  public static final int rl_bottom=0x7f08038f;

  public static final int rl_root=0x7f0803ae;

  public static final int root=0x7f0803be;

  public static final int rootView=0x7f0803bf;

  public static final int rootViewBg=0x7f0803c0;

  public static final int rotate_scroll_wheel=0x7f0803c2;

  public static final int rounded=0x7f0803c3;

  public static final int row=0x7f0803c4;

  public static final int row_index_key=0x7f0803c5;

  public static final int row_reverse=0x7f0803c6;

  public static final int runningTransitions=0x7f0803c7;

  public static final int rv_gallery=0x7f0803d6;

  public static final int rv_topbar=0x7f0803e7;

  public static final int save_non_transition_alpha=0x7f0803ef;

  public static final int save_overlay_view=0x7f0803f0;

  public static final int sawtooth=0x7f0803f1;

  /**
   * scale, at 0x7f0803f2, is a different field from Scale near the top, at 0x7f080017.
   */
  public static final int scale=0x7f0803f2;

  public static final int scale_scroll_wheel=0x7f0803f3;

  public static final int scene_layoutid_cache=0x7f0803f4;

  public static final int screen=0x7f0803f6;

  public static final int scrollIndicatorDown=0x7f0803f8;

  public static final int scrollIndicatorUp=0x7f0803f9;

  public static final int scrollView=0x7f0803fa;

  public static final int scroll_layout=0x7f0803fb;

  public static final int scrollable=0x7f0803fe;

  public static final int search_badge=0x7f0803ff;

  public static final int search_bar=0x7f080400;

  public static final int search_button=0x7f080401;

  public static final int search_close_btn=0x7f080402;

  public static final int search_edit_frame=0x7f080403;

  public static final int search_go_btn=0x7f080404;

  public static final int search_mag_icon=0x7f080405;

  public static final int search_plate=0x7f080406;

  public static final int search_src_text=0x7f080407;

  public static final int search_voice_btn=0x7f080408;

  public static final int second=0x7f080409;

  public static final int select_bar_layout=0x7f08040b;

  public static final int select_dialog_listview=0x7f08040c;

  public static final int selected=0x7f08040d;

  public static final int sequential=0x7f08040f;

  public static final int shortcut=0x7f080411;

  public static final int showCustom=0x7f080412;

  public static final int showHome=0x7f080413;

  public static final int showTitle=0x7f080414;

  public static final int sin=0x7f080415;

  public static final int size_layout=0x7f080416;

  public static final int slide=0x7f080418;

  public static final int smallLabel=0x7f080419;

  public static final int small_close=0x7f08041a;

  public static final int small_id=0x7f08041b;

  public static final int snackbar_action=0x7f08041c;

  public static final int snackbar_text=0x7f08041d;

  public static final int socialize_image_view=0x7f080420;

  public static final int socialize_text_view=0x7f080421;

  public static final int space_around=0x7f080422;

  public static final int space_between=0x7f080423;

  public static final int space_evenly=0x7f080424;

  public static final int spacer=0x7f080425;

  public static final int spherical_view=0x7f080426;

  public static final int spline=0x7f080427;

  public static final int split_action_bar=0x7f080428;

  public static final int spread=0x7f080429;

  public static final int spread_inside=0x7f08042a;

  public static final int square=0x7f08042b;

  public static final int src_atop=0x7f08042c;

  public static final int src_in=0x7f08042d;

  public static final int src_over=0x7f08042e;

  public static final int srl_classics_arrow=0x7f08042f;

  public static final int srl_classics_center=0x7f080430;

  public static final int srl_classics_progress=0x7f080431;

  public static final int srl_classics_title=0x7f080432;

  public static final int srl_classics_update=0x7f080433;

  public static final int standard=0x7f080434;

  public static final int start=0x7f080435;

  public static final int startHorizontal=0x7f080436;

  public static final int startVertical=0x7f080437;

  public static final int start_layout=0x7f080438;

  public static final int state_aspect_ratio=0x7f08043a;

  public static final int state_rotate=0x7f08043b;

  public static final int state_scale=0x7f08043c;

  public static final int staticLayout=0x7f08043d;

  public static final int staticPostLayout=0x7f08043e;

  public static final int status_bar_latest_event_content=0x7f08043f;

  public static final int stop=0x7f080440;

  public static final int stretch=0x7f080441;

  public static final int submenuarrow=0x7f080442;

  public static final int submit_area=0x7f080443;

  /**
   * surfaceView (0x7f080445) and surface_view (0x7f080447) are separate ids, with
   * surface_container between them.
   */
  public static final int surfaceView=0x7f080445;

  public static final int surface_container=0x7f080446;

  public static final int surface_view=0x7f080447;

  public static final int swipe=0x7f080448;

  public static final int tabMode=0x7f08044c;

  /**
   * The eight tag_ entries take the consecutive values 0x7f08044d to 0x7f080454.
   */
  public static final int tag_accessibility_actions=0x7f08044d;

  public static final int tag_accessibility_clickable_spans=0x7f08044e;

  public static final int tag_accessibility_heading=0x7f08044f;

  public static final int tag_accessibility_pane_title=0x7f080450;

  public static final int tag_screen_reader_focusable=0x7f080451;

  public static final int tag_transition_group=0x7f080452;

  public static final int tag_unhandled_key_event_manager=0x7f080453;

  public static final int tag_unhandled_key_listeners=0x7f080454;

  public static final int test_checkbox_android_button_tint=0x7f080456;

  public static final int test_checkbox_app_button_tint=0x7f080457;

  public static final int test_radiobutton_android_button_tint=0x7f080458;

  public static final int test_radiobutton_app_button_tint=0x7f080459;

  public static final int text=0x7f08045a;

  public static final int text2=0x7f08045b;

  public static final int textSize=0x7f08045d;

  public static final int textSpacerNoButtons=0x7f08045e;

  public static final int textSpacerNoTitle=0x7f08045f;

  public static final int text_input_end_icon=0x7f080461;

  public static final int text_input_start_icon=0x7f080462;

  public static final int text_view_crop=0x7f080463;

  public static final int text_view_rotate=0x7f080464;

  public static final int text_view_scale=0x7f080465;

  public static final int textinput_counter=0x7f080466;

  public static final int textinput_error=0x7f080467;

  public static final int textinput_helper_text=0x7f080468;

  public static final int textinput_placeholder=0x7f080469;

  public static final int textinput_prefix_text=0x7f08046a;

  public static final int textinput_suffix_text=0x7f08046b;

  /**
   * textureView (0x7f08046c) and texture_view (0x7f08046d) are adjacent but distinct ids.
   */
  public static final int textureView=0x7f08046c;

  public static final int texture_view=0x7f08046d;

  public static final int third_app_dl_progress_text=0x7f08046e;

  public static final int third_app_dl_progressbar=0x7f08046f;

  public static final int third_app_warn_text=0x7f080470;

  public static final int thumb=0x7f080471;

  public static final int time=0x7f080474;

  public static final int timepicker=0x7f080475;

  /**
   * title (0x7f080477), titleView (0x7f080479), tvTitle (0x7f080498) and tv_title (0x7f080591) are
   * four separate ids. Code matching on one does not match the others.
   */
  public static final int title=0x7f080477;

  public static final int titleDividerNoCustom=0x7f080478;

  public static final int titleView=0x7f080479;

  public static final int titleViewBg=0x7f08047a;

  public static final int title_template=0x7f08047d;

  public static final int together=0x7f08047f;

  public static final int toolbar=0x7f080481;

  public static final int toolbar_title=0x7f080482;

  public static final int top=0x7f080483;

  public static final int topPanel=0x7f080484;

  public static final int top_line=0x7f080485;

  public static final int top_to_bottom=0x7f080486;

  public static final int total=0x7f080487;

  public static final int touch_outside=0x7f080488;

  public static final int transitionAlpha=0x7f080489;

  public static final int transitionName=0x7f08048a;

  /**
   * transitionPosition (0x7f08048b) and transition_position (0x7f080491) are distinct, and the
   * same pattern repeats for transitionTransform and transition_transform.
   */
  public static final int transitionPosition=0x7f08048b;

  public static final int transitionTransform=0x7f08048e;

  public static final int transition_current_scene=0x7f08048f;

  public static final int transition_layout_save=0x7f080490;

  public static final int transition_position=0x7f080491;

  public static final int transition_scene_layoutid_cache=0x7f080492;

  public static final int transition_transform=0x7f080493;

  public static final int triangle=0x7f080494;

  public static final int tvCamera=0x7f080495;

  public static final int tvCheck=0x7f080496;

  public static final int tvRichpushTitle=0x7f080497;

  public static final int tvTitle=0x7f080498;

  /**
   * tv_PlayPause, tv_Quit and tv_Stop sort ahead of tv_brightness because capitals come before
   * lowercase letters. Their values 0x7f080499 to 0x7f08049b are followed by a jump to 0x7f0804b2.
   */
  public static final int tv_PlayPause=0x7f080499;

  public static final int tv_Quit=0x7f08049a;

  public static final int tv_Stop=0x7f08049b;

  public static final int tv_brightness=0x7f0804b2;

  public static final int tv_camera=0x7f0804b4;

  public static final int tv_cancel=0x7f0804b5;

  public static final int tv_confirm=0x7f0804c5;

  public static final int tv_content=0x7f0804c7;

  public static final int tv_current=0x7f0804ca;

  public static final int tv_duration=0x7f0804d5;

  public static final int tv_empty=0x7f0804d9;

  public static final int tv_folder_name=0x7f0804e7;

  public static final int tv_gif=0x7f0804f0;

  public static final int tv_img_num=0x7f0804fe;

  public static final int tv_isGif=0x7f080504;

  public static final int tv_long_chart=0x7f080516;

  public static final int tv_message=0x7f08051e;

  public static final int tv_msg=0x7f080526;

  public static final int tv_musicStatus=0x7f080528;

  public static final int tv_musicTime=0x7f080529;

  public static final int tv_musicTotal=0x7f08052a;

  public static final int tv_ok=0x7f080537;

  public static final int tv_photo=0x7f080540;

  public static final int tv_prompt=0x7f080550;

  public static final int tv_selected=0x7f08056b;

  public static final int tv_sign=0x7f080573;

  public static final int tv_title=0x7f080591;

  public static final int tv_volume=0x7f0805a7;

  /**
   * Last blank final in declaration order, set to 0x7f0805b2 in the static block. It sorts before
   * ucrop at 0x7f0805b3 because 'V' comes before 'c'. It is a different id from video (0x7f0805e0)
   * and video_view (0x7f0805e9).
   */
  public static final int uVideoView;

  public static final int ucrop=0x7f0805b3;

  public static final int ucrop_frame=0x7f0805b4;

  public static final int ucrop_photobox=0x7f0805b5;

  /**
   * The fourteen umeng_ entries take the consecutive values 0x7f0805b6 to 0x7f0805c3.
   */
  public static final int umeng_back=0x7f0805b6;

  public static final int umeng_del=0x7f0805b7;

  public static final int umeng_image_edge=0x7f0805b8;

  public static final int umeng_share_btn=0x7f0805b9;

  public static final int umeng_share_icon=0x7f0805ba;

  public static final int umeng_socialize_follow=0x7f0805bb;

  public static final int umeng_socialize_follow_check=0x7f0805bc;

  public static final int umeng_socialize_share_bottom_area=0x7f0805bd;

  public static final int umeng_socialize_share_edittext=0x7f0805be;

  public static final int umeng_socialize_share_titlebar=0x7f0805bf;

  public static final int umeng_socialize_share_word_num=0x7f0805c0;

  public static final int umeng_socialize_titlebar=0x7f0805c1;

  public static final int umeng_title=0x7f0805c2;

  public static final int umeng_web_title=0x7f0805c3;

  public static final int unchecked=0x7f0805c4;

  public static final int uniform=0x7f0805c5;

  public static final int unlabeled=0x7f0805c6;

  public static final int up=0x7f0805c7;

  public static final int useLogo=0x7f0805c9;

  public static final int v=0x7f0805ca;

  public static final int v21=0x7f0805cc;

  public static final int version_layout=0x7f0805dd;

  public static final int version_textview=0x7f0805de;

  public static final int video=0x7f0805e0;

  public static final int video_current_time=0x7f0805e2;

  public static final int video_item=0x7f0805e4;

  public static final int video_line=0x7f0805e5;

  public static final int video_play_preview=0x7f0805e6;

  public static final int video_quality_wrapper_area=0x7f0805e8;

  public static final int video_view=0x7f0805e9;

  public static final int viewBorder=0x7f0805ea;

  public static final int view_offset_helper=0x7f0805ed;

  public static final int view_overlay=0x7f0805ee;

  public static final int visible=0x7f0805f1;

  public static final int volume_image_tip=0x7f0805f2;

  public static final int volume_progressbar=0x7f0805f3;

  public static final int vp=0x7f0805f4;

  /**
   * webView (0x7f0805f7), fullWebView (0x7f080191) and wvPopwin (0x7f080606) are separate ids.
   */
  public static final int webView=0x7f0805f7;

  public static final int when_playing=0x7f0805f9;

  public static final int widget_container=0x7f0805fb;

  public static final int width=0x7f0805fc;

  public static final int withText=0x7f0805fd;

  public static final int withinBounds=0x7f0805fe;

  public static final int wrap=0x7f0805ff;

  public static final int wrap_content=0x7f080600;

  public static final int wrap_reverse=0x7f080601;

  public static final int wrapper_controls=0x7f080602;

  public static final int wrapper_reset_rotate=0x7f080603;

  public static final int wrapper_rotate_by_angle=0x7f080604;

  public static final int wrapper_states=0x7f080605;

  public static final int wvPopwin=0x7f080606;

  public static final int year=0x7f080607;

  public static final int zero_corner_chip=0x7f080608;

  /**
   * zoom closes the list at 0x7f080609. Every literal in this class begins with 0x7f08 and is
   * below 0x80000000, so each value is a positive int and none is zero.
   */
  public static final int zoom=0x7f080609;

  static {
    // Runs once, when the class is initialized, which happens on the first read of any of the
    // nineteen blank finals. Each of them must be assigned exactly once here or the class does not
    // compile, so dropping a line means giving that field an inline value instead.
    btn_record_del = 0x7f0800a0;
    buttonBeau = 0x7f0800a3;
    buttonFilter = 0x7f0800a4;
    buttonFlash = 0x7f0800a5;
    buttonHome = 0x7f0800a6;
    buttonMenu = 0x7f0800a7;
    button_ChangeCamera = 0x7f0800a9;
    button_capture = 0x7f0800aa;
    // Giving cameraView its value here rather than in its declaration is what makes it a run-time
    // read, unlike the inline camera_view.
    cameraView = 0x7f0800ae;
    camera_cancal = 0x7f0800af;
    camera_mergevideo_showprogress = 0x7f0800b1;
    camera_ok = 0x7f0800b2;
    camera_rl_focus = 0x7f0800b3;
    camera_toptitle = 0x7f0800b5;
    // id_image, id_rv_id and id_seekBarLayout receive 0x7f0801b6, 0x7f0801b8 and 0x7f0801b9,
    // leaving 0x7f0801b7 to the inline id_recycler.
    id_image = 0x7f0801b6;
    id_rv_id = 0x7f0801b8;
    id_seekBarLayout = 0x7f0801b9;
    positionIcon = 0x7f080315;
    // No assignment in this block reads another field, so the order of these lines has no effect
    // on the resulting values.
    uVideoView = 0x7f0805b2;
  }

  /**
   * With this as the only constructor, outside code cannot create an instance, and together with
   * the final class nothing can extend it.
   */
  private R$id() {
  }
}
