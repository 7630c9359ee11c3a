/*
 * Empty activity; the tests expect it to start when GPS is switched off.
 */
package com.dalveno.generic.ui;

import android.app.Activity;

public class BlankActivity extends Activity {
}
