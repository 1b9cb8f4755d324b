/*
 * Full-screen picture viewer shown as a Dialog over the calling activity. The constructor inflates
 * the layout once and wires the buttons, and show() builds the dialog on the main thread and loads
 * the starting picture through updateImage. moveBack and moveForward move currentPos with
 * wrap-around and call updateImage again; the arrow buttons and the swipes reported through the
 * INotificationListener both end in these two moves. Share runs on the UI thread, while save and
 * set-as-wallpaper copy the shown bitmap at the tap and write it on a worker thread through
 * Utils.saveBitmapToLocation; the wallpaper path then starts the Wallpaper activity with the saved
 * file. The isButtonClicked flag and BtnHandler's delayed CLICK message stop the three action
 * buttons from running twice within 1500 ms.
 */
package com.m.attia.englishgoodmorning2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Entity;
import com.custom.api.INotificationListener;
import com.custom.api.Utils;
import com.custom.api.Wallpaper;
import com.polites.android.GestureImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen viewer over a list of entities, with wrap-around paging by button or swipe, plus
 * share, save and set-as-wallpaper. As the Handler callback, it clears the tap guard and closes
 * the dialog.
 */
public class ImageScaleDialog implements Handler.Callback {
	/**
	 * Message code that handleMessage turns into clearing isButtonClicked.
	 */
	private static final int CLICK = 0;
	/**
	 * Used for inflating, for building new GestureImageViews, for starting activities and as the
	 * dialog's owner.
	 */
	private Context context = null;
	/**
	 * Created once in the constructor and handed to the Dialog in show.
	 */
	private View view = null;
	/**
	 * Null until show's posted runnable runs, and null again after closeDialog.
	 */
	private Dialog optionMenuDialog = null;
	private LayoutInflater layoutInflater = null;
	/**
	 * Public, so outside code can send it CLOSE or PROGRESS.
	 */
	public Handler BtnHandler = null;
	/**
	 * Replaced by a new GestureImageView on every page change, so any reference held to it goes
	 * stale after updateImage.
	 */
	private GestureImageView mainImage = null;
	private TextView imageName = null;

	private Button leftBtn = null;
	private Button rightBtn = null;
	private Button shareBtn = null;
	private Button wallpaperBtn = null;
	private Button saveBtn = null;

	/**
	 * Parent of mainImage; updateImage removes the old picture view here and adds the new one.
	 */
	private RelativeLayout mainLayout = null;
	private RelativeLayout navigationLayout = null;
	private RelativeLayout imageNameLayout = null;
	
	/**
	 * Blocks repeat taps on the action buttons. It is set on tap and cleared by the CLICK message
	 * 1500 ms after EnableClick.
	 */
	private boolean isButtonClicked = false;
	/**
	 * Shared with the caller, not copied; currentPos indexes it.
	 */
	private ArrayList<Entity> entities = null;
	/**
	 * The constructor takes this index unchecked, so it must lie within entities, or entities.get
	 * in updateImage throws.
	 */
	private int currentPos = 0;
	/**
	 * Starts at -1 so the first updateImage never matches currentPos and always loads an image.
	 */
	private int prevPos = -1;
	protected static final int CLOSE = 1;
	protected static final int PROGRESS = 2;
	/**
	 * Read once in the constructor; updateImage puts it in place of MAIN_FOLDER in the shown path.
	 */
	private String appName ;


