package com.zaltenex.ghost.widget.base;

import android.app.Activity;

/**
 * The base of the live-class screens (they use the platform's fragments).
 */
public class BaseActivity extends Activity {
}
