/*
 * Hosts a Unity player in an Android activity and bridges it to offer/gift, RentevoLive login,
 * in-app billing, push and key-value save services. Unity script calls the public methods; those
 * that touch views or start SDK requests send a message id to customHandler, which runs the work
 * on the main thread. Results go back through UnityPlayer.UnitySendMessage to the object names
 * kept in _cpiListener, _glListener and _iapListener, so each must be set before its callbacks
 * fire. onCreate must run first: it builds the player, the overlay layout, the SDK connections and
 * the billing objects that the lifecycle methods and purchase callbacks use.
 */
package com.rentevo.epicraiders.google;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.v9.NexusUtilsV9;
import com.rentevo.nexus2.v9.ProfileDataV9;
import com.rentevo.nexus2.v9.ProfileSenderV9;
import com.rentevo.nexus2.xml.Base64Nexus2;
import com.rentevo.nexus2.xml.NewsViewTask;
import com.rentevo.nexus2.xml.NexusXmlChecker;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements RentevoGiftListener so that, after RentevoGift.setGiftListener(this) in onCreate,
 * gift results arrive in onGetGift and onGetGiftFailed.
 */
public class SkeletonLauncher extends NexusGLActivity implements RentevoGiftListener{
	private static final String DB_INITIALIZED = "db_initialized";
	/**
	 * Message ids for customHandler's switch; each public bridge method sends exactly one of
	 * these, so the values must stay distinct.
	 */
	final int MSG_IAP = 0;
	final int MSG_CPI = 1;
	final int MSG_GVL = 2;
	final int MSG_GVL_VISIBLE = 3;
	final int MSG_GVL_INVISIBLE = 4;
	final int MSG_CPI_VISIBLE = 5;
	final int MSG_CPI_INVISIBLE = 6;
	final int MSG_GVL_OPEN = 7;
	final int MSG_CPI_SCREEN = 8;
	/**
	 * Created and started in onCreate; onDestroy releases it and sets it to null, so it is
	 * non-null only between those two calls.
	 */
	NexusXmlChecker updateChecker;
	private final static String TAG = "Nexus2Billing";
	// CPI
	private String _cpiListener;
	// RentevoLive
	private String _glListener;
	// IAP
	private String _iapListener;

	private enum Managed { MANAGED, UNMANAGED };
	/**
	 * The billing objects are built in onCreate; onStop closes mPurchaseDatabase and unbinds
	 * mBillingService.
	 */
	private BillingService mBillingService;
	private PurchaseObserver mPurchaseObserver;
	private Handler mBillingHandler;
	private PurchaseDatabase mPurchaseDatabase;
	/**
	 * Ids passed to showDialog and resolved by onCreateDialog.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	private static final int DIALOG_BILLING_IN_PROGRESS = 3;
	private static final int DIALOG_BILLING_COMPLETE = 4;
	private View inflateLayout;
	private Button m_LiveButton;

	private ImageButton m_CPIButton;
	/**
	 * Static, so one progress dialog object is shared by every instance of this activity;
	 * onCreateDialog creates it only while it is null and the purchase callbacks cancel it.
	 */
	public static ProgressDialog dialog = null;	
	
	private UnityPlayer mUnityPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		// Theme and window flags are set before any content view is attached, so the game fills
		// the whole screen with no title bar.
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mUnityPlayer = new UnityPlayer(this);
		// Reads gles_mode from the player's settings and falls back to 1 when none is stored.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);
		
		View playerView = mUnityPlayer.getView();
		// The Unity view becomes the base content; the layout added below with addContentView is
		// stacked over it, so its buttons and news frame draw on top of the game.
		setContentView(playerView);
		playerView.requestFocus();
		
