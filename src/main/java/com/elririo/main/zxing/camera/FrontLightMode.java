package com.elririo.main.zxing.camera;

import android.content.SharedPreferences;

/**
 * Enumerates settings of the preference controlling the front light.
 */
public enum FrontLightMode {
  /** Always on. */
  ON,
  /** On only when ambient light is low. */
  AUTO,
  /** Always off. */
  OFF;

  /**
   * Ignores the preferences and always returns OFF, so the front light is never turned on.
   */
  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
    return OFF;
  }
}
