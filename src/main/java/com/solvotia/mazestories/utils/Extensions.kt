package com.solvotia.mazestories.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows the message with the short toast duration; the receiver supplies the context.
 */
fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
