/*
 * Sets up a Facebook login screen through the SimpleFacebook library. onCreate loads the layout,
 * builds a configuration with an app ID, namespace and three permissions, sets it globally, then
 * starts login with a listener that only logs each outcome. The login flow comes back through
 * onActivityResult, which passes the result to the stored SimpleFacebook instance. onResume
 * fetches that instance again with this activity, so later results go to the current one.
 */
package com.vellavia.sexyhair.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sromku.simple.fb.Permissions;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

//FACEBOOK
 
public class HelloFacebookSampleActivity extends Activity {
    final Context cont = this;
    SimpleFacebook mSimpleFacebook = null;
    
// The Facebook APP ID we got from Facebook
    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

 
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_test);
        
        mSimpleFacebook = SimpleFacebook.getInstance(this);
        
        
        // These permissions go into the configuration below, so the login started at the end of
        // onCreate asks for them.
        Permissions[] permissions = new Permissions[] {
                
                Permissions.USER_PHOTOS, 
                Permissions.EMAIL,
                Permissions.PUBLISH_ACTION,
                };
 
        // create your own configuration
        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
            .setAppId(APP_ID)
            .setNamespace("sexyhair")
            .setPermissions(permissions)
            .build();
 
        // set the configuration
        SimpleFacebook.setConfiguration(configuration);
        
     // Each callback only logs, with an empty tag. Failure and refused permissions are logged as
     // warnings, exceptions as errors with the throwable, and progress and success as info.
     SimpleFacebook.OnLoginListener onLoginListener = new SimpleFacebook.OnLoginListener()
     {
         @Override
         public void onFail(String reason)
         {
             Log.w("", reason);
         }
         @Override
         public void onException(Throwable throwable)
         {
             Log.e("", "Bad thing happened", throwable);
         }
         @Override
         public void onThinking()
         {
             Log.i("", "In progress");
         }
         @Override
         public void onLogin()
         {
             Log.i("", "Logged in");
         }
         @Override
         public void onNotAcceptingPermissions()
         {
             Log.w("", "User didn't accept read permissions");
         }
     };
     
     // Login comes after SimpleFacebook.setConfiguration, so it runs with the app ID and
     // permissions set above.
     mSimpleFacebook.login(onLoginListener);
     
     
     
     SimpleFacebook.OnPublishListener onPublishListener = new SimpleFacebook.OnPublishListener()
     {
           @Override
           public void onFail(String reason)
           {
               Log.w("", reason);
           }
           @Override
           public void onException(Throwable throwable)
           {
               Log.e("", "Bad thing happened", throwable);
           }
           @Override
           public void onThinking()
           {
               Log.i("", "In progress");
           }
           @Override
           public void onComplete(String id)
           {
               Log.i("", "Published successfully. id = " + id);
           }
     };
    }
    
    
    

    
    @Override
    public void onResume(){
          super.onResume();

          // get the simple facebook instance 
          mSimpleFacebook = SimpleFacebook.getInstance(this);
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          // The result goes to the library before the framework default so a pending login can
          // finish. mSimpleFacebook must already be set by onCreate or onResume, or this line
          // throws.
          mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
          super.onActivityResult(requestCode, resultCode, data);
    }
    
    

    
}
