package xyz.fenvaria.messenger.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.AppPrefs
import app.resources.StringIds

/** The first load: marks the first start as done and returns to the main screen. */
class InitialLoadActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPrefs.get(this).putBoolean(getString(StringIds.KEY_FIRST_START), false)
        startActivity(Intent().setClassName(this, "xyz.fenvaria.messenger.activity.MessengerActivity"))
        finish()
    }
}
