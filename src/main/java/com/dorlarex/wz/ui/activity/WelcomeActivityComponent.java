/*
 * Declares the single no-argument inject call that Hilt_WelcomeActivity expects its generated
 * component to provide.
 */
package com.dorlarex.wz.ui.activity;

public interface WelcomeActivityComponent {
  void inject();
}
