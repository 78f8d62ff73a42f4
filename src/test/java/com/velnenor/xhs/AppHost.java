package com.velnenor.xhs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.Toast;

import backend.BackendServer;

import com.velnenor.xhs.activities.StartMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The app's start: runs the launcher activity in its host, Robolectric, and shows its window in a
 * Swing frame on the X display: the activity's window, then its dialogs and popups over it, and the
 * latest toast's text in a line below while it lasts. Mouse presses, drags and releases become touches
 * and the wheel scrolls, in the window that the window manager would pick; typed keys go to the topmost
 * focusable window, where Escape is the back key. The services that the app starts are run. Every new
 * screen is written to target/screens. Not a test: run it as the
 * README says. The backend stand-in runs in-process on the app's server address (port 8089) unless
 * -Dapp.server=none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        System.setProperty("java.awt.headless", "false"); // RobolectricTestRunner forces it to true
        // View animations run on the frames drawn here, as on a device, not on Robolectric's own clock.
        ShadowView.setUseRealViewAnimations(true);
        long seconds = Long.getLong("app.seconds", 300);
        BackendServer server = "none".equals(System.getProperty("app.server")) ? null
                : new BackendServer(8089, new File("stubs/server/data")).start();
        Host host = new Host().startProviders().screenshotsTo(new File("target/screens"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's shared storage
        if (!"none".equals(System.getProperty("app.xperiaservices"))) {
            Host.installXperiaServices();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName());
        host.start(launch);

        LinkedBlockingQueue<Object> input = new LinkedBlockingQueue<>();
        JLabel label = new JLabel();
        JLabel toastLine = new JLabel(" ");
        label.setFocusable(true);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                input.add(new long[] {MotionEvent.ACTION_DOWN, e.getX(), e.getY(), e.getWhen()});
            }

            @Override
            public void mouseDragged(java.awt.event.MouseEvent e) {
                input.add(new long[] {MotionEvent.ACTION_MOVE, e.getX(), e.getY(), e.getWhen()});
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                input.add(new long[] {MotionEvent.ACTION_UP, e.getX(), e.getY(), e.getWhen()});
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                input.add(new long[] {MotionEvent.ACTION_SCROLL, e.getX(), e.getY(), e.getWheelRotation()});
            }
        };
        label.addMouseListener(mouse);
        label.addMouseMotionListener(mouse);
        label.addMouseWheelListener(mouse);
        label.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                input.add(e);
            }
        });
        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame("XHS (Robolectric)");
            frame[0].setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame[0].getContentPane().add(label, BorderLayout.CENTER);
            frame[0].getContentPane().add(toastLine, BorderLayout.SOUTH);
            frame[0].setLocation(0, 0);
            frame[0].setVisible(true);
            label.requestFocusInWindow();
        });

        View target = null; // the window of the touch under way
        long[] down = new long[2]; // its time here and in AWT
        Toast toast = null;
        String line = " ";
        long lineUntil = 0;
        Set<ShadowActivity.PermissionsRequest> asked = Collections.newSetFromMap(new IdentityHashMap<>());
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end && frame[0].isDisplayable() && host.top() != null) {
            Object in = input.poll();
            List<View> windows = windows(host.top());
            long[] c = in instanceof long[] && !windows.isEmpty() ? (long[]) in : null;
            if (c != null && (c[0] == MotionEvent.ACTION_DOWN || c[0] == MotionEvent.ACTION_SCROLL)) {
                target = pick(windows, (int) c[1], (int) c[2]);
            }
            if (c != null && target != null) {
                int[] at = at(target, windows.get(0));
                int x = (int) c[1] - at[0];
                int y = (int) c[2] - at[1];
                if (c[0] == MotionEvent.ACTION_SCROLL) {
                    target.dispatchGenericMotionEvent(wheel(x, y, c[3]));
                } else {
                    if (c[0] == MotionEvent.ACTION_DOWN) {
                        down = new long[] {SystemClock.uptimeMillis(), c[3]};
                    }
                    target.dispatchTouchEvent(MotionEvent.obtain(down[0], down[0] + c[3] - down[1], (int) c[0], x, y, 0));
                }
            } else if (in instanceof java.awt.event.KeyEvent && !windows.isEmpty()) {
                type(host, windows, (java.awt.event.KeyEvent) in);
            }
            host.pumpUntil(() -> !input.isEmpty() || host.top() == null, 100);
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                run(started);
            }
            if (host.top() == null) {
                break;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(host.top()).getLastRequestedPermission();
            if (request != null && asked.add(request)) {
                ask(host.top(), request, new int[request.requestedPermissions.length], 0);
            }
            if (ShadowToast.getLatestToast() != toast && ShadowToast.getLatestToast() != null) {
                toast = ShadowToast.getLatestToast();
                line = ShadowToast.getTextOfLatestToast();
                lineUntil = System.currentTimeMillis() + (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
            }
            if (!host.outside.isEmpty()) {
                line = outside(host.outside.poll());
                lineUntil = System.currentTimeMillis() + 3500;
            }
            String shownLine = System.currentTimeMillis() < lineUntil ? line : " ";
            windows = windows(host.top());
            if (windows.isEmpty()) {
                continue;
            }
            BufferedImage img = image(windows);
            SwingUtilities.invokeLater(() -> {
                label.setIcon(new ImageIcon(img));
                // wrapped at the window's width
                toastLine.setText("<html><p style='width:" + (img.getWidth() - 30) + "px'>"
                        + shownLine.replace("&", "&amp;").replace("<", "&lt;") + "</p></html>");
                frame[0].pack();
            });
        }
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The shown windows of the top activity, bottom first: its own, then the dialogs and popups over it
     * (in the order they came, also those shown before the activity's own window, as in its onCreate).
     */
    private static List<View> windows(Activity top) {
        View own = top.getWindow().getDecorView();
        List<View> shown = new ArrayList<>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if ((view == own || owner(view.getContext()) == top) && view.isShown() && view.getWidth() > 0) {
                shown.add(view == own ? 0 : shown.size(), view);
            }
        }
        return shown;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** Where the window manager puts a window on the screen (the activity's window): by its gravity and offsets. */
    private static int[] at(View window, View screen) {
        WindowManager.LayoutParams params = params(window);
        Rect place = new Rect();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                new Rect(0, 0, screen.getWidth(), screen.getHeight()), params.x, params.y, place);
        return new int[] {place.left, place.top};
    }

    /**
     * The window a touch goes to, as the window manager picks it: the topmost touchable one that holds the
     * point, or a touch-modal one above it; the ones passed over that watch outside touches are told of it.
     */
    private static View pick(List<View> windows, int x, int y) {
        for (int i = windows.size() - 1; i > 0; i--) {
            View window = windows.get(i);
            int flags = params(window).flags;
            int[] at = at(window, windows.get(0));
            boolean inside = x >= at[0] && y >= at[1] && x < at[0] + window.getWidth() && y < at[1] + window.getHeight();
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            if (inside || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
                return window;
            }
            if ((flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                long t = SystemClock.uptimeMillis();
                window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, x - at[0], y - at[1], 0));
            }
        }
        return windows.get(0);
    }

    /** A mouse wheel's turn at this point, as the platform's input reader reports it. */
    private static MotionEvent wheel(int x, int y, long rotation) {
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        pointer.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -rotation);
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_SCROLL, 1, new MotionEvent.PointerProperties[] {pointer},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
    }

    /**
     * The platform's runtime-permission question, one permission after the other (a granted one is not
     * asked): Allow grants it, Deny or Back leaves it denied; then the activity gets the answers.
     */
    private static void ask(Activity activity, ShadowActivity.PermissionsRequest request, int[] results, int i) {
        if (i == results.length) {
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        String permission = request.requestedPermissions[i];
        results[i] = activity.checkSelfPermission(permission);
        if (results[i] == PackageManager.PERMISSION_GRANTED) {
            ask(activity, request, results, i + 1);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Allow the app this permission?\n" + permission)
                .setPositiveButton("Allow", (dialog, which) -> {
                    shadowOf(activity.getApplication()).grantPermissions(permission);
                    results[i] = PackageManager.PERMISSION_GRANTED;
                })
                .setNegativeButton("Deny", null)
                .setOnDismissListener(dialog -> ask(activity, request, results, i + 1))
                .show();
    }

    /** What an intent that no activity takes would open outside the app: its action and data or text (a chooser's inner intent). */
    private static String outside(Intent intent) {
        Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        return "Opens outside the app: " + shown.getAction() + " "
                + (shown.getData() != null ? shown.getDataString() : shown.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Runs a service that the app started, as the platform would. */
    @SuppressWarnings("unchecked")
    private static void run(Intent started) throws ClassNotFoundException {
        if (started.getComponent() != null) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started)
                    .create().startCommand(0, 1);
        }
    }

    private static void type(Host host, List<View> windows, java.awt.event.KeyEvent key) {
        View window = windows.get(0);
        for (View w : windows) {
            if ((params(w).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window = w;
            }
        }
        int code = key.getKeyCode();
        if (code == java.awt.event.KeyEvent.VK_ESCAPE && window == windows.get(0)) {
            host.back();
            return;
        }
        int androidCode = code == java.awt.event.KeyEvent.VK_ESCAPE ? KeyEvent.KEYCODE_BACK
                : code == java.awt.event.KeyEvent.VK_BACK_SPACE ? KeyEvent.KEYCODE_DEL
                : code == java.awt.event.KeyEvent.VK_ENTER ? KeyEvent.KEYCODE_ENTER : 0;
        if (androidCode != 0) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidCode));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidCode));
            return;
        }
        View focus = window.findFocus();
        char ch = key.getKeyChar();
        if (focus instanceof EditText && ch != java.awt.event.KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(ch)) {
            EditText edit = (EditText) focus;
            edit.getText().replace(Math.max(0, edit.getSelectionStart()), Math.max(0, edit.getSelectionEnd()), String.valueOf(ch));
        }
    }

    /** The windows drawn one over the other at their places, each dimming what is behind it if it asks so. */
    private static BufferedImage image(List<View> windows) {
        View bottom = windows.get(0);
        Bitmap bmp = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View window : windows) {
            WindowManager.LayoutParams params = params(window);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawARGB((int) (params.dimAmount * 255), 0, 0, 0);
            }
            int[] at = at(window, bottom);
            canvas.save();
            canvas.translate(at[0], at[1]);
            Host.draw(window, canvas);
            canvas.restore();
        }
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        BufferedImage img = new BufferedImage(bmp.getWidth(), bmp.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, bmp.getWidth(), bmp.getHeight(), px, 0, bmp.getWidth());
        return img;
    }
}