	/**
	 * Empty, so a dismiss by Back leaves optionMenuDialog pointing at the dismissed dialog until
	 * closeDialog runs.
	 */
	DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
		}

	};

	/**
	 * The left arrow steps back one page, wrapping from the first to the last.
	 */
	private View.OnClickListener leftListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			moveBack();

		}
	};
	/**
	 * The right arrow steps forward one page, wrapping from the last to the first.
	 */
	private View.OnClickListener rightListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			moveForward();

		}
	};

	private View.OnClickListener setWallpaperListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The flag is read and set on the UI thread, so a second tap before the CLICK message
			// arrives does nothing.
			if (!isButtonClicked) {
				isButtonClicked = true;
				// Shown here and hidden by saveBitmapToLocation when the write ends.
				Utils.ShowLoading(true);
				final Bitmap bMap = copyOfShownImage();
				// The file name is the tag set by updateImage, so an image must have been shown first.
				final String name = (String) imageName.getTag();
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

							// Here EnableClick runs on the worker thread, so the 1500 ms delay
							// starts when the thread runs, not at the tap.
							EnableClick();
							// With no picture shown, nothing is written and no Wallpaper screen
							// starts.
							if (bMap != null) {
								// forWallpaper true skips the toast; the call returns only after
								// the write ends, so the file is in place before the Wallpaper
								// screen starts.
								Utils.saveBitmapToLocation(context, bMap,
										name, true,R.string.app_name);
							 
								// locate the saved image and hand it to the wallpaper screen
						        String folderName = context.getString(R.string.app_name);
								String path = Environment
										.getExternalStorageDirectory().toString()
										+ Constants.SLASH + folderName + Constants.SLASH;
						 
								// Expects the saved file at <external storage>/<app
								// name>/<tag><PNG>; this must match where saveBitmapToLocation
								// writes.
								File file = new File(path,name+Constants.PNG);
							 
								// Started from the worker thread through context; the File travels
								// as a Serializable extra.
								Intent intent = new Intent(context, Wallpaper.class);
							    intent.putExtra("ffolder", file);
							    context.startActivity(intent);
							}
					}
				});
				thread.start();
			}
		}
	};
	private View.OnClickListener shareListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Unlike save, this uses the shown bitmap itself, since ShareImage writes it on the UI
			// thread before any paging can recycle it.
			if (!isButtonClicked) {
				isButtonClicked = true;
				EnableClick();
				if (mainImage.getDrawable() != null) {
					Bitmap bMap = ((BitmapDrawable) mainImage.getDrawable())
							.getBitmap();
					Utils.ShareImage(bMap,context,R.string.app_name);
				}
			}
		}
	};

	private View.OnClickListener saveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// EnableClick is queued before the flag is set; both steps run in the same UI-thread
			// turn, so CLICK cannot arrive in between.
			if (!isButtonClicked) {
				EnableClick();
				isButtonClicked = true;
				Utils.ShowLoading(true);
				final Bitmap bMap = copyOfShownImage();
				final String name = (String) imageName.getTag();
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

							if (bMap != null) {
								// forWallpaper false makes saveBitmapToLocation toast the saved
								// path or the error.
								Utils.saveBitmapToLocation(context, bMap,
										name, false,R.string.app_name);
								
							}
					}
				});
				thread.start();
			}
		}
	};
	/**
	 * Receives the touch results of each GestureImageView; updateImage attaches it to every new
	 * view.
	 */
	private INotificationListener notf = new INotificationListener() {

		@Override
		public void onSuccess(int action) {
			// Action 0 pages forward and action 1 pages back; other codes are ignored.
			switch (action) {
			case 0:
				Log.e("SWIIPEEE", "Leftt");
				moveForward();
				break;
			case 1:
				Log.e("SWIIPEEE", "RIGHt");
				moveBack();
				break;

			default:
				break;
			}
		}

		@Override
		public void onSuccess() {

		}

		@Override
		public void onFailure() {

		}
	};

	/**
	 * Only stores state and wires listeners; nothing appears until show() is called.
	 */
	public ImageScaleDialog(Context context, ArrayList<Entity> entitiesA, int pos) {
		this.context = context;
		entities = entitiesA;
		currentPos = pos;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once; paging swaps only the GestureImageView inside mainLayout.
		view = layoutInflater.inflate(R.layout.image_scale_dialog, null);
		view.setEnabled(false);
		mainImage = (GestureImageView) view.findViewById(R.id.scaleImage);
		leftBtn = (Button) view.findViewById(R.id.leftArrow);
		rightBtn = (Button) view.findViewById(R.id.rightArrow);
		shareBtn = (Button) view.findViewById(R.id.shareButton);
		wallpaperBtn = (Button) view.findViewById(R.id.setAsWall);
		saveBtn = (Button) view.findViewById(R.id.saveImageButn);
		 imageName = (TextView) view.findViewById(R.id.imageName);  
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
		imageNameLayout = (RelativeLayout) view.findViewById(R.id.imageNameLayout);
		navigationLayout = (RelativeLayout) view.findViewById(R.id.navigationLayout);
		
		leftBtn.setOnClickListener(leftListener);
		rightBtn.setOnClickListener(rightListener);
		shareBtn.setOnClickListener(shareListener);
		wallpaperBtn.setOnClickListener(setWallpaperListener);
		saveBtn.setOnClickListener(saveListener);
		// Handler(this) binds to the constructing thread's looper, so the constructor must run on
		// a looper thread, normally the UI thread.
		BtnHandler = new Handler(this);
		appName = context.getResources().getString(R.string.app_name);

	}

	/**
	 * Each call builds a new Dialog around the same inflated view.
	 */
	public void show() {

		// Posting to the main looper lets show() be called from any thread while the dialog is
		// built on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				optionMenuDialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

				optionMenuDialog.setContentView(view);
				// Loads the first image before the dialog appears.
				updateImage();
				optionMenuDialog.show();
				// The listener is set after show, and it still fires on any later dismiss.
				optionMenuDialog.setOnDismissListener(onDismiss);
			}
		});

	}

	/**
	 * cancel also dismisses the dialog; clearing the field makes a second call do nothing.
	 */
	public void closeDialog() {

		if (optionMenuDialog != null) {
			optionMenuDialog.cancel();
			optionMenuDialog = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		// Arrives 1500 ms after an action tap, through EnableClick.
		case CLICK:
			isButtonClicked = false;
			break;
		case CLOSE:
			closeDialog();
			break;
		// Arrives about 10 ms after ShowProgress.
		case PROGRESS:
			Utils.ShowLoading(true);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/**
	 * Wraps below 0 to the last entry; with 5 entries, 0 goes to 4. If entities is null, the catch
	 * resets to 0.
	 */
	private void moveBack() {
		try {
		
			// prevPos is saved first so updateImage can see the change; with a single entry both
			// end at 0, and nothing reloads.
			prevPos = currentPos;
			currentPos--;
			if (currentPos < 0) {
				currentPos = entities.size() - 1;
			}
		} catch (Exception e) {
			currentPos = 0;
		}
		updateImage();
	}

	/**
	 * Wraps past the end to 0; with 5 entries, 4 goes to 0.
	 */
	private void moveForward() {
		try {
			
			prevPos = currentPos;
			currentPos++;
			if (currentPos > entities.size() - 1) {
				currentPos = 0;
			}
		} catch (Exception e) {
			currentPos = 0;
		}

		updateImage();
	}

	/**
	 * context must be an Activity; the cast throws otherwise.
	 */
	private void updateImage() {
		((Activity) context).runOnUiThread(new Runnable() {

			// runOnUiThread runs at once when already on the UI thread and posts otherwise, so
			// every view change happens on that thread.
			@Override
			public void run() {
				// Same position means nothing to reload; it only clears the touch listener's
				// changed flag.
				if (prevPos == currentPos) {
					mainImage.getGestureImageViewTouchListener().setIschanged(
							false);
					return;
				}
				Entity entity = entities.get(currentPos);
				// Null Pointer check
				if (mainImage.getDrawable() != null) {
					Bitmap bMap = ((BitmapDrawable) mainImage.getDrawable())
							.getBitmap();
					if (bMap != null && !bMap.isRecycled()) {
						// The old bitmap is recycled before the swap so its memory is freed at
						// once.
						bMap.recycle();
					}
				}
				mainImage.invalidate();
				// The old view goes with its recycled bitmap, which it must not draw again.
				mainLayout.removeView(mainImage);
				// A new view per image, so each image starts from a fresh view's state.
				mainImage = new GestureImageView(context);
				// FILL_PARENT makes the new view fill mainLayout.
				mainImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				// Every new view gets the same listener, so swipes keep paging after each swap.
				mainImage.setNotificationListener(notf);
				mainLayout.addView(mainImage);
				// Brought to the front after adding the image so the arrows stay above it.
				navigationLayout.bringToFront();
				mainImage.setImageBitmap(Utils.getBitmap(entity.getfPath()));
				// strip the four-character file extension
				String tex = entity.getfName().subSequence(0, entity.getfName().length()-4).toString();
				// The tag keeps the name before the marker strings are removed; save and wallpaper
				// use it as the file name.
				imageName.setTag(tex);
				// All three casings of the marker are removed: Page 4 new.png shows as Page 4,
				// while the tag keeps Page 4 new.
				tex= tex.replace(Constants.NEW_TEXT, Constants.EMPTY_STRING);
				tex = tex.replace(Constants.NEW_UPPER_TEXT, Constants.EMPTY_STRING);
				tex = tex.replace(Constants.NEW_CAMEL_TEXT, Constants.EMPTY_STRING);
				// Shown text is parent path, slash, then the cleaned name, with the main folder
				// replaced by the app name.
				tex = entity.getfParentPath() +Constants.SLASH + tex;
				// replace touches every occurrence, so a MAIN_FOLDER substring inside a folder or
				// picture name is replaced too; parent MAIN_FOLDER/Flowers with Page 2 becomes the
				// app name, /Flowers/Page 2.
				tex = tex.replace(Constants.MAIN_FOLDER, appName);
				imageName.setText(tex);
				// Raised last so the name stays above the new picture.
				imageNameLayout.bringToFront();
			}
		});
	}

	/**
	 * A copy of the shown picture, or null if none; read at the tap, on the UI thread, as paging
	 * recycles the shown bitmap while a worker may still be writing it.
	 */
	private Bitmap copyOfShownImage() {
		if (mainImage.getDrawable() == null) {
			return null;
		}
		Bitmap bMap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
		// The copy is immutable and belongs to the caller, so recycling the shown bitmap does not
		// affect it.
		return bMap.copy(bMap.getConfig(), false);
	}

	/**
	 * Called once for each accepted tap; each call queues its own CLICK message.
	 */
	private void EnableClick() {
		Message msg = new Message();
		msg.what = CLICK;
		// Re-enables the action buttons 1500 ms later through handleMessage.
		BtnHandler.sendMessageDelayed(msg, 1500);
	}

	/**
	 * Queues PROGRESS, which makes handleMessage show the loading about 10 ms later.
	 */
	private void ShowProgress() {
		Message msg = new Message();
		msg.what = PROGRESS;
		BtnHandler.sendMessageDelayed(msg, 10);
	}
}
