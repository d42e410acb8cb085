/*
 * Hosts a Unity player as the activity's whole screen and lays an inflated overlay on top of it
 * for news banners, the offer-wall button and the live-login button. It then bridges calls to
 * those SDKs and to in-app billing. Most public bridge methods only post a message code to
 * customHandler, whose handleMessage makes the matching SDK call on the thread that built the
 * activity. Results go back through UnitySendMessage to a GameObject name: unityListener for live,
 * resume and gift-failure events, _cpiListener for gifts, and _iapListener for purchases. A
 * purchase runs popPurchaseDlg, then requestPurchaceIAP, then the Nexus2PurchaseObserver
 * callbacks, which share the static pID, pIdIndex and progress dialog. Save data is kept as Base64
 * strings in the gameSave preferences file.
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.rentevo.lib.GvActivity;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.security.Base64Nexus2;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.lib.views.GvViewController;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.live.RentevoLiveButton;
import com.tapjoy.TapjoyConnect;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RentevoGiftListener so that, after setGiftListener(this) in onCreate, RentevoGift
 * delivers onGetGift and onGetGiftFailed to this activity.
 */
public class epicraidersActivity extends GvActivity implements RentevoGiftListener {
	
	
    /**
     * Created in onCreate. onPause and onResume call pause() and resume() on it without a null
     * check, so they rely on onCreate having run.
     */
    private UnityPlayer mUnityPlayer;
    /**
     * GameObject name that receives live-event, resume and gift-failure messages. It stays null
     * until setUnityListerner is called, and each sender skips its message while it is null.
     */
    String unityListener = null;
    
    private static final String TAG = "Nexus2Billing";

    /**
     * Ids passed to showDialog and switched on in onCreateDialog; each must stay distinct.
     */
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final int DIALOG_BILLING_IN_PROGRESS = 3;
    private static final int DIALOG_BILLING_COMPLETE = 4;

    
    // A {@link PurchaseObserver} is used to get callbacks when Android Market sends
    // messages to this application so that we can update the UI.
    private PurchaseObserver mPurchaseObserver;

    // A handler that allows us to post events to the UI thread. Since the {@link
    // PurchaseObserver} will be called from a background thread, we need to
    // post events to the UI thread to update the UI.
    private Handler mBillingHandler;    

    // An interface for accessing Android Market's MarketBillingService.
    private BillingService mBillingService;

    // An interface for accessing the local database cache.
    private PurchaseDatabase mPurchaseDatabase;
    
	/**
	 * Static progress dialog shared by onCreateDialog, which creates it once, and the purchase
	 * callbacks, which cancel it. Being static, it outlives any single activity instance.
	 */
	public static ProgressDialog dialog;
	/**
	 * Product id of the purchase in flight, set by popPurchaseDlg and read by requestPurchaceIAP.
	 */
	public static String pID = null;
	/**
	 * Sent back as the second field of onRequestPurchaseCallback messages; popPurchaseDlg resets
	 * it to 0.
	 */
	public static int pIdIndex = -1;
	
	private View 		inflateLayout;
    /**
     * _cpiListener is set only by requestRentevoGift(String) and _iapListener only by
     * popPurchaseDlg; both are GameObject names for UnitySendMessage.
     */
    private String _cpiListener, _iapListener;
    /**
     * Non-null only while the screen is locked and the broadcast for the user unlocking is still
     * awaited.
     */
    private UnlockReceiver unlockReceiver;
    
    /**
     * Key in the activity's own preferences marking that restoreTransactions has completed once.
     */
    private static final String DB_INITIALIZED = "db_initialized";
	
    // Kills the process if the package is not signed with the expected certificate.
    private void checkSignature()
    {
    	// Hex text searched for inside the hex form of each signing certificate, as returned by
    	// toCharsString.
    	String signatures = "3082035130820239a003020102020445e69799300d06092a864886f70d0101";
    	try
    	{
    	    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
    	    for ( Signature sign : info.signatures) 
    	    {
    	    	// The first signature that lacks the text ends the process, so with several
    	    	// signers every one must contain it.
    	    	if(sign.toCharsString().contains(signatures) == false)
    	    	{
    	    		android.os.Process.killProcess(android.os.Process.myPid());
    	    		break;
    	    	}
    	    }
    	}
    	catch (Throwable e) 
    	{
    	    // Any failure reading package info is printed and the method returns, leaving the
    	    // process running.
    	    e.printStackTrace();
    	}
    }
     