		// Fills ProfileDataV9 from the intent's profileBundle extra; this must happen before the
		// next line, which reads gid, sale code and company from it, and before onStart reads the
		// Flurry key.
		ProfileDataV9.setProfileWithBundle(getIntent().getBundleExtra("profileBundle"));		
	    RentevoGift.connect(this,"YOUR_GIFT_APP_ID",ProfileDataV9.getGid(),ProfileDataV9.getSale_cd(),ProfileDataV9.getCompany());
		inflateLayout = getLayoutInflater().inflate(R.layout.main, null);
		addContentView(inflateLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		setVerionView((TextView)inflateLayout.findViewById(R.id.versionTxt));
		m_LiveButton = (Button)inflateLayout.findViewById(R.id.buttonLive);
		m_CPIButton = (ImageButton)inflateLayout.findViewById(R.id.buttonOffer);
		try{
			// Writes the package version name into txtVersion when that view exists; if the
			// package lookup fails, version becomes "1.0.0" and the text view is left unchanged.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if(txtVersion != null){
				txtVersion.setText(version);		
			} 
		}catch(PackageManager.NameNotFoundException nnfe){
			version = "1.0.0";
		}
		
		updateChecker = new NexusXmlChecker(this);
		// Locale.KOREA.toString() is "ko_KR", so only that exact language code selects the
		// Korean-area feeds; every other code selects the English ones.
		if (NexusUtilsV9.getLanguageCode().equals(Locale.KOREA.toString())) {		
			updateChecker.execute("http://appad.example/preload/ad.php?area=kr&pc=GLOBAL","http://appad.example/preload/ad_time.php?area=kr");
		} else {
			updateChecker.execute("http://appad.example/preload/ad.php?area=en","http://appad.example/preload/ad_time.php?area=en");
		}
		RentevoLive.shared().initialize(this, 19181, 14, 5);
		RentevoLive.shared().setVerificationInfo(
				NexusUtilsV9.getPhoneNumber(this), NexusUtilsV9.getDeviceID(this), NexusUtilsV9.getAndroidID(this), NexusUtilsV9.getPhoneModel(),
				NexusUtilsV9.getOsVersion(),
				NexusUtilsV9.getLanguageCode(),
				NexusUtilsV9.getCarrierName(this));

		RentevoLive.shared().checkLogin();
		
		sendCertificationData();
		initializeC2dm();

		RentevoGift.setGiftListener(this);
		//Tapjoy
		TapjoyLog.enableLogging(true);
		
		// Initialize the Tapjoy Connect call
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");

