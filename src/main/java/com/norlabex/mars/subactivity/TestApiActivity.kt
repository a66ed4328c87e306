/*
 * Shows the API test layout and has no other behavior.
 */
package com.norlabex.mars.subactivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norlabex.mars.R

class TestApiActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_api_test)
    }
}
