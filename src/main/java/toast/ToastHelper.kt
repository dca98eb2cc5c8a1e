package toast

import android.widget.Toast
import com.dorlarex.wz.App

/** Short toasts on the application context. */
object ToastHelper {
    @JvmStatic
    fun show(message: String) {
        Toast.makeText(App.sContext, message, Toast.LENGTH_SHORT).show()
    }
}
