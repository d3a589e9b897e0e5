/*
 * Common AppCompat parent that the app's screens extend; it adds no behaviour of its own.
 */
package com.galvedex.passcode.messages.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
