/*
 * Displays one folio. It finds the folio either by id in the library model or by reading a
 * manifest from a directory given in the intent, and it finishes if the folio is missing, can't be
 * viewed, or supports no orientation. When the device already matches the folio's orientation,
 * onCreate builds the drawer-based folio view and wires tap handling to show or hide the HUD. It
 * also hooks navigation signals to a back menu item and starts a background parse that begins at
 * the focused article. The parse operation is shared between lifecycle callbacks and its
 * completion handler under one lock. The view model's stored folio and orientation drive
 * persistence on pause, recreation when the orientation changes, and cleanup in onDestroy.
 */
package com.pelvatia.weekly.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.R;
import com.pelvatia.weekly.content.ContentFactory;
import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.foliomodel.SupportedOrientations;
import com.pelvatia.weekly.foliomodel.parser.FolioReaderException;
import com.pelvatia.weekly.foliomodel.parser.FolioXmlReader;
import com.pelvatia.weekly.folioview.controller.FolioViewController;
import com.pelvatia.weekly.folioview.controller.HudViewController;
import com.pelvatia.weekly.folioview.controller.NavigationController;
import com.pelvatia.weekly.folioview.controller.ViewControllerFactory;
import com.pelvatia.weekly.folioview.gesture.FolioViewGestureDetector;
import com.pelvatia.weekly.folioview.gesture.FolioViewGestureListener;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.folioview.view.FolioDrawerLayout;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.image.BitmapPool;
import com.pelvatia.weekly.library.model.LibraryModel;
import com.pelvatia.weekly.library.operation.FolioParse;
import com.pelvatia.weekly.library.operation.Operation;
import com.pelvatia.weekly.library.operation.OperationFactory;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.ContentImpl;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.model.FolioPart;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.model.ScrollPosition;
import com.pelvatia.weekly.pdf.PdfManager;
import com.pelvatia.weekly.persistence.PersistenceManager;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.utils.DeviceUtils;
import com.pelvatia.weekly.utils.DpsActivity;
import com.pelvatia.weekly.utils.ModificationKey;
import com.pelvatia.weekly.utils.StorageLocation;
import com.pelvatia.weekly.utils.StorageUtils;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

public class FolioActivity extends DpsActivity {

	/**
	 * Filled in by the constructor's graph injection, so every injected field is set before
	 * onCreate runs.
	 */
	@Inject DeviceUtils _deviceUtils;
	@Inject NavigationController _navigationController;
	@Inject ContentFactory _contentFactory;
	@Inject FolioXmlReader _folioXmlReader;
	@Inject ViewControllerFactory _controllerFactory;
	@Inject LibraryModel _libraryModel;
	@Inject OperationFactory _operationFactory;
	@Inject BackgroundExecutor _executor;
	@Inject FolioViewModel _viewModel;
	@Inject RendererFactory _rendererFactory;
	@Inject BitmapFactory _bitmapFactory;
	@Inject BitmapPool _bitmapPool;
	@Inject PdfManager _pdfManager;
	@Inject MediaPlaybackManager _mediaPlaybackManager;
	@Inject PersistenceManager _persistenceManager;
	@Inject ThreadUtils _threadUtils;
	@Inject StorageUtils _storageUtils;


	@Inject FolioViewGestureDetector _gestureDetector;
	@Inject FolioViewGestureListener _gestureListener;

	/**
	 * The lazy parse currently in flight. onCreate, onDestroy and the completion handler all read
	 * or replace it, so every access goes through _folioParseOperationLock.
	 */
	private FolioParse _folioParseOperation;
	private final Object _folioParseOperationLock = new Object();
	/**
	 * Registered with addOnce for one parse. It forgets the operation, logs which folio finished,
	 * and sends a failed parse's throwable to postParseError, which ends the activity.
	 */
	private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler =
		new Signal.Handler<Operation<FolioParse.Progress>>() {
			@Override
			public void onDispatch(Operation<FolioParse.Progress> operation) {
				String folioId = null;
				synchronized (_folioParseOperationLock) {
					if (_folioParseOperation != null) {
						folioId = _folioParseOperation.getFolioId();
					}
					// Cleared inside the lock so a later onDestroy does not cancel an operation
					// that has already completed.
					_folioParseOperation = null;
				}
				DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", folioId == null ? "<unknown>" : folioId);
				Throwable t = operation.getThrowable();
				if (t != null) {
					postParseError(t);
				}
			}
		};

