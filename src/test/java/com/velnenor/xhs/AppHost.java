package com.velnenor.xhs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.velnenor.xhs.activities.StartMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The app's start: runs the launcher activity in its host, Robolectric, and shows its window in a
 * Swing frame on the X display. Mouse clicks become touches, typed keys go to the focused view,
 * Escape is the back key. Every new screen is written to target/screens. Not a test: run it as the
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
        long seconds = Long.getLong("app.seconds", 300);
        BackendServer server = "none".equals(System.getProperty("app.server")) ? null
                : new BackendServer(8089, new File("stubs/server/data")).start();
        Host host = new Host().startProviders().screenshotsTo(new File("target/screens"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName());
        host.start(launch);

        LinkedBlockingQueue<Object> input = new LinkedBlockingQueue<>();
        JLabel label = new JLabel();
        label.setFocusable(true);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                input.add(new int[] {e.getX(), e.getY()});
            }
        });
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
            frame[0].getContentPane().add(label);
            frame[0].setLocation(0, 0);
            frame[0].setVisible(true);
            label.requestFocusInWindow();
        });

        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end && frame[0].isDisplayable() && host.top() != null) {
            Object in = input.poll();
            Activity top = host.top();
            View decor = top.getWindow().getDecorView();
            if (in instanceof int[]) {
                int[] c = (int[]) in;
                long t = SystemClock.uptimeMillis();
                decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
                decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0], c[1], 0));
            } else if (in instanceof java.awt.event.KeyEvent) {
                type(host, decor, (java.awt.event.KeyEvent) in);
            }
            host.pumpUntil(() -> !input.isEmpty() || host.top() == null, 100);
            if (host.top() == null) {
                break;
            }
            BufferedImage img = image(host.top().getWindow().getDecorView());
            SwingUtilities.invokeLater(() -> {
                label.setIcon(new ImageIcon(img));
                frame[0].pack();
            });
        }
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        if (server != null) {
            server.stop();
        }
    }

    private static void type(Host host, View decor, java.awt.event.KeyEvent key) {
        int code = key.getKeyCode();
        if (code == java.awt.event.KeyEvent.VK_ESCAPE) {
            host.back();
            return;
        }
        int androidCode = code == java.awt.event.KeyEvent.VK_BACK_SPACE ? KeyEvent.KEYCODE_DEL
                : code == java.awt.event.KeyEvent.VK_ENTER ? KeyEvent.KEYCODE_ENTER : 0;
        if (androidCode != 0) {
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidCode));
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidCode));
            return;
        }
        View focus = decor.findFocus();
        char ch = key.getKeyChar();
        if (focus instanceof EditText && ch != java.awt.event.KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(ch)) {
            EditText edit = (EditText) focus;
            edit.getText().replace(Math.max(0, edit.getSelectionStart()), Math.max(0, edit.getSelectionEnd()), String.valueOf(ch));
        }
    }

    private static BufferedImage image(View view) {
        android.graphics.Bitmap bmp = Host.render(view);
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        BufferedImage img = new BufferedImage(bmp.getWidth(), bmp.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, bmp.getWidth(), bmp.getHeight(), px, 0, bmp.getWidth());
        return img;
    }
}
