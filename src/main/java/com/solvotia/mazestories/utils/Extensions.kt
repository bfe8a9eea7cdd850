package com.solvotia.mazestories.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows the message with the short toast duration; the receiver supplies the context.
 */
fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The same short toast, for callers that hand the context in as an argument.
 */
fun toast(context: Context, message: String) = context.toast(message)
