/*
 * Keeps one shared ELCommon object, made on the first getInstance call, whose public fields carry
 * picture paths, list selections and vote entries between screens. It also offers helpers to read
 * a stream into text, open a URL, check for a network and check whether a package can be launched.
 * Screens reach all of this through getInstance; the fields themselves have no locking.
 */
package com.vellavia.sexyhair.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ELCommon {

	private static ELCommon mInstance= null;
	
	public boolean iAgreeChecked = false;
	
	public String lastTakenPicture = null;
	public String takenPictureBefore = null;
	public String takenPictureGlam = null;
	/**
	 * Defaults to "CAM" until a caller records another source.
	 */
	public String lastTakenPictureFromSource = "CAM";
	public Boolean lastTakenBeenToLookingGood = false;
	public String previewPhotoFromAPI = null;
	public String registerReturnToAction = null;
	public String votesAfterVoting = null;
	
	public int radioGroupContestSelected = 0;
	public int userDetailsSelectedPosition = 0;
	public String userDetailsSelectedImageUrl = null;
	public List<String> VotesEntries = new ArrayList<String>();
	
	protected ELCommon(){}

	/**
	 * Synchronized, so two threads racing on first use still get the same object instead of each
	 * making one.
	 */
	public static synchronized ELCommon getInstance(){
		if(null == mInstance){
			mInstance = new ELCommon();
		}
		return mInstance;
	}
	
	
	/**
	 * The platform default charset is used, and every line, the last included, gets a trailing
	 * "\n". So "a\r\nb" becomes "a\nb\n". An IOException is printed and whatever was read so far
	 * is returned. The stream is closed in every case.
	 */
	public String convertStreamToString(InputStream is) {
	    /*
	     * To convert the InputStream to String we use the
	     * BufferedReader.readLine() method. We iterate until the BufferedReader
	     * return null which means there's no more data to read. Each line will
	     * appended to a StringBuilder and returned as String.
	     */
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	public void goToUrl (Context cont, String url) {
	    Uri uriUrl = Uri.parse(url);
	    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
	    // Throws ActivityNotFoundException if no installed app can view the parsed URI.
	    cont.startActivity(launchBrowser);
	}
	
	public void showNoInternetConnectionToast(android.content.Context context) {
		if(!hasInternetConnection(context))
		{
			Toast.makeText(context, "No Network Connection Found", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Any active network the system reports counts as a connection; a null NetworkInfo means none.
	 */
	public Boolean hasInternetConnection(android.content.Context context) {
	     ConnectivityManager cm = 
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo netInfo = cm.getActiveNetworkInfo();
	     if (netInfo == null) {
	        return false;
	     }
	     return true;
	}
	
	public boolean isAppInstalled(Context context, String uri) {
	    PackageManager pm = context.getPackageManager();
	    // The uri argument is used as a package name. A package without a launch intent reports
	    // false even when it is installed.
	    Intent mIntent = pm.getLaunchIntentForPackage(uri);
	    if (mIntent != null) {
	        return true;
	    }

	    return false;
	}
	
	public String serverurl = "https://server.example/";
	public String s3url = "https://bucket.example/";
}
