package ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class InitCallback implements TTAdSdk.Callback {
  @Override public final void fail(int i, String s) {
    Log.i("android-wz", "fail:  code = " + i + " msg = " + s);
  }

  @Override public final void success() {
    // Success also logs whether the SDK reports itself ready.
    Log.i("android-wz", "success: " + TTAdSdk.isSdkReady());
  }
}
