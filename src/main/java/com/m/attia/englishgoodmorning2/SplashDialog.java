/*
 * Full-screen splash that shows only the app name in large centered text. show() posts a timer
 * that dismisses it, and the dismiss listener then ends the first run in Utils and calls back into
 * MainActivity.
 */
package com.m.attia.englishgoodmorning2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.custom.api.Utils;

/**
 * Shown over the home screen on the first run. Whatever closes it, its timer or Back, ends the
 * first run and lets the home screen wire its rows.
 */
public class SplashDialog extends Dialog implements DialogInterface.OnDismissListener, Runnable {
	/**
	 * Milliseconds the splash stays up unless Back closes it first.
	 */
	private static final int SHOW_TIME = 2000;
	private final MainActivity activity;

	public SplashDialog(MainActivity activity) {
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.activity = activity;
		TextView name = new TextView(activity);
		name.setText(R.string.app_name);
		name.setTextSize(28);
		name.setGravity(Gravity.CENTER);
		setContentView(name);
		setOnDismissListener(this);
	}

	@Override
	public void show() {
		super.show();
		// new Handler() binds to the calling thread's looper, so show must be called on a looper
		// thread.
		new Handler().postDelayed(this, SHOW_TIME);
	}

	@Override
	public void run() {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Utils.isFirstTime = false;
		activity.callBackFunc();
	}
}