    public epicraidersActivity() {
    	super();
    }
    
    @Override protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    
    	GvUtils.log("+-------------------------------");
    	GvUtils.log("|YourActivity for Unity3D		 ");
    	GvUtils.log("+-------------------------------");    
    	
    	// create UnityPlayer
    	mUnityPlayer = new UnityPlayer(this);
    	// Reads gles_mode from the player's settings, using 1 when it is absent, and passes it to
    	// init with trueColor8888 off.
    	int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
    	boolean trueColor8888 = false;
    	mUnityPlayer.init(glesMode, trueColor8888);
    	View playerView = mUnityPlayer.getView();
    	// The Unity view becomes the whole content and takes focus, so key events reach it first.
    	setContentView(playerView);
    	playerView.requestFocus();  
    	
    	inflateLayout = getLayoutInflater().inflate(R.layout.main, null);
    	// addContentView stacks the inflated layout over the Unity view instead of replacing it.
    	// It must come before the findViewById calls for R.id.mainLayout and R.id.buttonLive,
    	// which only find views already attached to the window.
    	addContentView(inflateLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT)); 
    	
    	// get app package version
    	String version = "1.0.0";
    	// The version stays "1.0.0" if the package cannot be looked up.
    	try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
    	
    	
    	// NEWS Banner
    	GvViewController.shared().initialize(myActivity);
    	// Banner views are added into mainLayout, which belongs to the overlay.
    	GvViewController.shared().addToTargetViewGroup((ViewGroup)findViewById(R.id.mainLayout));
    	GvNews.addNewsBannerAddressId(myActivity, 1756, 2, 0);
    	GvNews.addNewsBannerAddressId(myActivity, 1755, 1, -1);
    	GvNews.addNewsBannerAddressId(myActivity, 1754, 1, -1);
    	GvNews.connect(this, "YOUR_NEWS_PID", version, "1", getResolution());
    	
    	
    	
    	// CPI
    	RentevoGift.connect(this, "YOUR_CPI_PID", GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany());
    	// View index 1 from the controller is cast to ImageButton and handed over as the
    	// offer-wall button.
    	ImageButton offerButton = (ImageButton)GvViewController.shared().getView(1);
    	RentevoGift.setOfferwallButton(offerButton);
    	
    	RentevoGift.setGiftListener(this);
    	RentevoGift.setConfirmType(1);
    	
    	// RENTEVO_LIVE
    	RentevoLive.shared().initialize( this, GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany() );
        RentevoLive.shared().setVerificationInfo(
        		GvUtils.getPhoneNumber(this),
        		GvUtils.getUDID(this),
        		GvUtils.getUUID(this),
        		GvUtils.getPhoneModel(),
        		GvUtils.getOsVersion(),
        		GvUtils.getLanguage(this),
        		GvUtils.getCarrierName(this)
        );
        // Maps each known live event code to a name, for example 1 to LIVE_EVENT_LOGIN_SUCCESS and
        // 32 to LIVE_PHONEBOOK_PROCESS_END. Any other code keeps the single-space message, which
        // is still sent and toasted.
        RentevoLive.shared().setLiveEventListener( new RentevoLive.RentevoLiveEventListener() {
			@Override
			public void onEvent( int _eventParam ) {
				String _message = " ";
				switch( _eventParam ) {
				case 0: 
					_message = "LIVE_EVENT_LOGIN_START";
					break;
				case -1: 
					_message = "LIVE_EVENT_LOGIN_FAIL";
					break;
				case 1: 
					_message = "LIVE_EVENT_LOGIN_SUCCESS";
					break;
				case -2: 
					_message = "LIVE_EVENT_LOGIN_CANCEL";
					break;
				case 32:
					_message = "LIVE_PHONEBOOK_PROCESS_END";
					break;
				default: 
					break;				
				}
				
				if(unityListener != null)
				{
					UnityPlayer.UnitySendMessage(unityListener, "RentevoLiveOnEvent", _message );  
				}
				
				// The toast sits at the top center, 150 pixels down.
				Toast toast = Toast.makeText(epicraidersActivity.this, _message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 150);
				toast.show();
			}        	
        });  	
        // The live button acts as its own click listener and is handed to RentevoLive before
        // checkLogin runs.
        RentevoLiveButton liveButton = (RentevoLiveButton) findViewById(R.id.buttonLive);
        liveButton.setOnClickListener(liveButton);
        RentevoLive.shared().setLiveButton(liveButton);
        RentevoLive.shared().checkLogin();
        
        // TAPJOY
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
   
    	mBillingHandler = new Handler();
    	mPurchaseObserver = new Nexus2PurchaseObserver(mBillingHandler);
    	mBillingService = new BillingService();
    	// The service gets this activity as its context before any request is made.
    	mBillingService.setContext(this);

    	// Create the purchase database.
    	mPurchaseDatabase = new PurchaseDatabase(this);

    	// Check if billing is supported.
    	ResponseHandler.register(mPurchaseObserver);
    	// register runs first so the onSupported answer to this check has an observer. A false
    	// return here shows the cannot-connect dialog, while an unsupported answer arrives later
    	// through onSupported and shows the billing-not-supported dialog.
    	if (!mBillingService.checkBillingSupported()) {
    		showDialog(DIALOG_CANNOT_CONNECT_ID);
    	}  
    	
    	// The signature check runs last, after every SDK and billing have been set up.
    	checkSignature();
    }
    
    @Override protected void onStart()
    {
    	super.onStart();
    	// Sessions opened here are closed in onStop, which pairs them with the activity's visible
    	// lifetime.
    	RentevoGift.startSession();
    	FlurryAgent.onStartSession(this, GvProfileData.getFlurryApiKey());
    }
    
    @Override protected void onStop()
    {
    	super.onStop();
    	RentevoGift.endSession();
    	GvNews.endSession();
    	// Flurry logging is switched off before its session ends.
    	FlurryAgent.setLogEnabled(false);
    	FlurryAgent.onEndSession(this);
    }
    
    @Override protected void onDestroy()
    {
    	super.onDestroy();
    	// An unlock receiver still waiting for ACTION_USER_PRESENT is released with the activity.
    	if(unlockReceiver != null)
    	{
    		unregisterReceiver(unlockReceiver);
    		unlockReceiver = null;
    	}
    }
    
    @Override protected void onPause()
    {
        super.onPause();
        mPause = true;
        // Unity is paused on every pause and resumed in onResume.
        mUnityPlayer.pause();

    }

    @Override protected void onResume()
    {
	    super.onResume();
	    
	    GvUtils.log("+-------------------------------");
	    GvUtils.log("|YourAndroidActivity onResume		 ");
	    GvUtils.log("+-------------------------------");
	    
	    // call UnityPlayer.resume()
	    mUnityPlayer.resume();	   
	    
	    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	    // When the keyguard is up, the BGMContinue message waits until the user unlocks; otherwise
	    // it is sent at once.
	    if( keyguardManager.inKeyguardRestrictedInputMode() )
	    {
	    	IntentFilter unlockReceiverfilter = new IntentFilter();
	    	unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
		    // Any earlier receiver is unregistered first, so at most one is ever registered.
		    if(unlockReceiver != null) unregisterReceiver(unlockReceiver);
		    unlockReceiver = new UnlockReceiver();
		    registerReceiver(unlockReceiver, unlockReceiverfilter);
	    }
	    else
	    {
	    	/////////////////////////////////////////////////////////////////////////////////////////////
			// Phone Unlock 가 되어 있는 경우 Sound Resume Call
			/////////////////////////////////////////////////////////////////////////////////////////////  
	        UnityPlayer.UnitySendMessage("RentevoADListener", "BGMContinue", "" );
	        Log.d("google", "Java Call - Hold Screen Release!!");
	        //////////////////////////////////////////////////////////////////////////////////////////////
	    }
    }
    
    public void onGameResume()
    {
		super.onGameResume();
    
        GvUtils.log("+==================");
        GvUtils.log("|onGameResume : ");
        GvUtils.log("+==================");
        
		if(unityListener != null)
			UnityPlayer.UnitySendMessage(unityListener, "onGameResume", "Do Sound Resume!!" );
    }
    
    public boolean getEnableCPI()
    {
    	// Returns the same flag as GetOfferwallEnabled.
    	return GiftData.isOfferwallEnabled;
    }
    
    /**
     * Stores the GameObject name that onGetGift reports to, then posts MSG_CPI so the gift request
     * runs on the handler's thread.
     */
    public void requestRentevoGift( String listener )
    {
    	_cpiListener = listener;
    	customHandler.sendEmptyMessage(MSG_CPI);
    }
    
    @Override
	public void onGetGift( JSONObject resultData ) {
		GvUtils.log("Java Call - onGetGift = " + resultData);
		
		// A null result is ignored entirely.
		if( resultData != null ) {
			StringBuffer message = new StringBuffer();	
			StringBuffer strData = new StringBuffer();	
			// Each entry becomes name=value and entries are joined with |. For example,
			// [{name:gold,value:100},{name:gem,value:5}] gives gold=100|gem=5.
			JSONArray cpiValueArray = resultData.optJSONArray("gift");	
			try {	
				int numberOfGift = cpiValueArray.length();	
				message.append("\ubcf4\uc0c1 \ubc1b\uc558?\ufffd\ub2c8??\n");	
				for(int _i = 0; _i < numberOfGift; _i++ ) {	
					JSONObject cpi = cpiValueArray.optJSONObject(_i);	
					String name =(String)cpi.get("name");	
					String value =(String)cpi.get("value");	
					if(_i == 0)
						strData.append(name+"="+value);	
					else
						strData.append("|"+name+"="+value);	
					
				}	
			} catch (JSONException e) {	
				// A missing name or value stops the loop, but the pairs built so far are still
				// stored and sent.
				e.printStackTrace();	
			}	
			
			// The joined string is both handed back to RentevoGift and sent to _cpiListener.
			RentevoGift.setGiftString(strData.toString());
			UnityPlayer.UnitySendMessage(_cpiListener, "onGetGift", strData.toString() );
			
			GvUtils.log("Java Call - " + strData.toString() );
			
			Toast toast = Toast.makeText(this, message.toString(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 150);
			toast.show();
		}

	}

	@Override
	public void onGetGiftFailed( String errorCode ) {
		// Unlike onGetGift, failures are reported to unityListener rather than _cpiListener.
		if(unityListener != null)
			UnityPlayer.UnitySendMessage(unityListener, "onGetGiftFailed", errorCode );
	}   
    
	public byte[] getRentevoLiveID()
	{
		// A missing login id is returned as "none"; the bytes use the platform default charset.
		String rtn = RentevoLive.shared().getLoginId();   
		if(rtn == null)
		{
			rtn = "none";
		}
		
    	return rtn.getBytes();
    }
    
    public byte[] getRentevoLivePW()
    {
    	// Uses the same "none" fallback as getRentevoLiveID.
    	String rtn = RentevoLive.shared().getLoginPw();
    	if(rtn == null)
    	{
    		rtn = "none";
    	}
    	Log.d("tstore", "+++++++++++++++++++++++++++++++++++++++");
    	Log.d("tstore", "Password = <hidden>");
    	Log.d("tstore", "+++++++++++++++++++++++++++++++++++++++");
    	
    	return rtn.getBytes();
    }
    
    public int isRentevoLiveLogined()
    {
    	// Returns 1 or 0 instead of a boolean, for callers that expect an int.
    	if( RentevoLive.shared().isLogined() )
    		return 1;
    	else
    		return 0;
    }
    
  
    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //	Application
    //
    ////////////////////////////////////////////////////////////////////////////////////////    
    
    public void reqestRentevoLiveLogin()
    {
        System.out.println("+-------------------------------");
        System.out.println("|	requesRentevoLiveLogin 	");
        System.out.println("+-------------------------------");
    	// Performs the login request itself; requestRentevoLiveLogin posts MSG_GVL so that this
    	// runs on the handler's thread.
    	RentevoLive.shared().requestLogin(null);
    }
    
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// true means the key was consumed.
		boolean re = true;
		AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		switch( keyCode )
		{
		// Back is forwarded to Unity but still returns false, so the framework continues with its
		// own handling.
		case KeyEvent.KEYCODE_BACK:
			if( mUnityPlayer != null ) 
			{
				mUnityPlayer.onKeyDown(keyCode, event);
				re = false;
			}
			else
				re = false;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Volume keys change the music stream with the system volume UI shown and return true,
			// so Unity never sees them.
			audio.adjustStreamVolume( AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI );
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume( AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI );
			break;
		default:
			if( mUnityPlayer != null ) 
			{
				// The key counts as consumed only when Unity and super both report handling it;
				// super is not called when Unity returns false.
				if (!mUnityPlayer.onKeyDown(keyCode, event) || !super.onKeyDown(keyCode, event))
					re = false;
			}
			else
				re=false;
			break;
				
		}
		
		return re;
	}
    
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The same rule applies to key up: true only if Unity and then super both handle it, and a
		// null player gives false.
		return (mUnityPlayer != null && mUnityPlayer.onKeyUp(keyCode, event) && super.onKeyUp(keyCode, event));
	}
    
	public void setTextButtons()
	{

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	/**
	 * Sets the GameObject name used for live, resume and gift-failure messages.
	 */
	public void setUnityListerner(String _listenerName)
    {
    	unityListener = _listenerName;
    }
    
    public String getPhoneNumber()
    {
    	return GvUtils.getPhoneNumber(this);
    }
    
    public String getUUID() 
    {
    	return GvUtils.getUUID(this);
    }
    
    public String getUDID()
    {
    	return GvUtils.getUDID(this);
    }
    
    public String getLanguage()
    {
    	return GvUtils.getLanguage(this);
    }
    
    public String getMacAddress()
    {
    	return GvUtils.getMacAddress(this);
    }
    
	private enum Managed { MANAGED, UNMANAGED };


	/**
	 * This is the seam for the UI, which allows it to be separated from the
	 * Activity lifecycle.  In particular, it handles the two types of asynchronous
	 * events which can arrive in any order:
	 *   (1) Purchase information coming from Android Market (via MarketBillingService)
	 *   (2) The response to a purchase request made by this activity (via BillingService)
	 * 
	 * The Observable here is an abstraction of the messages delivered by
	 * ResponseHandler.  
	 */
	private class Nexus2PurchaseObserver extends PurchaseObserver {
		/**
		 * Binds the observer to this activity and to the billing handler it posts through.
		 */
		public Nexus2PurchaseObserver(Handler handler) {
			super(epicraidersActivity.this, handler);
		}

		/**
		 * This is called when we receive a response code from Android Market for a
		 * RequestPurchase request that we made.
		 * This is used for reporting various errors, and also for 
		 * canceled purchases. 
		 */
		@Override
		public void onRequestPurchaseCallback(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {

			Log.d("Unity", "Java - onRequestPurchaseCallback() : responseCode=" + responseCode);

			// A null code sends nothing and leaves the progress dialog up.
			if(responseCode != null)
			{
				if(responseCode == Consts.ResponseCode.RESULT_OK)
				{
					// The reply format is status,pIdIndex: 1 for OK, -1 for a user cancel, -2 for
					// any other code, so with pIdIndex 0 a cancel sends -1,0. On OK the progress
					// dialog stays open, because onPurchaseChange closes it later.
					UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("%d,%d", 1, pIdIndex) );
				}
				else
				{
					if(dialog != null)
						dialog.cancel();
					
					if(responseCode == Consts.ResponseCode.RESULT_USER_CANCELED)
					{
						UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("-1,%d", pIdIndex) );
					}
					else
					{
						UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("-2,%d", pIdIndex)  );
					}
				}
			}
		}

		@Override
        public void onRestoreTransactionsCallback(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) 
        {
        	Log.d("Unity", "Java - onRestoreTransactionsCallback()");
        	// Only a successful restore sets DB_INITIALIZED, so a failed one is tried again the
        	// next time billing is reported supported.
        	if (responseCode == Consts.ResponseCode.RESULT_OK) {
        		// Successfully restored all transactions, so record that the
        		// transactions were successfully restored.
        		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        		SharedPreferences.Editor edit = prefs.edit();
        		edit.putBoolean(DB_INITIALIZED, true);
        		edit.commit();
        	} 
        }
		/**
		 * This is called when Android Market sends information about a purchase.
		 */
		@Override
		public void onPurchaseChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime,  String developerPayload)
		{
			Log.d("Unity", "Java - onPurchaseChange() : purchaseState = " + purchaseState);
			if (purchaseState == Consts.PurchaseState.PURCHASED)
			{
				// Shows the completion dialog, then sets bit 0x20000000 in pIdIndex; from 0 it
				// becomes 536870912, the value later status messages carry until popPurchaseDlg
				// resets it.
				showDialog(DIALOG_BILLING_COMPLETE);	// 완료 창 띄우기
				pIdIndex |= 0x20000000;
				// A purchase reports 1,itemId to the onPurchaseChange method, while cancel and
				// other states report -1 or -2 with pIdIndex to onRequestPurchaseCallback.
				UnityPlayer.UnitySendMessage(_iapListener, "onPurchaseChange", String.format("%d,%s", 1, itemId) );
			}
			else if (purchaseState == Consts.PurchaseState.CANCELED)
			{
				UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("%d,%d", -1, pIdIndex)  );
			}
			else
			{
				UnityPlayer.UnitySendMessage(_iapListener, "onRequestPurchaseCallback", String.format("%d,%d", -2, pIdIndex)  );
			}
			
			// Every state closes the progress dialog if one exists.
			if(dialog != null)
				dialog.cancel();
		
		}

		/**
		 * This is called when Android Market lets us know whether In App Billing is
		 * supported or not. If billing is not supported, we will show an error
		 * to the user.
		 */
		@Override
		public void onSupported(boolean supported) {
			Log.d("Unity", "Java - onSupported() : supported="+supported);
			// A restore of past purchases is attempted only when billing is supported.
			if (!supported) {	// 결제 지원하지 않는 경우
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
			else restoreDatabase();
		}
	}
  

	/**
	 * If the database has not been initialized, we send a
	 * RESTORE_TRANSACTIONS request to Android Market to get the list of purchased
	 * items for this user. This happens if the application has just been installed
	 * or the user wiped data. We do not want to do this on every startup, rather, we
	 * want to do only when the database needs to be initialized.
	 */
    private void restoreDatabase() {
    	// Reads the activity-private preferences, not the gameSave file.
    	boolean initialized = getPreferences(MODE_PRIVATE).getBoolean(DB_INITIALIZED, false);
    	if (!initialized) {
    		mBillingService.restoreTransactions();	// 트랜잭션 복구
    	}
    }
	

	/**
	 * Creates a warning dialog with a button that opens the help page.
	 * 
	 * @param titleId the resource id for the string to use for the dialog title
	 * @param messageId the resource id for the string to use for the dialog
	 *        message
	 * @return the dialog that was created
	 */
	private Dialog createDialog(int titleId, int messageId) {
		// The help URL comes from resources, with the device's language and region filled in.
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so only its buttons close it, and OK simply dismisses it.
		builder.setTitle(titleId)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, null)
		.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);	// 도움말 창 띄우기
				startActivity(intent);
			}
		});
		return builder.create();
	}

	/**
	 * Replaces the language and/or country of the device into the given string.
	 * 
	 * 인자로 받은 문자열에 장치의 국가와 언어를 대체한다.
	 * The pattern "%lang%" will be replaced by the device's language code and
	 * the pattern "%region%" will be replaced with the device's country code.
	 * "%lang%"를 패턴으로 한 경우 문자열은 장치의 언어로 변경된다.
	 * "%region%"를 패턴으로 한 경우 문자열은 장치의 국가로 변경된다.
	 * 
	 * @param str the string to replace the language/country within
	 * @return a string with the language/country codes replaced
	 */
	private String replaceLanguageAndRegion(String str) {
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			// Both codes are lowercased, so for locale en_US the string help_%lang%_%region%.html
			// becomes help_en_us.html. A string with neither pattern is returned unchanged.
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// This local dialog hides the static field, so the static one is reached through the class
		// name below.
		Dialog dialog = null;
		// The framework calls this only the first time each id is shown and reuses the result
		// afterwards, so these dialogs are built once per activity.
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
		    Log.d("Unity", "Java Call - onCreateDialog() - case DIALOG_CANNOT_CONNECT_ID:");            
			dialog = createDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
		    Log.d("Unity", "Java Call - onCreateDialog() - case DIALOG_BILLING_NOT_SUPPORTED_ID:");            
			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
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
			
		case DIALOG_BILLING_IN_PROGRESS:
			// The progress dialog is created only if none exists yet, and it is shown here as well
			// as returned to showDialog.
			if(epicraidersActivity.dialog == null)
			{
			    Log.d("Unity", "Java Call - onCreateDialog() - case DIALOG_BILLING_IN_PROGRESS:");
	            epicraidersActivity.dialog = new ProgressDialog(this);
	            epicraidersActivity.dialog.setMessage("Please wait while loading...");
	            epicraidersActivity.dialog.setIndeterminate(true);
	            epicraidersActivity.dialog.setCancelable(false);
	        }

	        epicraidersActivity.dialog.show();
			dialog = epicraidersActivity.dialog;
			
			break;
			
		}
		// An unknown id returns null.
		return dialog;
	}

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper.
     * handleMessage dispatches on msg.what, and the news cases read the banner id from arg1.
     */
    Handler customHandler = new Handler() {
    	public void handleMessage(Message msg)
    	{
    		switch(msg.what)
    		{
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
    			RentevoLive.shared().showLiveButton();
    			break;
    		case MSG_GVL_INVISIBLE:
    			RentevoLive.shared().hideLiveButton();
    			break;
    		case MSG_CPI_VISIBLE:
    			RentevoGift.showOfferButton();
    			break;
    		case MSG_CPI_INVISIBLE:
    			RentevoGift.hideOfferButton();
    			break;
    		case MSG_GVL_OPEN:
    			RentevoLive.shared().reqeustRentevoLiveApp();
    			break;
    		case MSG_CPI_SCREEN:
    			RentevoGift.requestOffer();
    			break;
    			
    		case MSG_NEWS_VISIBLE:
    			GvNews.showNewsBanner(msg.arg1);
    			break;
    		case MSG_NEWS_INVISIBLE:
    			GvNews.hideNewsBanner(msg.arg1);
    			break;
    		case MSG_NEWS_ALL_INVISIBLE:
    			GvNews.hideAllNewsBanners();
    			break;
    		}
    	}
    };
	
	/**
	 * Message codes for customHandler, each distinct. They are constant values, so they work as
	 * case labels even though they are declared after the handler.
	 */
	final int MSG_IAP				=	0;
	final int MSG_CPI				=	1;
	final int MSG_GVL				=	2;	
	final int MSG_GVL_VISIBLE		=	3;
	final int MSG_GVL_INVISIBLE		=	4;
	final int MSG_CPI_VISIBLE		=	5;
	final int MSG_CPI_INVISIBLE		=	6;
	final int MSG_GVL_OPEN			=	7;
	final int MSG_CPI_SCREEN		=	8;
	
	
	final int MSG_NEWS_VISIBLE		=	9;
	final int MSG_NEWS_INVISIBLE	=	10;
	final int MSG_NEWS_ALL_INVISIBLE	=	11;
	
	
    public boolean isUserAcceptC2dm()
    {
        return GvDataManager.shared().isUserAcceptC2dm(this);
    }
    
    public void setUserAcceptC2dm(boolean isAccept)
    {
        GvDataManager.shared().setUserAcceptC2dm(this, isAccept);
    }
	
    public void setLocalPushNotification(int iPushID, String strTitle, String strSender, String strMessage, String strCallBackURL, int iSeconds)
	{
		GvUtils.setLocalPushNotification(myActivity.getBaseContext(), iPushID, strTitle, strSender, strMessage, strCallBackURL, iSeconds);
	}
	
    public void cancelLocalPushNotification(int iPushID)
    {
        System.out.println("+-------------------------------");
        System.out.println("        JAVA - cancelLocalPushNotification() : ID = " + iPushID);
        System.out.println("+-------------------------------");
        GvUtils.cancelLocalPushNotification(myActivity.getBaseContext(), iPushID);
    }
	
	public void showNewsBanner(int addressid)
	{
		// The banner id travels in arg1 for handleMessage.
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_VISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage( msg );
	}
	
	public void hideNewsBanner(int addressid)
	{
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_INVISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage( msg );
	}
	
	public void hideAllNewsBanner()
	{
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_ALL_INVISIBLE;
		customHandler.sendMessage( msg );
	}
	
	public void showOfferButton()
	{
		customHandler.sendEmptyMessage(MSG_CPI_VISIBLE);
	}
	
	public void hideOfferButton()
	{
		customHandler.sendEmptyMessage(MSG_CPI_INVISIBLE);
	}
	
	public boolean GetOfferwallEnabled()
	{
		return GiftData.isOfferwallEnabled;
	}
	
	public void ShowOfferScreen()
	{
		customHandler.sendEmptyMessage(MSG_CPI_SCREEN);
	}
	
	
	/**
	 * Unlike requestRentevoGift(String), this leaves _cpiListener unchanged.
	 */
	public void requestRentevoGift()
	{
		customHandler.sendEmptyMessage(MSG_CPI);
	}
	
	public void requestRentevoLiveLogin()
	{
		customHandler.sendEmptyMessage(MSG_GVL);	
	}
	
	public void showRentevoLive()
	{
		customHandler.sendEmptyMessage(MSG_GVL_VISIBLE);	
	}
	
	public void hideRentevoLive()
	{
		customHandler.sendEmptyMessage(MSG_GVL_INVISIBLE);	
	}
	
	public void requestRentevoLiveOpen()
	{
		customHandler.sendEmptyMessage(MSG_GVL_OPEN);	
	}
	
	public void GameExit() 
	{
		// finish() closes this activity, and onStop and onDestroy still run afterwards.
		this.finish();
    }	
	
	
    /**
     * Returns the decoded length of the stored data, or 0 if the key is absent, so a stored empty
     * array also reads as 0.
     */
    public int isFileExistNV(String _name) 
    {
        SharedPreferences pre = myActivity.getSharedPreferences(PREFS_SAVE_NAME, MODE_PRIVATE);
    	
    	int rtn = 0;
    	String dataString = pre.getString(_name, null);	
    	if (dataString != null)
    	{
    		byte[] b = Base64Nexus2.decode(dataString);
    		rtn = b.length;
    	}

    	return rtn;	
	}

    public int saveFileNV(String _name, byte[] pData) 
    {
		int length = pData.length;
    	// Data is stored as Base64 text under _name in the gameSave file, replacing any earlier
    	// value.
    	String dataString = Base64Nexus2.encode(pData);
    	
    	SharedPreferences pre = myActivity.getSharedPreferences(PREFS_SAVE_NAME, MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
    	editor.putString(_name, dataString);
    	
    	// Returns the number of bytes written, or 0 if commit fails.
    	if(editor.commit() == false)
    		length = 0;
    	
    	return length;
	}

    public byte[] loadFileNV(String _name) 
    {
        SharedPreferences pre = myActivity.getSharedPreferences(PREFS_SAVE_NAME, MODE_PRIVATE);
    	
    	byte[] rtn = null;
    	String dataString = pre.getString(_name, null);	
    	if (dataString != null)
    	{
    		// Returns null when nothing is stored under the name.
    		rtn = Base64Nexus2.decode(dataString);
    	}
    	return rtn;
	}

    public int deleteFileNV(String _name) 
    {
        SharedPreferences pre = myActivity.getSharedPreferences(PREFS_SAVE_NAME, MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
        editor.remove(_name);
        // Returns 1 whether or not the key existed and whether or not commit succeeded.
        editor.commit();

    	return 1;
	}
    
    
    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //	IAP
    //
    ////////////////////////////////////////////////////////////////////////////////////////    
    
    public static final String PREFS_SAVE_NAME = "gameSave";
    /**
     * Payload sent with every purchase request; it starts as null.
     */
    private String mPayloadContents = null;
    
	/**
	 * Requests the purchase of the current item from the market and shows the
	 * progress dialog. If the request cannot be sent, the "billing not
	 * supported" dialog is shown.
	 */
	public void requestPurchaceIAP()
	{
		// Runs from customHandler through MSG_IAP, after popPurchaseDlg has set pID.
		Log.d("Unity", "Java Call - requestPurchaceIAP()");  
		
		showDialog(DIALOG_BILLING_IN_PROGRESS);
		
		if (!mBillingService.requestPurchase(pID, mPayloadContents)) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}
	
	public void popPurchaseDlg(String listener, String payCode)
	{
		// Stores the reply target and product id and resets pIdIndex to 0 before posting MSG_IAP.
		// A null payCode becomes the text "null".
		_iapListener = listener;
		pID = String.valueOf(payCode);
		pIdIndex = 0;
		customHandler.sendEmptyMessage(MSG_IAP);
		Log.d("Unity", "Java Call - popPurchaseDlg() = " + payCode);
	}
	
	private class UnlockReceiver extends BroadcastReceiver
    {   
        @Override
        public void onReceive(Context context, Intent intent) 
        {   
        	// Only the unlock broadcast is acted on: the receiver removes itself and clears the
        	// field before resuming music, so it fires once per lock.
        	if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) 
        	{   
            	if(unlockReceiver != null) 
            	{   
            		unregisterReceiver(unlockReceiver);
            		unlockReceiver = null;
            		
            		/////////////////////////////////////////////////////////////////////////////////////////////
            		// Phone Unlock 가 되어 있는 경우 Sound Resume Call
            		/////////////////////////////////////////////////////////////////////////////////////////////  
            	    UnityPlayer.UnitySendMessage("RentevoADListener", "BGMContinue", "" );
            	    Log.d("google", "Java Call - Hold Screen Release!!");
            	    //////////////////////////////////////////////////////////////////////////////////////////////
            	}
            }
        }
    }	
	
}
