/*
 * Starts the game: it fills in the shared profile settings, launches the game activity through the
 * base class, then checks the app's signing certificates. Outcomes arrive through the three public
 * handle methods. Each one posts a message to the handler, and the handler shows a dialog on the
 * activity's thread. On OK, a block message finishes the activity, while a pass or error message
 * calls hideCertificationFrame and then callGameActivitIntent.
 */
package com.rentevo.epicraiders.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;

public class DRMLicensing extends GvDrmActivity
{
	// Data
	public static Activity myActivity = null;
	
	// Constance
	private static final int MSG_AUTH_EXECPTION_BLOCK	= 10;
	private static final int MSG_AUTH_EXECPTION_PASS	= 11;
	private static final int MSG_AUTH_EXECPTION_ERROR	= 12;
	
	
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs the activity, so the
	 * dialogs are built there even when the handle methods are called from another thread.
	 */
	private final Handler mMessageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (myActivity == null) return;
			switch (msg.what)
			{
			case MSG_AUTH_EXECPTION_BLOCK:
				System.out.println("+-------------------------------");
				System.out.println("|\tMSG_AUTH_EXECPTION_BLOCK\tAlertDialog " + msg.arg1);
				System.out.println("+-------------------------------");
				AlertDialog dialogBlock = new AlertDialog.Builder(DRMLicensing.this).setTitle("경고").setMessage((String) msg.obj)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).create();
			      // With cancel disabled, the back key cannot close this dialog. OK is the only
			      // way out, and OK finishes the activity.
			      dialogBlock.setCancelable(false);
			      dialogBlock.show();
				break;
				
			// Pass and error share one branch. This dialog stays cancelable, so dismissing it
			// without pressing OK does not continue to the game.
			case MSG_AUTH_EXECPTION_PASS:
			case MSG_AUTH_EXECPTION_ERROR:
				System.out.println("+-------------------------------");
				System.out.println("|DRM\tMSG_AUTH_EXECPTION_PASS\t " + msg.obj);
				System.out.println("+-------------------------------");
				// display message
				AlertDialog.Builder alert = new AlertDialog.Builder(DRMLicensing.this);
					alert.setTitle("경고").setMessage((String) msg.obj);
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						hideCertificationFrame();
						callGameActivitIntent();
					}
				});
				alert.show();
				break;
			}// end of switch
		}// end of handleMessage
	}; // end of Handler
	
	// Kills the process if any signing certificate does not contain the expected key
	private void checkSignature() {
		// Compared as a substring of each certificate's hex character string, not as a
		// whole-string match.
		String key = "3082035130820239a003020102020445e69799300d06092a864886f70d0101";
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] sigs = info.signatures;
			// Every signature must contain the key; the first one that does not ends the process.
			// Any exception is only printed, and startup continues.
			for (Signature sig : sigs)
				if (!sig.toCharsString().contains(key)) {
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onCreate(Bundle icicle) {
		// The orientation is requested before super.onCreate runs.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(icicle);
		myActivity = this;

		// debugLog on/off
		GvUtils.setDebugLogEnable(true);

		// startGameActivity()을 호출하기 이전에 아래의 GvProfileData를 셋팅합니다.
		GvProfileData.setComponentName("com.rentevo.epicraiders.google.epicraidersActivity");
		GvProfileData.setGid(19181);
		GvProfileData.setCompany((byte)5);
		GvProfileData.setSale_cd((byte)14);
		GvProfileData.setServerType((byte)1);
		GvProfileData.setUsingNetworkEncryption(false);
		GvProfileData.setNeedToCheckSIM(false);
		
		GvProfileData.setCihEmbers("YOUR_CIH_EMBERS_KEY");
		// 테섭 사용여부
		GvProfileData.setUseTestServer(false);
		GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");
		GvProfileData.setPushServiceType(GvProfileData.PUSH_C2DM);
		
		// 최종 플로퍼티
		GvProfileData.makeProfileBundleData();

		// Runs after makeProfileBundleData, so the game starts with the finished profile bundle.
		startGameActivity();
		
		// signature check
		checkSignature();
	}

	/**
	 * The string travels in Message.obj and becomes the dialog text. The what code picks the
	 * branch in handleMessage.
	 */
	public void handleExceptionMessage(String _msg) {
		mMessageHandler.sendMessage(Message.obtain(mMessageHandler, MSG_AUTH_EXECPTION_BLOCK, _msg));
	}
	public void handleExceptionPassMessage(String _msg) {
		mMessageHandler.sendMessage(Message.obtain(mMessageHandler, MSG_AUTH_EXECPTION_PASS, _msg));
	}
	public void handleExceptionErrorMessage(String _msg) {
		mMessageHandler.sendMessage(Message.obtain(mMessageHandler, MSG_AUTH_EXECPTION_ERROR, _msg));
	}

	public void hideCertificationFrame() {
		// DO NOTHING
	}
}
