/*
 * Checks, under Robolectric, how TextAppearance turns a text appearance style into paint settings
 * and a typeface, and how a font fetch reports to a TextAppearanceFontCallback. Each test builds a
 * fresh TextAppearance from a style resource, calls applyToPaint, applyTypeface, getFont or
 * fetchFont, and then reads the paint, the fontResolved and typeface fields, or what the Recorder
 * captured. The style with a font resource is used where a fetch must happen, and the plain style
 * covers the fallback path. The last test drives CancelableFontCallback directly against a
 * TextHelper to see the fallback applied on failure and later results ignored after cancellation.
 */
package app.textappearance;

import com.google.android.material.resources.TextAppearanceFontCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import text.ApplyFont;
import text.TextHelper;

import velvomex.dasgpsatmic.dasgpsnot.R;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a font callback is told: a typeface, or a reason for a failure. */
    private static final class Recorder extends TextAppearanceFontCallback {
        /**
         * Holds each notification in arrival order, a Typeface for a success and a boxed Integer
         * for a failure, so one list shows both how many calls came and of which kind.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onFontRetrieved(Typeface typeface, boolean resolvedSynchronously) {
            calls.add(typeface);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            calls.add(reason);
        }
    }

    @Test
    public void styleAppliedToPaintGivesSizeColourAndStyle() {
        TextAppearance appearance = new TextAppearance(context, R.style.StampTextAppearance);
        TextPaint paint = new TextPaint();
        Recorder callback = new Recorder();

        appearance.applyToPaint(context, paint, callback);

        // The expected size, colour, spacing and bold italic style mirror the attributes of
        // R.style.StampTextAppearance, so changing that style means changing these values.
        assertEquals(24f, paint.getTextSize(), 0f);
        assertEquals(context.getColor(R.color.colorPrimary), paint.getColor());
        assertEquals(0.1f, paint.getLetterSpacing(), 1e-6f);
        assertEquals(Typeface.BOLD_ITALIC, paint.getTypeface().getStyle());
        // No font resource: the fallback is final and reaches the callback at once.
        assertEquals(1, callback.calls.size());
    }

    @Test
    public void italicTheTypefaceLacksIsFaked() {
        TextAppearance appearance = new TextAppearance(context, R.style.StampTextAppearance);
        TextPaint paint = new TextPaint();

        // Typeface.DEFAULT is not italic while the style asks for italic, so the paint gets a skew
        // of -0.25 to fake the slant; an italic typeface needs no faking and leaves the skew at
        // zero.
        appearance.applyTypeface(context, paint, Typeface.DEFAULT);
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);

        appearance.applyTypeface(context, paint, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        assertEquals(0f, paint.getTextSkewX(), 0f);
    }

    @Test
    public void withoutFontTheTypefaceIndexPicksTheFallback() {
        TextAppearance appearance = new TextAppearance(context, R.style.StampTextAppearance);

        // android:typeface="serif", with the style's bold italic
        assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC), appearance.getFont(context));
        // fontResolved is true once getFont has settled on a typeface, here the fallback, without
        // any fetch.
        assertTrue(appearance.fontResolved);
    }

    @Test
    public void fontIsAvailableOnlyOnceFetched() {
        TextAppearance appearance = new TextAppearance(context, R.style.StampTextAppearance_Font);
        Recorder callback = new Recorder();
        // Before fetchFont has run, the style's font resource is not yet loaded, so
        // isFontAvailable reports false.
        assertFalse(appearance.isFontAvailable(context));

        appearance.fetchFont(context, callback);

        assertTrue(appearance.fontResolved);
        assertEquals(1, callback.calls.size());
        Typeface font = (Typeface) callback.calls.get(0);
        // The fetched typeface is stored in the typeface field, and that same instance reaches the
        // callback and is returned by later getFont calls, still bold italic.
        assertSame(appearance.typeface, font);
        assertEquals(Typeface.BOLD_ITALIC, font.getStyle());
        assertTrue(appearance.isFontAvailable(context));
        assertSame(font, appearance.getFont(context));
    }

    @Test
    public void restrictedContextFailsTheFetchAndKeepsTheFallback() throws Exception {
        TextAppearance appearance = new TextAppearance(context, R.style.StampTextAppearance_Font);
        // A restricted package context is what makes the font load fail in this test.
        Context restricted = context.createPackageContext(context.getPackageName(), Context.CONTEXT_RESTRICTED);
        Recorder callback = new Recorder();

        appearance.fetchFont(restricted, callback);

        // The failure reaches the callback exactly once as the reason -4, with no typeface call;
        // fontResolved still becomes true and the kept typeface is the bold-italic fallback.
        assertEquals(List.of(-4), callback.calls);
        assertTrue(appearance.fontResolved);
        assertEquals(Typeface.BOLD_ITALIC, appearance.typeface.getStyle());
    }

    @Test
    public void cancelableCallbackAppliesFallbackOnFailureAndNothingOnceCancelled() {
        TextHelper helper = new TextHelper(new View(context));
        // Wraps an ApplyFont on the helper, with MONOSPACE as the fallback typeface.
        CancelableFontCallback callback = new CancelableFontCallback(new ApplyFont(helper), Typeface.MONOSPACE);

        // A failed retrieval hands the fallback to the wrapped ApplyFont, so the helper ends up
        // with MONOSPACE.
        callback.onFontRetrievalFailed(-3);
        assertSame(Typeface.MONOSPACE, helper.typeface);

        // Once cancelled is set, a later success must not reach the helper, so its typeface stays
        // MONOSPACE rather than SERIF.
        callback.cancelled = true;
        callback.onFontRetrieved(Typeface.SERIF, false);
        assertSame(Typeface.MONOSPACE, helper.typeface);
    }
}
