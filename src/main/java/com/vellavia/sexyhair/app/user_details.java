package com.vellavia.sexyhair.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellavia.sexyhair.provider.Images;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the contest entry picked in the gallery: before and after thumbnails, display name, vote
 * count and relative time, plus a like button that toggles this user's vote on the server.
 */
public class user_details extends Activity {
	final Context cont = this;
	private Images.ContestModel cm;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_details);
        // get the selected contset from galery activity
        int pos = ELCommon.getInstance().userDetailsSelectedPosition;
        // The index is read from ELCommon and is used as-is against the shared static list, so the
        // list must still hold the entries the gallery showed when the position was stored.
        cm  = Images.imageContestGalleryThumbUrls.get(pos);
        // show before image
        ImageButton imgBefore = (ImageButton)findViewById(R.id.imgBook1);
        // Only the 400px variant loads here, and empty_photo shows until it arrives. The full-size
        // URL is handed on only when the image is tapped.
        UrlImageViewHelper.setUrlDrawable(imgBefore, cm.getBefore400(), R.drawable.empty_photo);
        imgBefore.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	// set the "full image url"
            	ELCommon.getInstance().userDetailsSelectedImageUrl = cm.getBeforeImage();
            	//call new activity that show only the selected image
            	Intent i_vg = new Intent(cont, user_details_image.class);
            	startActivity(i_vg);
            }
        });
        
        // show after image
        ImageButton imgAfter = (ImageButton)findViewById(R.id.imgBook2);
        UrlImageViewHelper.setUrlDrawable(imgAfter, cm.getAfter400(), R.drawable.empty_photo);        
        imgAfter.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	// set the "full image url"
            	ELCommon.getInstance().userDetailsSelectedImageUrl = cm.getAfterImage();
            	//call new activity  that show only the selected image
            	Intent i_vg = new Intent(cont, user_details_image.class);
            	startActivity(i_vg);
            }
        });        
        // show the display name
        TextView txtDisplayName = (TextView)findViewById(R.id.txtName);
        txtDisplayName.setText(cm.getDisplayName());
        // show votes count
        TextView txtLikes = (TextView)findViewById(R.id.txtLikes);
        txtLikes.setText(cm.getLikes());
        // show the "time delta since entry created e.g. 1 minute ago
        TextView txtRelativeTime = (TextView)findViewById(R.id.txtRelativeTime);
        txtRelativeTime.setText(cm.getCreated_at() + " / ");
        // set the like button
        Button btnLike = (Button)findViewById(R.id.btnLikeTransparent);
        //set the unlike button image if the current user already voted for this entry
        if(ELCommon.getInstance().VotesEntries.contains(cm.getEntry_id()))
        {
        	btnLike.setBackgroundResource(R.drawable.i09_contest_gallery_unlike);
        }        
        // handle the votes logic on votes button click
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View vi )
            {
                // The request runs off the UI thread. Its result is applied in onPostExecute, back
                // on the UI thread. The button waits for it, so a second tap can't send the same vote.
                vi.setEnabled(false);
                new TaskLike().execute();
            }
            
            // Runs after the request, so the membership check still sees the vote set from before
            // this tap, the same set doInBackground used to choose +1 or -1. Absent means the
            // entry is now voted: it is added and the button shows unlike. Present means the entry
            // is removed and the button shows like.
            @SuppressLint("NewApi")
			public void RefreshLikes()
            {
            	// set the new votes count
                TextView txtLikes = (TextView)findViewById(R.id.txtLikes);
                // Called only after an HTTP 200 with parseable JSON, which set votesAfterVoting.
                txtLikes.setText(ELCommon.getInstance().votesAfterVoting);                
                Button btnLike = (Button)findViewById(R.id.btnLikeTransparent);
                // change the like button image if "unlike the image"
                if (!ELCommon.getInstance().VotesEntries.contains(cm.getEntry_id()))
                {
                	btnLike.setBackgroundResource(R.drawable.i09_contest_gallery_unlike);
                	ELCommon.getInstance().VotesEntries.add(cm.getEntry_id());
                }
                else
                {
                	// change the like button image if "like the image"
                	btnLike.setBackgroundResource(R.drawable.i09_contest_gallery_like);
                	ELCommon.getInstance().VotesEntries.remove(cm.getEntry_id());
                }
                // Each id gets a trailing comma: ids 5 and 9 are stored as "5,9,", and an empty
                // set is stored as "".
                StringBuilder sb = new StringBuilder();
                // join all voted entry ids with commas
                for(int i = 0; i < ELCommon.getInstance().VotesEntries.size(); i++)
                {
                	sb.append(ELCommon.getInstance().VotesEntries.get(i)).append(",");
                }
                // save the votes to phone disk
                SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(cont); 
                prfs.edit().putString("VotesEntries", sb.toString()).commit();
            }
            
            class TaskLike extends AsyncTask<Void, Void, Void> 
            {
            	// set when the server answered with the new count
            	private boolean voted = false;
            	@Override
                protected void onPostExecute(Void result) 
            	{
            		findViewById(R.id.btnLikeTransparent).setEnabled(true);
            		// refresh the likes count and votes button image; a failed vote changes nothing
            		if (voted) RefreshLikes();
            	}
                @Override
                protected Void doInBackground(Void... arg0) 
                {
                	HttpURLConnection conn = null;
                  	String lineEnd = "\r\n";
                	// "api/vote" is appended directly, so serverurl has to end with "/".
                	String urlString = ELCommon.getInstance().serverurl + "api/vote";
                	try 
                	{
                		URL url = new URL(urlString);
                	    conn = (HttpURLConnection) url.openConnection();
                	    conn.setDoInput(true);
                	    conn.setDoOutput(true);
                	    conn.setUseCaches(false);
                	    conn.setAllowUserInteraction(true);
                	    conn.setRequestMethod("POST");
                	    // get the saved user api_token - sent as the access_token form field
                	    SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(cont); 
                	    // Falls back to an empty string when no token is saved, and that empty
                	    // value is still sent.
                	    String api_token = prfs.getString("api_token", "");
            			// set the vote_number 1/-1 (like/dislike)
                	    String votenumber = "1";
                	    if(ELCommon.getInstance().VotesEntries.contains(cm.getEntry_id()))
                    	{
                	    	// "dislike" the photo because the current user votes it before
                	    	votenumber = "-1";	
                    	}
                	    // create request object
                	    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                	    // Values are joined without encoding, so the token and the entry id must
                	    // not contain '&', '=' or other reserved form characters. The body ends
                	    // with two CRLFs.
                	    dos.writeBytes("access_token="+api_token+"&do_vote="+votenumber+"&entry_id="+cm.getEntry_id()+lineEnd);
                	    dos.writeBytes(lineEnd);
                	    // send the request
                	    dos.flush();				
                	    dos.close();
                	}
                	catch (MalformedURLException ex) 
                	{
                		Log.e("Debug", "error: " + ex.getMessage(), ex);
                	}
                	catch (IOException ioe) 
                	{
                		Log.e("Debug", "error: " + ioe.getMessage(), ioe);
                	}
                	// getResponseCode blocks until the server answers the body already written and
                	// closed above.
                	try   
                	{
                		//get the response code
                		int responseCode=conn.getResponseCode();	
                		if (responseCode == HttpURLConnection.HTTP_OK)
                		{
                			//get the server response
                			InputStream inputStream = conn.getInputStream();
                			// The length is -1 when the server sends no Content-Length.
                			int length = conn.getContentLength();
                			int byteread = 0;
                			int chunksize = 1024, read;
                			byte[] buffer = new byte[chunksize];
                			StringBuilder builder = new StringBuilder();
                			// The buffer is resized so that no read goes past the declared length.
                			// For a length of 2500 with full reads: 1024 bytes (1476 left, buffer
                			// stays 1024), 1024 more (452 left, buffer becomes 452), then 452 (0
                			// left, break).
                			while ((read = inputStream.read(buffer)) != -1 ) {
                				// Each chunk is decoded with the platform default charset and
                				// trimmed on its own, so whitespace at chunk edges is dropped.
                				String str =  new String(buffer,0,read).trim();
                				builder.append(str);
                				byteread += read;
                				// unknown content length: keep reading full chunks
                				if (length < 0 || length - byteread >= chunksize)
                					buffer = new byte[chunksize];
                				else if (length - byteread  == 0)
                					break;
                				else
                					buffer = new byte[length-byteread];
                			}
                			inputStream.close();
                			String result = builder.toString();
                			try  
                	 	    {
                				// Expects {"response":{"vote_count":...}}. Any other shape leaves
                				// votesAfterVoting unchanged.
                				JSONObject jsonObject = new JSONObject(result);                				
                				JSONObject jsonObjectResponse =  jsonObject.getJSONObject("response");
                				String vote_count = jsonObjectResponse.getString("vote_count");
                				ELCommon.getInstance().votesAfterVoting = vote_count;
                				voted = true;
                	 		}
                	 		catch (JSONException e) 
                	 		{
                	 			e.printStackTrace();
                	 		}
                		}     	
                	}
                	catch (IOException ioex)   
                	{    
                		Log.e("Debug", "error: " + ioex.getMessage(), ioex);
                	}
                	finally
                	{
                		conn.disconnect();
                	}
                	// onPostExecute runs whether or not the request succeeded.
                	return  null;
                }
            }
        });
    }
 
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    
}
