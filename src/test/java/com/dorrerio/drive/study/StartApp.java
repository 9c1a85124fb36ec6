package com.dorrerio.drive.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.uis.activities.LauncherActivity;
import com.leo.afbaselibrary.utils.AFUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a device would: the stand-in backend, then App and the launcher, following
 * the screens it opens. Prints the visible text of the screen it lands on and writes a PNG of it to
 * target/screen.png. With -Duser=PHONE, consent and that user's login are stored first, as after an
 * earlier run. Run: mvn -q test -Dtest=StartApp [-Duser=13800000001]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        useBackend(8080); // the address the question sets name their images by
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            DataSharedPreferences.saveBoolean(DataSharedPreferences.AGREE_RULE, true);
            DataSharedPreferences.saveInt("first_lauch_versioncode", AFUtil.getVersionCode(RuntimeEnvironment.getApplication()));
            logIn(user);
        }
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next;
        while (activity.isFinishing() && (next = nextStarted(activity)) != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        for (int i = 0; i < 10; i++) { // the answers, then the pictures they name
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printText(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    private static void printText(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
