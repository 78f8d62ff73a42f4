package com.velnenor.xhs.activities;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sonyericsson.xhs.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hosts web video in a fullscreen container through chromeClient. Subclasses restore orientation
 * once the custom view is removed.
 */
public abstract class BaseWebVideoActivity extends FragmentActivity {

    /**
     * Container fullscreen view for (mostly video) player.
     */
    FrameLayout fullscreenContainer;

    /**
     * The custom view currently shown in the fullscreen container.
     */
    View customView;

    /**
     * Notified when the custom view is hidden.
     */
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Chrome client that shows custom views in the fullscreen container.
     */
    protected final WebChromeClient chromeClient = new FullscreenChromeClient(this);

    /**
     * Called when the custom view has been removed.
     */
    protected abstract void restoreOrientation(int prevOrientation);

    @Override
    protected void onPause() {
        // Leaving the screen tears down any fullscreen view so it is not left showing. The
        // callback is only notified when the container exists, and it must be set whenever
        // customView is.
        super.onPause();
        if (customView != null) {
            customView.setVisibility(View.GONE);
            if (fullscreenContainer != null) {
                fullscreenContainer.removeView(customView);
                fullscreenContainer.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
            }
            customView = null;
            restoreOrientation(0);
        }
    }

    /**
     * Invokes a public method without arguments on the given web view through
     * reflection. Any failure is printed and ignored.
     * 
     * @param view The web view to invoke the method on.
     * @param clazz The name of the class that declares the method.
     * @param methodName The method name to invoke.
     */
    protected static void invokeWebViewMethod(final WebView view, final String clazz, final String methodName) {
        // The method must be public (inherited ones count) and take no arguments. A view that is
        // not an instance of clazz fails at invoke and falls into the last catch.
        try {
            final Class<?> viewClass = Class.forName(clazz);
            final Method method = viewClass.getMethod(methodName, new Class[] {});
            method.invoke(view, new Object[] {});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the fullscreen container.
     */
    protected final void findFullscreenContainer() {
        // Gives null when the current layout lacks this id; onPause checks for that.
        fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_youtube_custom_content);
    }
}
