/*
 * Checks a system setting through the context's content resolver.
 */
package com.solvotia.mazestories.model

import android.content.Context
import android.provider.Settings

class TestLabDetector {

    private val TEST_LAB = "firebase.test.lab"

    fun isDeviceRunningInTestLab(context: Context) : Boolean {

        val result = Settings.System.getString(context.contentResolver, TEST_LAB)

        // The literal comes first, so a missing (null) setting yields false.
        return "true" == result

    }

}
