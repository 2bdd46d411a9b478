// Stand-in for the vifeel library's base activity.
package com.vifeel.lib.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