		mBillingHandler = new Handler();
		mPurchaseObserver = new Nexus2PurchaseObserver(mBillingHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		
		mPurchaseDatabase = new PurchaseDatabase(this);
		
        // Registers the observer so billing responses reach Nexus2PurchaseObserver; onStart
        // registers it again on each start.
        ResponseHandler.register(mPurchaseObserver);
		
		// When billing support cannot be confirmed at startup, the cannot-connect dialog is shown,
		// but startup carries on.
		if ( !mBillingService.checkBillingSupported() ) {
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
		
		// Found through NexusGLActivity.myActivity rather than this; customHandler uses it when
		// showing the Live or offer button.
		frameNews = (FrameLayout)NexusGLActivity.myActivity.findViewById(R.id.FrameNews);
	}
	
	private static FrameLayout frameNews;
	private static FrameLayout.LayoutParams frameParams;

	/**
	 * Each start re-registers the purchase observer and opens gift and Flurry sessions, which
	 * onStop closes in the matching order.
	 */
	@Override protected void onStart() {
		super.onStart();
		RentevoGift.startSession();
		ResponseHandler.register(mPurchaseObserver);
		
		// Start Flurry session
		FlurryAgent.onStartSession(this, ProfileDataV9.getFlurryApiKey());
	}

	@Override protected void onStop() {
		super.onStop();
		RentevoGift.endSession();
		
		mPurchaseDatabase.close();
        mBillingService.unbind();

		// Turn off Flurry logging.
		FlurryAgent.setLogEnabled(false);
		
		// Stop Flurry session
		FlurryAgent.onEndSession(this);
	}

    /**
     * Unregisters any lock-screen receiver still waiting for an unlock so it is not left
     * registered after the activity is gone, then quits Unity last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
		if(updateChecker != null){
			updateChecker.releaseAll();
			updateChecker = null;
		}
		if(unlockReceiver != null){
			unregisterReceiver(unlockReceiver);
			unlockReceiver = null;
		}
		
		// Quit Unity
		mUnityPlayer.quit();
    }
    
	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();   
	}

	/**
	 * When the keyguard is up, the activity is resuming behind the lock screen, so the BGMContinue
	 * message is held back until the user unlocks; otherwise it is sent at once.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();

		IntentFilter unlockReceiverfilter;
		KeyguardManager kMgr = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		if(kMgr.inKeyguardRestrictedInputMode())
		{
			unlockReceiverfilter = new IntentFilter();
			unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
			// Drops any receiver from an earlier resume first, so at most one UnlockReceiver is
			// registered at a time.
			if(unlockReceiver != null) unregisterReceiver(unlockReceiver);
			unlockReceiver = new UnlockReceiver();
			registerReceiver(unlockReceiver, unlockReceiverfilter);
		}
		else
		{
			UnityPlayer.UnitySendMessage("RentevoADListener", "BGMContinue", null);
			Log.d("google", "Java Call - Hold Screen Release!!");
		}
	}
	
	/**
	 * One-shot listener: on the first user-present broadcast it unregisters itself, clears
	 * unlockReceiver and resumes Unity's background music; the null check makes a second broadcast
	 * do nothing.
	 */
	private class UnlockReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){//잠금화면을 unlock했을때..
				if(unlockReceiver!=null){
					unregisterReceiver(unlockReceiver);
					unlockReceiver=null;
					UnityPlayer.UnitySendMessage("RentevoADListener", "BGMContinue", null);
					Log.d("google", "Java Call - Hold Screen Release!!");
				}
			}
		}
		
	}
	
	/**
	 * Holds the receiver that is registered now, or null; it is shared by onResume, UnlockReceiver
	 * and onDestroy.
	 */
	private UnlockReceiver unlockReceiver;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	/**
	 * Back goes to Unity alone; volume keys change the music stream with the system volume UI and
	 * are consumed, so Unity never sees them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return mUnityPlayer.onKeyDown(keyCode, event);

		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}

		// With &&, super.onKeyDown runs only when Unity returns true, and the key counts as
		// handled only if both return true.
		return mUnityPlayer.onKeyDown(keyCode, event) && super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.onKeyUp(keyCode, event) && super.onKeyUp(keyCode, event);
	}

	/**
	 * Sends the profile only while ProfileDataV9 reports that it is not yet saved, so later
	 * launches skip the upload.
	 */
	public void sendCertificationData(){
		if ( !ProfileDataV9.isProfileSaved(SkeletonLauncher.this)){
			ProfileSenderV9 sendProfile = new ProfileSenderV9();
			sendProfile.setProfileData(this);
			sendProfile.execute(new String[] { "2" });
		}
	}

	public void showNewsBanner(){
		NewsViewTask.showNewsView();
	}

	public void hideNewsBanner(){
		NewsViewTask.hideNewsView();
	}
	
    public String getPhoneNumber()
    {
        return NexusUtilsV9.getPhoneNumber(this);
    }
	
    public String getAndroidID()
    {
        return NexusUtilsV9.getAndroidID(this);
    }
    
    public String getDeviceID()
    {
        return NexusUtilsV9.getDeviceID(this);
    }
    
    public String getLanguage()
    {
        return NexusUtilsV9.getLanguage(this);
    }
    
    public String getMacAddress()
    {
        return NexusUtilsV9.getMacAddress(this);
    }

	/**
	 * These show and hide methods only post a message id, so the view change happens in
	 * customHandler on the thread that owns it, the main thread.
	 */
	public void showOfferButton(){
		customHandler.sendEmptyMessage(MSG_CPI_VISIBLE);
	}

	public void hideOfferButton(){
		customHandler.sendEmptyMessage(MSG_CPI_INVISIBLE);
	}
	
	public void ShowOfferScreen(){
		Log.d("google","Java Call - ShowOfferScreen()");
		customHandler.sendEmptyMessage(MSG_CPI_SCREEN);
	}
	
	/**
	 * Returns GiftData's static flag as it is now; nothing here refreshes it.
	 */
	public boolean GetOfferwallEnabled(){
		return GiftData.isOfferwallEnabled;
	}
	/**
	 * Created as a field with the no-argument Handler constructor while the activity is built, so
	 * it is bound to the main thread's looper.
	 */
	private Handler customHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_IAP:
				requestPurchaceIAP();
				break;
			case MSG_CPI:
				RentevoGift.requestRentevoGift();
				break;
			case MSG_GVL:
				reqestRentevoLiveLogin();
				break;
			case MSG_GVL_VISIBLE:
				m_LiveButton.setVisibility(View.VISIBLE);
				// Re-applies frameNews's own layout params without changing them; setLayoutParams
				// asks for a new layout of the news frame after the button appears.
				frameParams = (FrameLayout.LayoutParams)frameNews.getLayoutParams();
				frameNews.setLayoutParams(frameParams);
				break;
			case MSG_GVL_INVISIBLE:
				m_LiveButton.setVisibility(View.INVISIBLE);
				break;
			case MSG_CPI_VISIBLE:
				m_CPIButton.setVisibility(View.VISIBLE);
				frameParams = (FrameLayout.LayoutParams)frameNews.getLayoutParams();
				frameNews.setLayoutParams(frameParams);
				break;
			case MSG_CPI_INVISIBLE:
				m_CPIButton.setVisibility(View.INVISIBLE);
				break;
			case MSG_GVL_OPEN:
				RentevoLive.shared().hideLiveButton();
				RentevoLive.shared().reqeustRentevoLiveApp();
				break;
			case MSG_CPI_SCREEN:
				RentevoGift.requestOffer();
				break;	
			}
		}
	};
	
	/**
	 * Stores the Unity object that onGetGift and onGetGiftFailed report to, then starts the gift
	 * request on the main thread.
	 */
	public void requestRentevoGift(String listener){
		Log.d("google","Java Call - requestRentevoGift() = " + listener);
		_cpiListener = listener;
		customHandler.sendEmptyMessage(MSG_CPI);
	}

	public String CPIValueToEncodeBase64( String strValue ) {
		Log.d("google","Java Call - CPIValueToEncodeBase64() = " + strValue);
		// Concatenating with "" turns a null argument into the four-letter string "null" before
		// encoding; the decode method below does the same.
		return Base64Nexus2.doubleEncrypt(""+strValue);
	}

	public String CPIValueToDecodeBase64( String strValue ) {
		Log.d("google","Java Call - CPIValueToDecodeBase64() = " + strValue);
		return Base64Nexus2.doubleDecrypt(""+strValue);
	}
	//------------------------------------------------------------------------------
	// Push
	//------------------------------------------------------------------------------
	
    public boolean isUserAcceptC2dm(){
    	return  NexusUtilsV9.isUserAcceptC2dm(this);
    }
    
    public void setUserAcceptC2dm(boolean isAccept){
    	NexusUtilsV9.setUserAcceptC2dm(this, isAccept);
    	Log.d("google","Java Call - setUserAcceptC2dm() = " + isAccept);
    }

    /**
     * Uses the base context of NexusGLActivity.myActivity, not this activity, for scheduling and
     * cancelling local notifications.
     */
    public void setLocalPushNotification(int iPushID, String strTitle, String strSender, String strMessage, String strCallBackURL, int iSeconds){
    	NexusUtilsV9.setLocalPushNotification(NexusGLActivity.myActivity.getBaseContext(), iPushID, strTitle, strSender, strMessage, strCallBackURL, iSeconds);
    }
    
    public void cancelLocalPushNotification(int iPushID){
    	NexusUtilsV9.cancelLocalPushNotification(NexusGLActivity.myActivity.getBaseContext(), iPushID);
    }

	//------------------------------------------------------------------------------
	// IAP
	//------------------------------------------------------------------------------
	public void popPurchaseDlg(String listener, String payCode) {
		// Keeps the listener and product id for the purchase callbacks and resets pIdIndex to 0;
		// the purchase itself starts when customHandler receives MSG_IAP.
		_iapListener = listener;
		// String.valueOf on a null reference gives the string "null", not null.
		pID = String.valueOf(payCode);
		pIdIndex = 0;
		customHandler.sendEmptyMessage(MSG_IAP);
		Log.d("Unity", "Java Call - popPurchaseDlg() = " + pID );
	}

	@Override
	public void requestPurchaceIAP(){
		Log.d("Unity", "Java Call - requestPurchaceIAP()");
		// The progress dialog is shown before the request; if requestPurchase returns false, the
		// not-supported dialog is shown as well.
		showDialog(DIALOG_BILLING_IN_PROGRESS);
		if (!mBillingService.requestPurchase(pID, mPayloadContents)) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}

	/**
	 * Stays null in this class; it is the payload argument of every purchase request.
	 */
	private String mPayloadContents = null;
	/**
	 * Used by reqestRentevoLiveLogin to post the login call onto the main thread's queue.
	 */
	Handler handler = new Handler();

	/**
	 * Restores transactions only once per install: the DB_INITIALIZED flag in this activity's
	 * private preferences is set by onRestoreTransactionsCallback, and this method runs from
	 * onSupported(true).
	 */
	private void restoreDatabase() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();
		}
	}

	/**
	 * Builds a warning alert that back cannot dismiss; OK just closes it, and the learn-more
	 * button opens the localized help URL with ACTION_VIEW.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, null)
		.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
				startActivity(intent);
			}
		});
		return builder.create();
	}

	/**
	 * Fills the placeholders from the default locale in lower case; for example, with locale
	 * en_US, "help/%lang%-%region%" becomes "help/en-us". Strings without either placeholder are
	 * returned unchanged.
	 */
	private String replaceLanguageAndRegion(String str) {
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}

	/**
	 * Turns billing events into Unity messages to _iapListener and closes the shared progress
	 * dialog.
	 */
	private class Nexus2PurchaseObserver extends PurchaseObserver {
		public Nexus2PurchaseObserver(Handler handler) {
			super(SkeletonLauncher.this, handler);
		}

		@Override
		public void onRequestPurchaseCallback(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			Log.d("Unity", "Java - onRequestPurchaseCallback() : responseCode=" + responseCode);
			// A null response code is ignored, so no message is sent and the progress dialog stays
			// up.
			if( responseCode != null ){
				if (responseCode == Consts.ResponseCode.RESULT_OK) {
					// Sends "1,<pIdIndex>" for RESULT_OK and "-2,<pIdIndex>" for any other code;
					// with pIdIndex 0, success sends "1,0".
					UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("%d,%d", 1, pIdIndex));
				} else {
					UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("%d,%d", -2, pIdIndex));
				}
				dialog.cancel();
			}
		}

		@Override
		public void onSupported(boolean supported) {
			Log.d("Unity", "Java - onSupported() : supported=" + supported);
			// A supported result starts the one-time restore in restoreDatabase; an unsupported
			// result only shows a dialog.
			if (!supported) {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
			else restoreDatabase();
		}

		@Override
		public void onPurchaseChange(Consts.PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload) {
			Log.d("Unity", "Java - onPurchaseChange() : purchaseState = " + purchaseState);
			// PURCHASED shows the completion dialog and sends "1,<itemId>" to onPurchaseChange;
			// CANCELED sends -1 and every other state sends -2, both to onRequestPurchaseCallback
			// together with pIdIndex.
			if(purchaseState == Consts.PurchaseState.PURCHASED ) {				
				showDialog(DIALOG_BILLING_COMPLETE);
				// Sets bit 29 and keeps the low bits: starting from 0, the result is 536870912;
				// starting from 3, it is 536870915.
				pIdIndex = pIdIndex | 1<<29;
				UnityPlayer.UnitySendMessage(_iapListener, "onPurchaseChange", String.format("%d,%s", 1, itemId));
			} else if ( purchaseState == Consts.PurchaseState.CANCELED ) {
				UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("%d,%d", -1, pIdIndex));
			} else {
				UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("%d,%d", -2, pIdIndex));				
			}
			
			if(dialog != null) dialog.cancel(); 
			
		}
		

		@Override
		public void onRestoreTransactionsCallback(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			Log.d("Unity", "Java - onRestoreTransactionsCallback()");
			
				// The flag is written for every response code, so restoreDatabase will not request
				// a restore again.
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			
		}
		
		
	}

	/**
	 * Builds the dialog for each id used with showDialog; the Activity keeps the dialog it returns
	 * and reuses it on later showDialog calls with the same id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {

		case DIALOG_BILLING_IN_PROGRESS:

			// Creates the shared static progress dialog only when none exists, then shows it and
			// also returns it as this id's dialog.
			if ( SkeletonLauncher.dialog == null) {
				Log.d("Unity", "Java Call - onCreateDialog() - case DIALOG_BILLING_IN_PROGRESS:");

				SkeletonLauncher.dialog = new ProgressDialog(this);

				SkeletonLauncher.dialog.setMessage("Please wait while loading...");
				SkeletonLauncher.dialog.setIndeterminate(true);
				SkeletonLauncher.dialog.setCancelable(false);
			}

			SkeletonLauncher.dialog.show();

			dialog = SkeletonLauncher.dialog;

			break;
		case DIALOG_BILLING_COMPLETE:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.perchase_complete_title)
			.setIcon(android.R.drawable.stat_sys_warning)
			.setMessage(R.string.perchase_complete)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, null);
			Log.d("Unity", "Java Call - onCreateDialog() - case DIALOG_BILLING_COMPLETE:");
			dialog = builder.create();
			break;
			

		case DIALOG_CANNOT_CONNECT_ID:
			Log.d("Unity", "Java Call - onCreateDialog() - case DIALOG_CANNOT_CONNECT_ID:");
			dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			Log.d("Unity", "Java Call - onCreateDialog() - case DIALOG_BILLING_NOT_SUPPORTED_ID:");
			dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			break;
		}

		return dialog;

	}

	/**
	 * Shows a long toast in the given context, which can differ from this activity.
	 */
	public void ShowToast(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_LONG).show();
	}

	//---------------------------------------------------------------------------------------------------------------------
	// Gift
	//---------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onGetGiftFailed(String message) {
		UnityPlayer.UnitySendMessage(_cpiListener, "OnGetGiftFailed", message);
	}
	
	@Override
	public void onGetGift(JSONArray gifts) {
		if (gifts != null) {
			StringBuffer message = new StringBuffer();
			StringBuffer strData = new StringBuffer();
			try {
				int numberOfGift = gifts.length();
				message.append("보상 받았습니다.\n");
				for (int _i = 0; _i < numberOfGift; _i++) {
					String name = gifts.getJSONObject(_i).getString("name");
					String value = gifts.getJSONObject(_i).getString("value");
					if ( _i == 0 ) strData.append( name + "=" + value );
					else  strData.append( "|" + name + "=" + value );

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			RentevoGift.setGiftString(strData.toString());
			UnityPlayer.UnitySendMessage(_cpiListener, "onGetGift", strData.toString()); 
			Log.d("google", strData.toString());
			// The toast shows the fixed message at the top centre, 150 pixels below the edge.
			Toast toast = Toast.makeText(this, message.toString(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 150);
			toast.show();
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------
	//Rentevo Live
	//---------------------------------------------------------------------------------------------------------------------
	
	@Override
	public byte[] getRentevoLiveID() {
		// Returns "none" when there is no login id, encoded with the platform's default charset by
		// String.getBytes(); the password method below works the same way.
		String rtn = RentevoLive.shared().getLoginId();
		if(rtn==null) rtn = "none";
		return rtn.getBytes();
	}
	
	@Override
	public byte[] getRentevoLivePW() {
		String rtn = RentevoLive.shared().getLoginPw();
		if(rtn==null) rtn = "none";
		return rtn.getBytes();
	}
	
	@Override
	public int isRentevoLiveLogined() {
		// Maps the login state to 1 for logged in and 0 otherwise.
		return ( !RentevoLive.shared().isLogined() ) ? 0 : 1;
	}
	
	/**
	 * Stores the Unity listener, then lets customHandler call reqestRentevoLiveLogin on the main
	 * thread.
	 */
	public void requestRentevoLiveLogin(String glListener){
		_glListener = glListener;
		customHandler.sendEmptyMessage(MSG_GVL);
	}
	
	@Override
	public void reqestRentevoLiveLogin(){
		// Unity is told to show its loading dialog first; the login is posted to handler, so it
		// starts on a later pass of the message loop, and each login event is sent back to Unity
		// as a decimal string.
		UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveShowLoadingDialog", null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				RentevoLive.shared().requestLogin(new RentevoLive.RentevoLiveEventListener() {
					@Override
					public void onEvent(int _eventParam) {
						UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveOnEvent", "" + _eventParam);
					}
				});
			}
		});
		
	}
	
	public void showRentevoLive(){
		customHandler.sendEmptyMessage(MSG_GVL_VISIBLE);
	}
	
	public void hideRentevoLive(){
		customHandler.sendEmptyMessage(MSG_GVL_INVISIBLE);
	}
	
	/**
	 * On the main thread this hides the Live button and then opens the RentevoLive app.
	 */
	public void requestRentevoLiveOpen(){
		customHandler.sendEmptyMessage(MSG_GVL_OPEN);
	}

	//---------------------------------------------------------------------------------------------------------------------
	//etc...
	//---------------------------------------------------------------------------------------------------------------------
	 public void GameExit()
	    {
		 	System.out.println("+-------------------------------");
			System.out.println("|\tGameExit \t");
			System.out.println("+-------------------------------");
	    	// finish() leads to onDestroy, which releases the checker and quits the Unity player.
	    	finish();
	    }
	    
	 	//-----------------------------------------------------------------------------//
		//		Save/Load
		//-----------------------------------------------------------------------------//
		//--Name 값이 갖는 길이가 없을경우은 0으로 간주한다.
		public int isFileExistNV(String _name)
		{
			int length = 0;
	
			String dataString = NexusGLActivity.myActivity
					.getSharedPreferences("gameSave",
							Context.MODE_PRIVATE).getString(_name,
							null);
	
	
			if (dataString != null) {
				byte[] rtn = Base64Nexus2.decode(dataString);
				length = rtn.length;
			}
	
			return length;
		}
	
		
		//--프리퍼런스에 저장.
		public int saveFileNV(String _name, byte[] pData)
		{
			int length = pData.length;
	
			String dataString = Base64Nexus2.encode(pData);
	
			SharedPreferences pre = NexusGLActivity.myActivity
					.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.putString(_name, dataString);
	
			if (!editor.commit()) {
				length = 0;
			}
	
			return length;
		}
	
	
		/**
		 * Reads from the same "gameSave" store and returns the decoded bytes, or null when the key
		 * was never saved.
		 */
		public byte[] loadFileNV(String _name)
		{
	
			SharedPreferences pre = NexusGLActivity.myActivity
					.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
			String dataString = pre.getString(_name, null);
	
			if (dataString != null) {
				return Base64Nexus2.decode(dataString);
			}
			return null;
		}
		
		/**
		 * Always returns 1, even for a key that does not exist, and the result of commit is not
		 * checked.
		 */
		public int deleteFileNV(String _name)
		{
			SharedPreferences pre = NexusGLActivity.myActivity
					.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.remove(_name);
	
			editor.commit();
	
			return 1;
		}

}
