/*
 * Static screen and camera settings shared app-wide; of these, loadScreenMetrics writes only
 * screen width, height and density.
 */
package com.banking.controller;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;

public final class ScreenConfig {
   public static Camera.Size previewSize;
   public static RectF previewCropRect = null;
   public static RectF manualCropRect = null;
   public static int screenWidth = 0;
   public static int screenHeight = 0;
   public static float density = 0.0F;
   public static Rect checkRect;
   public static ArrayList<String> imageErrors = new ArrayList<>();
   public static Camera.Size pictureSize;
   /**
    * Size of the camera's preview frames, which the corner search reads.
    */
   public static int frameWidth = 0;
   public static int frameHeight = 0;

   public static void loadScreenMetrics(Context context) {
      Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
      screenWidth = display.getWidth();
      screenHeight = display.getHeight();
      // Width always holds the shorter side
      if(screenHeight < screenWidth) {
         screenWidth = display.getHeight();
         screenHeight = display.getWidth();
      }

      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      // The display's scale factor from its DisplayMetrics, for example 2.0 on a display with
      // twice the baseline pixel density.
      density = metrics.density;
   }
}
