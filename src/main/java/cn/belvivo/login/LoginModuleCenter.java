/*
 * Registers a module tagged login whose init restores a saved session through
 * LoginManager.onUserLogin(false), skipping fresh-login steps.
 */
package cn.belvivo.login;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

@Module
public class LoginModuleCenter extends SimpleModuleCenter {
  @Override
  public void onInit(Context applicationContext) {
    LoginManager.onUserLogin(false);
  }

  @Override
  public String getTag() {
    return "login";
  }
}
