/*
 * Bridges the embedded player page and its host activity. The activity registers an instance under
 * a script name, and page script calls these methods to read the video id, player size and
 * language, and to report playback events. Start and completion calls are forwarded to the
 * activity on the UI thread. The getters read the activity's videoUrl and the screen size each
 * time they are called.
 */
package com.velnenor.xhs.activities;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.installation.LocaleManager;

public class JavaScriptInterface {

        final YouTubeVideoActivity activity;
        final Context context;
        
        JavaScriptInterface(final YouTubeVideoActivity activity, final Context context) {
            this.activity = activity;
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(final String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }
        
        @JavascriptInterface
        public void onVideoStart(){
            // Bridge methods are called on a WebView background thread rather than the main
            // thread, so activity work is posted with runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    activity.onYoutubeVideoStartPlay();
                    
                }
            });
        }
        @JavascriptInterface
        public void onVideoComplete(){
            activity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    activity.onYoutubeVideoComplete();
                }
            });
        }
        @JavascriptInterface
        public void onError(int i){
        }
        @JavascriptInterface
        public String getDataLanguage(){
            return LocaleManager.getInstance().getLanguageOnly();
        }
        
        @JavascriptInterface
        public String getVideoId(){
            
            // A null url yields "". For example, "…/watch?v=abc12" gives "abc12", because the id
            // starts 9 characters after "/watch?v=", which is that marker's length. A short form
            // such as "…/abc12" gives the text after the last slash.
            String result = "";
            if (activity.videoUrl != null){
                if (activity.videoUrl.contains("/watch?v=")){
                    result = activity.videoUrl.substring(activity.videoUrl.lastIndexOf("/watch?v=") + 9, activity.videoUrl.length());
                }
                else {
                    //Assume shortened video url for video
                    result = activity.videoUrl.substring(activity.videoUrl.lastIndexOf("/") + 1,activity.videoUrl.length());
                }
            }
            return result;
        }
        
        @JavascriptInterface
        public String getHeight() {
            // On versions newer than JELLY_BEAN_MR1 this returns the screen height less 10 as a
            // string, so 1920 becomes "1910". Otherwise it returns the "99%" fallback.
            String result = "99%";
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    result = DeviceInfo.getScreenHeight(context) - 10 + "";
                }
            return result;
        }
        
        @JavascriptInterface
        public String getWidth() {
            // Follows the same rule as getHeight: a width of 1080 becomes "1070", or "100%" is
            // returned on older versions.
            String result = "100%";
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                   result = DeviceInfo.getScreenWidth(context) - 10 + "";
                }
            return result;
        }

    }
