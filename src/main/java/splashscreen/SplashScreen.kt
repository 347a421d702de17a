package splashscreen

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View

/**
 * Launch screen: a full-screen dialog put up before the React root exists and kept until
 * JavaScript hides it. Showing twice for one activity or hiding twice does nothing more.
 */
object SplashScreen {
  private var dialog: Dialog? = null

  @JvmStatic
  fun show(activity: Activity) {
    activity.runOnUiThread {
      if (dialog?.ownerActivity !== activity && !activity.isFinishing) {
        dialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen).apply {
          setContentView(View(activity).apply { setBackgroundColor(Color.WHITE) })
          setCancelable(false)
          show()
        }
      }
    }
  }

  @JvmStatic
  fun hide(activity: Activity?) {
    activity?.runOnUiThread {
      dialog?.dismiss()
      dialog = null
    }
  }
}
