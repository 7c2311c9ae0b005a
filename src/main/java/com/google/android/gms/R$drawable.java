/*
 * Maps drawable resource names to fixed int identifiers, which code uses in place of the names
 * when it loads images. Every field is a static final int given a literal, so Java inlines it as a
 * compile-time constant into each class that reads it, and a new value reaches those classes only
 * once they are recompiled.
 */
package com.google.android.gms;

/**
 * Has no methods or instance fields, and its fields appear in ascending order of value, which here
 * matches their alphabetical order.
 */
public final class R$drawable {
  /**
   * Starts an unbroken run in which the 26 common and sign-in entries take every value from
   * 2130837755 through 2130837780, one per field.
   */
  public static final int common_full_open_on_phone = 2130837755;
  public static final int common_ic_googleplayservices = 2130837756;
  public static final int common_signin_btn_icon_dark = 2130837757;
  public static final int common_signin_btn_icon_disabled_dark = 2130837758;
  public static final int common_signin_btn_icon_disabled_focus_dark = 2130837759;
  public static final int common_signin_btn_icon_disabled_focus_light = 2130837760;
  public static final int common_signin_btn_icon_disabled_light = 2130837761;
  public static final int common_signin_btn_icon_focus_dark = 2130837762;
  public static final int common_signin_btn_icon_focus_light = 2130837763;
  public static final int common_signin_btn_icon_light = 2130837764;
  public static final int common_signin_btn_icon_normal_dark = 2130837765;
  public static final int common_signin_btn_icon_normal_light = 2130837766;
  public static final int common_signin_btn_icon_pressed_dark = 2130837767;
  public static final int common_signin_btn_icon_pressed_light = 2130837768;
  public static final int common_signin_btn_text_dark = 2130837769;
  public static final int common_signin_btn_text_disabled_dark = 2130837770;
  public static final int common_signin_btn_text_disabled_focus_dark = 2130837771;
  public static final int common_signin_btn_text_disabled_focus_light = 2130837772;
  public static final int common_signin_btn_text_disabled_light = 2130837773;
  public static final int common_signin_btn_text_focus_dark = 2130837774;
  public static final int common_signin_btn_text_focus_light = 2130837775;
  public static final int common_signin_btn_text_light = 2130837776;
  public static final int common_signin_btn_text_normal_dark = 2130837777;
  public static final int common_signin_btn_text_normal_light = 2130837778;
  public static final int common_signin_btn_text_pressed_dark = 2130837779;
  public static final int common_signin_btn_text_pressed_light = 2130837780;
  /**
   * The numbering jumps after the sign-in entries, and these four take 2130837990 through
   * 2130837993 in order.
   */
  public static final int ic_plusone_medium_off_client = 2130837990;
  public static final int ic_plusone_small_off_client = 2130837991;
  public static final int ic_plusone_standard_off_client = 2130837992;
  public static final int ic_plusone_tall_off_client = 2130837993;
  /**
   * The last two fields take 2130838086 and 2130838087, the highest values in this class.
   */
  public static final int powered_by_google_dark = 2130838086;
  public static final int powered_by_google_light = 2130838087;
}