	private FolioViewController _folioViewController;
	private HudViewController _hudController;
	private MenuItem _backButton = null;
	/**
	 * True when the folio supports only one orientation and the device is in the other. In that
	 * case onCreate skips view setup and never adds the navigation handlers, and onDestroy checks
	 * this flag before removing them.
	 */
	private boolean _activityNeedsRotation = false;
	// Holds reference to the content view so drawer can be accessed.
	private FolioDrawerLayout _contentView = null;

	/**
	 * Shows the back-to-last-position menu item once navigation saves a position. The work is
	 * posted to the UI thread because the menu item is a UI object.
	 */
	private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {

		@Override
		public void onDispatch(Void context) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_backButton != null && !_backButton.isVisible()) {
						_backButton.setVisible(true);
					}
				}
			});
		}

	};

	/**
	 * Hides the back item once no earlier reading position is left, and restarts the HUD auto-hide
	 * timer after navigating back.
	 */
	private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {

		@Override
		public void onDispatch(Void context) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_backButton != null && !_navigationController.canGoToPreviousReadingPosition()) {
						_backButton.setVisible(false);
					}
					_hudController.startHudTimer();
				}
			});

		}

	};

	/**
	 * Stays null until onCreate has a viewable folio; the handler reads the folio from the view
	 * model each time it fires.
	 */
	private Signal.Handler<Void> _storageChangedHandler = null;

	public FolioActivity() {
		super();

		// Injection happens here, not in onCreate, so the injected fields can be used from the
		// first lifecycle callback.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		Folio folio = getFolioFromExtras(extras);
		// Covers both lookup paths of getFolioFromExtras; any failure there comes back as null.
		if (folio == null || !folio.isViewable()) {
			DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
			// No folio found, log an error and end the current activity
			finish();
			return;
		}

		_viewModel.setCurrentFolio(folio);

		// If the folio's volume is gone or can't be written to, the activity finishes. Because it
		// reads the view model at dispatch time, the handler does nothing once onDestroy has
		// cleared the folio.
		_storageChangedHandler = new Signal.Handler<Void>() {
			@Override
			public void onDispatch(Void context) {
				Folio folio = _viewModel.getCurrentFolio();
				if (folio != null) {
					StorageLocation loc = _storageUtils.getLocation(folio.getVolumeId());
					// If the current volume is removed or read-only, you can't read this doc from it.
					if (loc == null || !loc.canWrite()) {
						DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
						finish();
					}
				}
			}
		};
		_storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

		// The HUD controller is created before the orientation checks, so onResume,
		// onWindowFocusChanged and toggleToc have one even when setup is skipped below.
		this._hudController = _controllerFactory.createHudViewController(this, folio);
		_hudController.hideHud();
		SupportedOrientations requestedOrientation = _viewModel.getOrientationToRequest();
		if (requestedOrientation == SupportedOrientations.NONE) {
			DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.cant_display_in_orientations));
			finish();
			return;
		}
		Orientation actualOrientation = _deviceUtils.getCurrentOrientation();
		// Example: a PORTRAIT_ONLY folio on a landscape device sets the flag to true. Any other
		// requested value leaves it false.
		if (requestedOrientation == SupportedOrientations.PORTRAIT_ONLY) {
			_activityNeedsRotation = (actualOrientation == Orientation.LANDSCAPE);
		} else if (requestedOrientation == SupportedOrientations.LANDSCAPE_ONLY) {
			_activityNeedsRotation = (actualOrientation == Orientation.PORTRAIT);
		}
		// The request is made in every case. When rotation is needed, onCreate returns right after
		// it, so the folio view, content view and navigation hooks are built only in an onCreate
		// where the device already matches.
		_deviceUtils.setRequestedOrientation(this, requestedOrientation, true);
		if (_activityNeedsRotation) {
			// Skip the setup while the requested orientation has not been applied yet.
			return;
		} else {
			// Makes the hardware volume keys adjust the media stream while the folio is open.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			_navigationController.setCurrentFolio(folio);
			_navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
			_navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

			// The controller's view is cast to FolioDrawerLayout because toggleToc opens and
			// closes its left drawer.
			_folioViewController = _controllerFactory.createFolioController(folio, this);
			_contentView = (FolioDrawerLayout) _folioViewController.getView();
			setContentView(_contentView);

			// Store the current orientation in the view model
			_viewModel.setCurrentOrientation(actualOrientation);

			_gestureListener.setRoot(_contentView);
			// Receives taps that nothing else handled. A single tap hides the soft keyboard and
			// clears focus, then toggles the HUD. Double taps return false, so they stay
			// unhandled.
			_gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent event) {
					// Hide the virtual keyboard in case the user tapped outside the text edit area.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					View focus = getCurrentFocus();
					if (focus != null) {
						imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
						focus.clearFocus();
					}

					// Intercept single tap events to invoke the HudViewController.
					// Enable/Disable HUD (and HUD timer) as necessary.
					boolean handled = false;
					// The tap counts as handled whenever a HUD controller exists, whether the HUD
					// was shown or hidden.
					if (_hudController != null) {
						if (_hudController.hudIsVisible()) {
							_hudController.hideHud();
						} else {
							_hudController.showHud();
						}
						handled = true;
					}

					return handled;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent event) {
					return false;
				}

				@Override
				public boolean onDoubleTap(MotionEvent event) {
					return false;
				}
			});

			String folioId = folio.getId();
			// Picks the first article to parse. A folio at its beginning starts at 0, or at the
			// last article if it is right-bound (for example 12 articles gives idx 11). Otherwise
			// it starts at the saved focus index.
			int idx = 0;
			if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
				if (folio.isRightBinding()) {
					idx = folio.getArticles().size() - 1; // start at the last article
				}
			} else {
				idx = folio.getScrollPosition().getFocusIndex();
			}

			// Any earlier parse is cancelled before a new one is created. The completion handler
			// is attached before start, so a parse that finishes quickly still reaches it.
			synchronized (_folioParseOperationLock) {
				if (_folioParseOperation != null) {
					_folioParseOperation.cancel();
					_folioParseOperation = null;
				}
				_folioParseOperation = _operationFactory.createFolioParse(folio, idx);
				_folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

				DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
				try {
					// A double start is only logged; the operation stays stored and onDestroy can
					// still cancel it.
					_folioParseOperation.start(_executor);
				} catch (Operation.DoubleStartException e) {
					DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
				}
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		_hudController.hideHud();

		// Recreates the activity when it resumes with the screen on and unlocked but the device
		// orientation differs from the one the folio view was built for.
		if (shouldRecreate()) {
			recreateActivity();
			return;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, and its result says whether the event was
		// consumed.
		return _gestureDetector.onTouchEvent(event);
	}

	private Folio getFolioFromExtras(Bundle extras) {
		Folio folio = null;
		if(extras == null)
		{
			DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER,
					"Bundle extras are null. Arguments are required to start the folio activity");
			return folio;
		}

    	String folioId = extras.getString("folioId");
    	if (folioId != null) {
        	folio = _libraryModel.getFolios().get(folioId);
    	} else {
	    	Object dirObj = extras.get("folio_dir");
	    	if (dirObj == null) {
	    		DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
	    		return folio;
	    	}
	    	Object schemeObj = extras.get("folio_scheme");
	    	// An extra that is not a String is ignored and the default is used instead.
	    	String scheme = schemeObj instanceof String ? (String)schemeObj : ContentResolver.SCHEME_FILE;
	    	Object manifestObj = extras.get("folio_manifest");
	    	String manifestFilename = manifestObj instanceof String ? (String)manifestObj : "Folio.xml";

	    	Uri dir;
	    	if (dirObj instanceof Uri) {
	    		dir = (Uri)dirObj;
	    	} else {
	    		dir = Uri.parse(scheme + "://" + dirObj.toString());
	    	}
	    	Uri manifestUri = Uri.withAppendedPath(dir, manifestFilename);
	    	try {
				// Opening through the content resolver lets both file and content URIs serve the
				// manifest.
				InputStream is = getApplicationContext().getContentResolver().openInputStream(manifestUri);
				folio = _folioXmlReader.readTopLevelFolioXml(is, dir);
				// A folio read directly from its manifest gets its installed, viewable and
				// volume state set through the private ModificationKey.
				try {
					// The setters below need the ModificationKey stored in ContentImpl's private
					// field, so it is read through reflection. Any failure in this block discards
					// the folio.
					Field f = ContentImpl.class.getDeclaredField("modificationKey");
					f.setAccessible(true);
					ModificationKey mk = (ModificationKey) f.get(folio);
					folio.setInstalled(mk, true);
					folio.setViewable(mk, true);
					folio.setVolumeId(mk, "internal");
					// Every part is marked installed, just like the folio itself.
					for (String partId : folio.getPartsMap().keySet()) {
						FolioPart part = folio.getPartsMap().get(partId);
						part.setInstalled(mk, true);
					}

				} catch (Exception e) {
					DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
					folio = null;
				}
			} catch (FolioReaderException e) {
				// An unreadable manifest yields no folio.
				folio = null;
			} catch (FileNotFoundException e) {
	    		// The folio has not been assigned at this point, so a missing manifest also yields
	    		// null.
	    		DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
			}
    	}

		return folio;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Fullscreen is reapplied on regaining focus only while the HUD is hidden.
		if (hasFocus && !_hudController.hudIsVisible()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on the background executor so the database write does not block the pause. An
		// SQLException is only logged.
		final Folio folio = _viewModel.getCurrentFolio();
		if (folio != null) {
			_executor.execute(new Runnable() {

				@Override
				public void run() {
					DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
					try {
						folio.persist();
					} catch (SQLException e) {
						DpsLog.e(DpsLogCategory.DATABASE, e);
					}
				}

			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs only when the activity is finishing or being recreated for a configuration
		// change.
		if (isFinishing() || isChangingConfigurations()) {
			// Clean up resources necessary to FolioView(s) that are no longer needed outside of an Activity.
			synchronized (_folioParseOperationLock) {
				if (_folioParseOperation != null) {
					_folioParseOperation.cancel();
					_folioParseOperation = null;
				}
			}

			// Null when onCreate returned before building the folio view.
			if (_folioViewController != null) {
				_folioViewController.onDestroy();
				_folioViewController = null;
			}
			_rendererFactory.releaseResources();
			_bitmapFactory.releaseResources(false);

			// After this, the storage handler, onPause and showAboutDialog find no folio and do
			// nothing.
			_viewModel.setCurrentFolio(null);
			_viewModel.setCurrentOrientation(null);

			// Mirrors onCreate: the navigation handlers were added only when no rotation was
			// pending.
			if (!_activityNeedsRotation) {
				_navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
				_navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
			}
			_storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only after the folio view exists. The method still returns true, so
		// an empty menu may be shown.
		if (_folioViewController != null) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.edition_menu, menu);
			menu.removeItem(R.id.action_about);
			// Kept so the navigation handlers can later show or hide the item.
			_backButton = menu.findItem(R.id.last_position);
			_backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; any other item goes to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			// Handle Icon
			_navigationController.gotoLibrary();
			break;
		case R.id.last_position:
			_navigationController.goToLastSavedPosition();
			break;
		case R.id.table_of_contents:
			// Handle menu items
			toggleToc();
			break;
		case R.id.action_about:
			// Show about dialog -- shows the article id and the folio id
			showAboutDialog();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onNewIntent (Intent intent) {
		DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
		// Called when Activity is launched with an Intent while still running.
		Bundle extras = intent.getExtras();

		Folio folio = getFolioFromExtras(extras);
		// A missing extras bundle counts as no reset.
		boolean isResetActivity = extras != null && extras.getBoolean("isResetActivity");

		// Check for a change in the current Folio.  Reset the Activity contents, if present.
		if ((folio != null && folio != _viewModel.getCurrentFolio()) || isResetActivity) {
			setIntent(intent);

			// Reset view controller
			this.recreate();
			return;
		}
	}

	/**
	 * Posts to the UI thread, which shows a toast and finishes the activity after a failed parse.
	 */
	private void postParseError(final Throwable t) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.cant_display_in_orientations));
				finish();
			}

		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
		super.onConfigurationChanged(newConfig);
		// Applies the same orientation check as onResume whenever the configuration changes.
		if (shouldRecreate()) {
			recreateActivity();
		}
	}

	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The hardware menu key toggles the table of contents and consumes the event.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleToc();
	      return true;
	    }

	    return super.onKeyDown(keyCode, event);
	  }

	/**
	 * Opens or closes the left drawer when the content view exists. The HUD is hidden in every
	 * case.
	 */
	private void toggleToc() {
		if(null != _contentView) {
			if (_contentView.isDrawerOpen(Gravity.LEFT)) {
				_contentView.closeDrawer(Gravity.LEFT);
			} else {
				_contentView.openDrawer(Gravity.LEFT);
			}
		}
		_hudController.hideHud();
	}

	private void showAboutDialog() {
		Folio folio = _viewModel.getCurrentFolio();
		if (folio == null) {
			return;
		}

		// Builds the message from the folio's local storage id and the id of the article at the
		// current focus index. The dialog opens on whatever activity MainApplication reports as
		// current.
		String msg = "Folio ID: " + folio.getLocalStorageId() + "\n";
		Article currentArticle = folio.getArticles().get(folio.getScrollPosition().getFocusIndex());
		msg += "Article ID: " + currentArticle.getLocalStorageId();
		Activity currentActivity = MainApplication.getCurrentActivity();
		if (currentActivity != null) {
		     new AlertDialog.Builder(currentActivity).setMessage(msg).setPositiveButton(R.string.ok, null).show();
		} else {
		    DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
		}
	}

	/**
	 * Compares the orientation stored during onCreate with the device's. After onDestroy stores
	 * null, the two never match.
	 */
	private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
		Orientation displayedOrientation = _viewModel.getCurrentOrientation();
		Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
		return (deviceOrientation == displayedOrientation);
	}

	private boolean shouldRecreate() {
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// Example: unlocked, screen on, stored PORTRAIT and device LANDSCAPE gives true; a locked
		// keyguard gives false.
		return !isActivityPaused() && pm.isScreenOn()
				&& !isDisplayedFolioOrientationMatchDeviceOrientation();
	}

	private void recreateActivity() {
		// Posted rather than called directly, so recreate runs after the current lifecycle
		// callback has returned.
		_threadUtils.postOnUiThread(new Runnable() {

			@Override
			public void run() {
				FolioActivity.this.recreate();
			}

		}, 1L, false);
	}

	/**
	 * Reports whether the keyguard is restricting input, that is, whether the lock screen is
	 * showing, not whether the activity itself is paused.
	 */
	private boolean isActivityPaused() {
		KeyguardManager keyguardManager = (KeyguardManager)MainApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

}
