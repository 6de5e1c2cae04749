/*
 * Runs a JSON script of module calls against one UZWebView hosted in a Robolectric activity and
 * prints a trace to standard output. Each call creates its module on first use, invokes its
 * jsmethod_ entry, then lets the main looper settle before reporting any new toast and building
 * any activity the window started. After the script ends, every collected window is laid out at a
 * fixed size, its visible texts are printed and, optionally, its picture is saved.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The engine's part, under Robolectric: a window over a widget folder, each module of the script
 * made once, each call run on the main thread, every callback, log line and toast printed, then the
 * texts of every window (the app's and each started activity's) and, when example.screenshot names
 * a PNG, their pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output, so log lines appear in the trace next
        // to the calls that caused them.
        ShadowLog.stream = System.out;
        File script = new File(System.getProperty("example.script", "example/script.json"));
        File widget = new File(System.getProperty("example.widget", "example/widget"));
        // An empty value, which is the default, turns screenshots off.
        String screenshot = System.getProperty("example.screenshot", "");

        // setup() takes the activity through create, start and resume, so modules can insert views
        // into a live window.
        Activity window = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView webView = new UZWebView(window, widget.getAbsolutePath());
        List<Activity> windows = new ArrayList<Activity>();
        windows.add(window);
        // Keyed by class name, so every call to the same class reaches one instance and keeps its
        // state, such as an opened list, from earlier calls.
        Map<String, Object> modules = new HashMap<String, Object>();
        // The script is an array of objects: "module" is a class name with a public constructor
        // taking a UZWebView, "method" is the name without the jsmethod_ prefix, and "params" is
        // optional.
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        int toasts = 0;
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            String className = call.getString("module");
            String method = call.getString("method");
            Object module = modules.get(className);
            if (module == null) {
                module = Class.forName(className).getConstructor(UZWebView.class).newInstance(webView);
                modules.put(className, module);
            }
            System.out.println("> " + className + "." + method + " " + call.optJSONObject("params"));
            // A script method "open" invokes jsmethod_open(UZModuleContext); a missing class or
            // method throws and fails the test.
            module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class)
                    .invoke(module, new UZModuleContext(method, call.optJSONObject("params"), webView));
            settle();
            // Compares against the count seen so far, so only toasts new since the last call are
            // reported; if one call shows two toasts, only the latest text is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            // Drains the activities started from the first window and builds each with its own
            // intent so its extras reach it; starts made by those later activities are not
            // checked.
            for (Intent started; (started = shadowOf(window).getNextStartedActivity()) != null; ) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                windows.add(Robolectric.buildActivity(type, started).setup().get());
                settle();
            }
        }

        for (Activity shown : windows) {
            View decor = shown.getWindow().getDecorView();
            // Fixed 1080 by 1920 pixel bounds give every decor view real sizes before texts are
            // read and pictures are drawn.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            System.out.println("window " + shown.getClass().getName() + " shows:");
            printTexts(decor);
            if (!screenshot.isEmpty()) {
                Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(picture));
                // With screenshot "out.png", a started ChatActivity is saved as
                // "out-ChatActivity.png"; every ".png" in the name is replaced.
                String name = shown == window ? screenshot : screenshot.replace(".png", "-" + shown.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(name)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot " + name);
            }
        }
    }

    /** Lets the main looper run until the async answers (worker threads, posted callbacks) are in. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idling with 50 ms pauses give about half a second; answers that arrive
        // later are not seen.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE hides its whole subtree, and only
     * TextViews with non-empty text are printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
