package com.vellavia.sexyhair.app;

import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;

import com.vellavia.sexyhair.provider.Images;
import com.vellavia.sexyhair.ui.UsersListFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches all search results into Images.imageContestGalleryThumbUrls, then shows
 * UsersListFragment over them.
 */
public class user_search extends FragmentActivity {
	private static final String TAG = "ImageGridActivity";
	final Context cont = this;
	private Task task;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		   //clear the existing items
		   Images.imageContestGalleryThumbUrls.clear();
		   // read back the entries this user voted for, saved by user_details as "5,9,"
		   String votes = PreferenceManager.getDefaultSharedPreferences(cont).getString("VotesEntries", "");
		   if (votes.length() > 0) ELCommon.getInstance().VotesEntries = new ArrayList<String>(Arrays.asList(votes.split(",")));
		   // add the all entries in async task (that get the data from server api)
		   	task = new Task();
		   	task.execute(); 
    }

	@Override
	protected void onDestroy() {
		// a task of a screen that is gone neither fills the list nor adds the fragment
		task.cancel(false);
		super.onDestroy();
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }
	
	public class Task extends AsyncTask<Void, Void, Void> {
		// filled off the UI thread, and handed to the shared list on it in onPostExecute
		private final ArrayList<Images.ContestModel> entries = new ArrayList<Images.ContestModel>();

		@Override
		protected Void doInBackground(Void... arg0) {
        	HttpClient httpclient;
            HttpGet httpget;
            HttpEntity entity;
            // get the gallery from server api
            String query = "";
            // The query is always empty.
            String urlString = ELCommon.getInstance().serverurl + "api/search?query=" + query;
			httpclient = new DefaultHttpClient();
			// create request
	        httpget = new HttpGet(urlString);
	        try 
	        {
	        	//get response from the server
	        	HttpResponse response = httpclient.execute(httpget);
	 	 	  	entity = response.getEntity();	 	 	  	
	 	 	  	if (entity != null)
	 	 	  	{
	 	 	  		InputStream instream = entity.getContent();
	 	 	  		String result= ELCommon.getInstance().convertStreamToString(instream);
	 	 	  		instream.close();
	 	 	  		try  
		 		    {
	 	 	  			// get the json string result as JSONObject
		 	 	  		JSONObject jsonObject = new JSONObject(result);
	 	 	  			JSONObject jsonObjectResponse =  jsonObject.getJSONObject("response");
	 	 	  			// get the "entries" array from the response
	 	 	  			JSONArray jsonArrayEntries = jsonObjectResponse.getJSONArray("entries");
	 	 	  			
	 	 	  			//loop the entries 
	 	 	  			for(int j = 0; j < jsonArrayEntries.length(); j++)
	 	 	  			{
	 	 	  				// getString throws on any missing field. That ends the loop, but
	 	 	  				// entries added before it stay in the list.
	 	 	  				JSONObject userpageObj = jsonArrayEntries.getJSONObject(j);
	 	 	  				Images.ContestModel cm;
	 	 	  				// get the data of each entry
	 	 	  				String after_photo_key = userpageObj.getString("after_photo_key");
	 	 	  				String before_photo_key = userpageObj.getString("before_photo_key");
	 	 	  				String display_name = userpageObj.getString("user_display_name");
	 	 	  				String likes = userpageObj.getString("vote_count");
	 	 	  				String entry_id = userpageObj.getString("entry_id");
	 	 	  				String is_mine = userpageObj.getString("is_mine");
	 	 	  				String created_at = userpageObj.getString("created_at");
	 	 	  				// make relative time from string date
	 	 	  				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	 	  				
	 	 	  				  try {
	 	 	  					// Parsed in the device's default time zone. A minimum resolution
	 	 	  					// of one second gives text such as "3 minutes ago". If parsing fails,
	 	 	  					// created_at keeps the raw server string.
	 	 	  					created_at = DateUtils.getRelativeTimeSpanString(formatter.parse(created_at).getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
	 	 	  				  } catch (ParseException e) {
	 	 	  				    e.printStackTrace();
	 	 	  				  } catch (java.text.ParseException e) {
								e.printStackTrace();
							}	       
	 	 	  				    
	 	 	  				// add the all "full" and "thumb" images to single object and add it to the array
	 	 	  				cm = new Images.ContestModel(ELCommon.getInstance().s3url + before_photo_key + ".jpg" , 
	 	 	  						ELCommon.getInstance().s3url + after_photo_key + ".jpg", 
	 	 	  						ELCommon.getInstance().s3url + before_photo_key + "_400x400.jpg" , 
	 	 	  						ELCommon.getInstance().s3url + after_photo_key + "_400x400.jpg",
	 	 	  						likes, display_name, entry_id, is_mine, created_at );	 	 	  				
	 	 	  				// add the object to this task's entries
	 	 	  				entries.add(cm);
	 	 	  			};
	 	 	  		}
		 	 	  	catch (JSONException e)   
		 	 	  	{    
		 	 	     e.printStackTrace();    
		 	 	  	}
	 	        }
	        }
            catch (MalformedURLException ex) 
            {
            	Log.e("Debug", "error: " + ex.getMessage(), ex);
            }
            catch (IOException ioe) 
            {
            	Log.e("Debug", "error: " + ioe.getMessage(), ioe);
            }
        	return null;
		}

		 @Override
         protected void onPostExecute(Void result) 
		 {
			 Images.imageContestGalleryThumbUrls.addAll(entries);
			 // The tag check keeps a second UsersListFragment from being added when the activity
			 // is recreated and the task runs again.
			 if (getSupportFragmentManager().findFragmentByTag(TAG) == null) 
		       	{
		               final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		               ft.add(android.R.id.content, new UsersListFragment(), TAG);
		               // the screen may have been left before the answer came: it shows the list on return
		               ft.commitAllowingStateLoss();
		       	}
	   	 }
	}
}
