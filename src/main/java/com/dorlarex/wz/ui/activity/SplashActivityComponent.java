/*
 * Declares the single no-argument inject call that Hilt_SplashActivity expects its generated
 * component to provide.
 */
package com.dorlarex.wz.ui.activity;

public interface SplashActivityComponent {
  void inject();
}
