/*
 * Checks for and asks for the default-SMS role. From Android 10 on, this goes through RoleManager;
 * earlier releases compare the default SMS package and use the change-default intent.
 * requestDefault either starts the request or calls onDone at once. After a request, the outcome
 * reaches the activity as a result for REQUEST_CODE. handlePermissionResult sums up a separate
 * permission request.
 */
package app.core

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Telephony
import android.util.Log

/**
 * The default-SMS role: whether this app holds it, whether it can ask for it, and the request,
 * whose result comes back to the activity as request code 2.
 */
object DefaultSmsHelper {
    const val REQUEST_CODE = 2

    fun isDefault(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // When RoleManager can't be had, the app counts as not holding the role.
            context.getSystemService(RoleManager::class.java)?.isRoleHeld(RoleManager.ROLE_SMS) == true
        } else {
            context.packageName == Telephony.Sms.getDefaultSmsPackage(context)
        }

    fun canSetDefault(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.getSystemService(RoleManager::class.java)?.isRoleAvailable(RoleManager.ROLE_SMS) == true
        } else {
            // Before Android 10 the change-default intent is always offered, so asking is always
            // allowed.
            true
        }

    fun request(activity: Activity) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // requestDefault calls this only after canSetDefault returned true, which on Android
            // 10 and later means RoleManager was found.
            activity.getSystemService(RoleManager::class.java)!!.createRequestRoleIntent(RoleManager.ROLE_SMS)
        } else {
            Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                .putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.packageName)
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Asks for the role when it can be had; when the app already holds it, or the device offers
     * no way to grant it, the flow goes on at once through onDone.
     */
    fun requestDefault(activity: Activity, onDone: Runnable) {
        if (isDefault(activity) || !canSetDefault(activity)) {
            onDone.run()
        } else {
            request(activity)
        }
    }

    /** Logs each permission the user refused; true when all were granted. */
    fun handlePermissionResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        var all = true
        for (i in permissions.indices) {
            // getOrNull counts a missing result as refused, so two permissions with an empty
            // grantResults give false. An empty permissions array gives true.
            if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                all = false
                Log.d("DefaultSmsHelper", "Permission refused for request $requestCode: ${permissions[i]}")
            }
        }
        return all
    }
}
