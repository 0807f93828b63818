/*
 * Holds fixed integer resource ids grouped by resource kind in nested classes. Within each group
 * the ids share their upper 16 bits, for example every Drawables value starts with 0x7f02. These
 * are compile-time constants, so Java inlines them into callers. If the app's build assigns
 * different ids, these values and every class that uses them must be updated and recompiled
 * together.
 */
package com.ixsatro.avplayer;

// copies of the app's resource ids
public final class ResourceIds
{
  /**
   * Ids for background and player-button images, each with a pressed-on and released-off variant.
   */
  public static final class Drawables
  {
    public static final int bg = 0x7f020006;
    public static final int btn_cut = 0x7f020008;
    public static final int btn_playerpause = 0x7f02000b;
    public static final int btn_playerpause_off = 0x7f02000c;
    public static final int btn_playerpause_on = 0x7f02000d;
    public static final int btn_playerplay = 0x7f02000e;
    public static final int btn_playerplay_off = 0x7f02000f;
    public static final int btn_playerplay_on = 0x7f020010;
    public static final int ic_crop_circle_normal = 0x7f020067;
    public static final int ic_crop_circle_pressed = 0x7f020068;
    public static final int ic_launcher = 0x7f020082;
  }

  /**
   * Ids for the activity margin dimensions.
   */
  public static final class Dimens
  {
    public static final int activity_horizontal_margin = 0x7f060000;
    public static final int activity_vertical_margin = 0x7f060014;
  }

  /**
   * Id of the playback layout container.
   */
  public static final class Ids
  {
    public static final int playRelativeLayout = 0x7f0a0043;
  }

  /**
   * Ids for the named colour resources.
   */
  public static final class Colors
  {
    public static final int black = 0x7f090001;
    public static final int blue = 0x7f090002;
    public static final int dark_gray = 0x7f09002c;
    public static final int gray = 0x7f09003a;
    public static final int green = 0x7f09003b;
    public static final int light_gray = 0x7f090040;
    public static final int red = 0x7f090047;
    public static final int transparent = 0x7f090048;
    public static final int white = 0x7f090061;
  }

  /**
   * Ids for the two activity layouts.
   */
  public static final class Layouts
  {
    public static final int activity_avplayer = 0x7f030005;
    public static final int activity_main = 0x7f030016;
  }

  /**
   * Ids for the base theme and the app theme.
   */
  public static final class Style
  {
    public static final int AppBaseTheme = 0x7f070000;
    public static final int AppTheme = 0x7f070003;
  }

  /**
   * Ids for the status and label text; entries are not sorted by value.
   */
  public static final class Strings
  {
    public static final int action_settings = 0x7f0c0001;
    public static final int app_name = 0x7f0c000a;
    public static final int connected = 0x7f0c0075;
    public static final int connecting = 0x7f0c0076;
    public static final int default_number = 0x7f0c007a;
    public static final int default_url = 0x7f0c007d;
    public static final int error = 0x7f0c00a0;
    public static final int hello_world = 0x7f0c00b4;
    public static final int none = 0x7f0c00d4;
    public static final int playing = 0x7f0c0105;
    public static final int stop = 0x7f0c0155;
    public static final int buffering = 0x7f0c0011;
    public static final int connect_url_fail = 0x7f0c0073;
    public static final int connect_url_timeout = 0x7f0c0074;
    public static final int finish = 0x7f0c00ad;
    public static final int live_btn_txt = 0x7f0c00be;
    public static final int paused = 0x7f0c00e1;
    public static final int vod_btn_txt = 0x7f0c01cf;
  }
}
