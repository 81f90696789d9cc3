/*
 * Starts the app from the manifest's launcher entry under Robolectric, prints the backend address
 * and every visible text and hint on the first screen, and checks that it is LoginActivity with
 * the stored user's mobile filled in.
 */
package com.velrodex.easy.weiliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.uis.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher entry of the manifest starts LoginActivity; README's start command runs this and prints the screen. */
public class StartTest extends AppTestCase {

    @Test
    public void launcherShowsLoginWithTheSavedMobile() throws Exception {
        // The user is stored before launch, so the login screen has a saved number to show.
        signIn(10001, "13800000001");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity is resolved through the manifest's MAIN and LAUNCHER filter in this
        // package, with the first match taken, rather than by naming the class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();

        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Backend: " + System.getProperty("weiliao.server") + " (socket.io port " + backend.socketPort() + ")");
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\nTexts: " + texts);

        // This confirms that the manifest's application class is App.
        assertSame(App.getInstance(), RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class, activity.getClass());
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.user_name)).getText().toString());
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not visible is skipped along with all its children. Texts are printed in
        // brackets, and a hint in parentheses only when the text is empty, e.g. "[Log in]
        // (Password) ".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t.length() > 0) out.append('[').append(t).append("] ");
            else if (h != null) out.append('(').append(h).append(") ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
