/*
 * Formats a signed number of seconds as m:ss, or as h:mm:ss once a full hour is reached.
 */
package com.ixsatro.avplayer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TimeFormatter {
  static String formatTime(float seconds) {
    // The cast truncates toward zero, so -0.0005 s becomes 0 ms and prints without a sign. As an
    // example, 3725.5 s gives 3725500 ms, which yields sec 5, min 2 and hour 1, so "1:02:05"; 65 s
    // gives "1:05".
    long milliSeconds = (long)(seconds * 1000.0f);
    boolean isNegative = milliSeconds < 0 ? true : false;
    milliSeconds = Math.abs(milliSeconds);
    long leftMSeconds = milliSeconds;
    
    int sec = (int)((leftMSeconds / 1000) % 60);
    leftMSeconds /= 1000 * 60;
    int min = (int)(leftMSeconds % 60);
    leftMSeconds /= 60;
    int hour = (int)leftMSeconds;
    
    // Locale.US keeps the digits ASCII whatever the device locale, and the pattern "00" pads
    // minutes and seconds to two digits.
    DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance(Locale.US);
    formatter.applyPattern("00");

    String formattedTime = "";
    if (hour > 0)
      formattedTime += "" + hour + ":" + formatter.format(min) + ":" + formatter.format(sec);
    else
      formattedTime += "" + min + ":" + formatter.format(sec);
    
    if (isNegative == true)
      formattedTime = "-" + formattedTime;
    return formattedTime;
  }
}
