/*
 * Checks the app's custom views against resources and assets without opening an app screen. A
 * plain FragmentActivity supplies the context, and the application's static context is pointed at
 * it before each test. The styleable test reads the attrs XML files from the source tree and
 * compares each attribute's position with the generated R.styleable index. The layout test finds
 * every layout whose XML has a tag starting with com.pelnovan., then inflates, measures, lays out
 * and draws it into a bitmap. Loops that could pass with nothing checked assert that at least one
 * case ran.
 */
package com.pelnovan.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnovan.android.AttrStyleables;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.ui.views.roboto.RobotoFonts;
import com.pelnovan.walkingdead.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The app's own views: the fonts they load are in the assets, they read each attribute at the
 * index it is declared at, and every layout that holds one inflates, measures and draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomViewsTest {

    /**
     * Context for inflating views and loading resources; rebuilt before each test.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set before any adapter or view is built in a test.
        PelnovanApplication.appContext = activity.getApplicationContext();
    }


    @Test
    public void statBarsShowEachValueWhateverItsKeys() {
        StatsAdapter adapter = new StatsAdapter(activity);
        SparseIntArray values = new SparseIntArray();
        // Keys 1 and 2 do not start at 0; the adapter must still expose them as positions 0 and 1,
        // in key order, as SparseIntArray keeps its keys sorted.
        values.put(1, 5);
        values.put(2, -3);
        adapter.setValues(values);
        assertEquals(2, adapter.getItemCount());
        assertEquals(5, (int) adapter.getValue(0));
        assertEquals(-3, (int) adapter.getValue(1));
    }

    @Test
    public void everyKnownTypefaceLoadsFromTheAssets() {
        int loaded = 0;
        // Probes indices 0 to 199; an IllegalArgumentException marks an index with no typeface,
        // while any other exception or a null typeface fails the test.
        for (int index = 0; index < 200; index++) {
            try {
                assertNotNull(RobotoFonts.getTypeface(activity, index));
                loaded++;
            } catch (IllegalArgumentException unknownIndex) {
                // Not a typeface index.
            }
        }
        // Fails if every index was rejected, which would otherwise pass with nothing loaded.
        assertTrue(loaded > 0);
    }

    @Test
    public void viewsReadEachAttributeAtItsDeclaredIndex() throws Exception {
        // The path is relative to the working directory, so this reads the source tree's value
        // files, not the packaged resources.
        for (File file : new File("src/main/res/values").listFiles()) {
            if (!file.getName().startsWith("attrs")) {
                continue;
            }
            NodeList styleables = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(file).getElementsByTagName("declare-styleable");
            for (int s = 0; s < styleables.getLength(); s++) {
                Element styleable = (Element) styleables.item(s);
                String name = styleable.getAttribute("name");
                // Only styleables that AttrStyleables exposes as a public field are checked.
                if (!hasField(AttrStyleables.class, name)) {
                    continue;
                }
                NodeList attrs = styleable.getElementsByTagName("attr");
                for (int a = 0; a < attrs.getLength(); a++) {
                    // An attribute such as android:text becomes android_text, matching the
                    // generated field name.
                    String attr = ((Element) attrs.item(a)).getAttribute("name").replace(':', '_');
                    // The a-th declared attribute must have index a; for example the third attr of
                    // a styleable X needs R.styleable.X_attr equal to 2.
                    assertEquals(name + "." + attr, a,
                            R.styleable.class.getField(name + "_" + attr).getInt(null));
                }
            }
        }
    }

    private static boolean hasField(Class<?> type, String name) {
        try {
            // getField finds public fields only, inherited ones included.
            type.getField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    @Test
    public void layoutsHoldingTheAppsViewsInflateAndDraw() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int checked = 0;
        for (Field field : R.layout.class.getFields()) {
            int layout = field.getInt(null);
            // Layouts with none of the app's own views are skipped, so only they need not inflate
            // here.
            if (!holdsAppView(layout)) {
                continue;
            }
            FrameLayout parent = new FrameLayout(activity);
            try {
                inflater.inflate(layout, parent, true);
                // Width is exactly 480 and height at most 800; the layout then gets the height it
                // measured.
                parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
                parent.layout(0, 0, 480, parent.getMeasuredHeight());
                // Math.max keeps the bitmap at least one pixel high, because Bitmap.createBitmap
                // rejects a zero height from a layout that measured empty.
                parent.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, parent.getMeasuredHeight()),
                        Bitmap.Config.ARGB_8888)));
            } catch (RuntimeException e) {
                // Wrapping puts the layout's field name in the failure, which the bare exception
                // would not name.
                throw new AssertionError(field.getName(), e);
            }
            checked++;
        }
        // Fails if no layout was found to hold an app view, so the loop cannot pass with nothing
        // drawn.
        assertTrue(checked > 0);
    }

    private boolean holdsAppView(int layout) throws Exception {
        XmlResourceParser parser = activity.getResources().getLayout(layout);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Custom views appear in layout XML as fully qualified tags, so a tag under the
                // app's package marks a layout that holds one.
                if (event == XmlPullParser.START_TAG && parser.getName().startsWith("com.pelnovan.")) {
                    return true;
                }
            }
            return false;
        } finally {
            // Closes the parser on the early return as well as after a full scan.
            parser.close();
        }
    }
}
