/*
 * The other public helpers of MarketWidgetUtils, called as a caller would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanmefen.app.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MarketWidgetUtilsTest {
    @Test
    public void javaNamesMapToKotlinNames() {
        // The simple name keeps only the last segment, the full name turns the nested-class $ into
        // a dot, and an unmapped type gives null for both.
        assertEquals("Int", MarketWidgetUtils.javaToKotlinSimpleName("java.lang.Integer"));
        assertEquals("Entry", MarketWidgetUtils.javaToKotlinSimpleName("java.util.Map$Entry"));
        assertEquals("kotlin.collections.Map.Entry", MarketWidgetUtils.javaToKotlinName("java.util.Map$Entry"));
        assertEquals("kotlin.Int.Companion", MarketWidgetUtils.javaToKotlinName("kotlin.jvm.internal.IntCompanionObject"));
        assertNull(MarketWidgetUtils.javaToKotlinName("java.util.Date"));
        assertNull(MarketWidgetUtils.javaToKotlinSimpleName("java.util.Date"));
    }

    @Test
    public void systemPropertiesParseWithinTheirRange() {
        String key = "market.widget.test";
        // Cleared before and after so the results do not depend on earlier runs or leak into later
        // ones.
        System.clearProperty(key);
        assertEquals(7, MarketWidgetUtils.getSystemIntProperty(key, 7, 0));
        // A leading minus or plus sign is accepted.
        System.setProperty(key, "-12");
        assertEquals(-12, MarketWidgetUtils.getSystemLongProperty(key, 0, -20, 20));
        System.setProperty(key, "+2097150");
        assertEquals(2097150, MarketWidgetUtils.getSystemIntProperty(key, 7, 0));
        System.setProperty(key, "2097151");
        // With last argument 0, 2097150 passes and 2097151 throws; with 8 the same 2097151 passes,
        // so that argument widens what is accepted.
        assertThrows(IllegalStateException.class, () -> MarketWidgetUtils.getSystemIntProperty(key, 7, 0));
        assertEquals(2097151, MarketWidgetUtils.getSystemIntProperty(key, 7, 8));
        // An empty value, a bare sign, trailing letters and one above Long.MAX_VALUE all throw
        // IllegalStateException instead of falling back to the default.
        for (String bad : new String[]{"", "-", "4x", "9223372036854775808"}) {
            System.setProperty(key, bad);
            assertThrows(IllegalStateException.class, () -> MarketWidgetUtils.getSystemLongProperty(key, 0, 0, 9));
        }
        System.clearProperty(key);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exifOrientationMirrorsOnlyTwoFourFiveAndSeven() {
        // Only the top-left pixel of a 2x2 bitmap is red, so where it lands shows which way each
        // EXIF orientation 1 to 8 was mirrored.
        for (int orientation = 1; orientation <= 8; orientation++) {
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            bitmap.setPixel(0, 0, Color.RED);
            Bitmap result = MarketWidgetUtils.applyExifOrientation(bitmap, orientation);
            boolean horizontal = orientation == 2 || orientation == 7;
            boolean vertical = orientation == 4 || orientation == 5;
            assertEquals(Color.RED, result.getPixel(horizontal ? 1 : 0, vertical ? 1 : 0));
            // 2 and 7 move the red pixel to (1,0), 4 and 5 to (0,1); every other orientation must
            // return the very same bitmap object.
            assertEquals(!horizontal && !vertical, result == bitmap);
        }
        // A null bitmap gives null back.
        assertNull(MarketWidgetUtils.applyExifOrientation(null, 2));
    }

    @Test
    public void fileErrorsNameTheFileAndKeepTheCause() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quotes.json");
        IOException cause = new IOException("disk");
        IOException error = MarketWidgetUtils.withParentMetadata(file, cause);
        // The message starts with the canonical path and the cause is kept by identity;
        // withFileMetadata gives the same message.
        assertTrue(error.getMessage().startsWith("Inoperable file: canonical[" + file.getCanonicalPath() + "]"));
        assertSame(cause, error.getCause());
        assertEquals(error.getMessage(), MarketWidgetUtils.withFileMetadata(file, cause).getMessage());
    }

    @Test
    public void orientationHelpersAndTheirFonts() {
        assertNotNull(MarketWidgetUtils.createOrientationHelper(new ListLayoutManager(), 1));
        // Orientations 0 and 1 are accepted; 2 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MarketWidgetUtils.createOrientationHelper(new ListLayoutManager(), 2));
        MarketWidgetUtils helper = MarketWidgetUtils.createOrientationHelper(new ListLayoutManager(), 0);
        FontFileEntry light = new FontFileEntry(new File("a"), 300, false);
        FontFileEntry boldItalic = new FontFileEntry(new File("b"), 600, true);
        FontFileEntry bold = new FontFileEntry(new File("c"), 700, false);
        // With style 3 the 700 non-italic entry wins over 600 italic; with style 0 the 300 entry
        // wins over 600 italic; an empty array gives null.
        assertSame(bold, MarketWidgetUtils.selectClosestWeight(new FontFileEntry[]{light, boldItalic, bold}, 3));
        assertSame(light, MarketWidgetUtils.selectClosestWeight(new FontFileEntry[]{light, boldItalic}, 0));
        assertNull(MarketWidgetUtils.selectClosestWeight(new FontFileEntry[0], 0));

        Application app = RuntimeEnvironment.getApplication();
        // A layout id still yields a non-null result, the other id yields null, and neither load
        // leaves files in the cache directory; null font info throws IllegalStateException.
        assertNotNull(helper.createFromResource(app, app.getResources(), R.layout.market_widget, "font", 0));
        assertNull(helper.createFromResource(app, app.getResources(), 0x7f7f0000, "font", 0));
        assertEquals(0, app.getCacheDir().listFiles().length);
        assertThrows(IllegalStateException.class, () -> helper.createFromFontInfo(app, null, 0));
    }

    @Test
    public void segmentsBoxesAndLeadBytes() {
        QueueSegment segment = new QueueSegment();
        assertSame(segment, MarketWidgetUtils.castSegment(segment));
        // castSegment returns a real segment as is and throws IllegalStateException for the
        // NO_SEGMENT marker.
        assertThrows(IllegalStateException.class, () -> MarketWidgetUtils.castSegment(ListLayoutManager.NO_SEGMENT));
        assertTrue(MarketWidgetUtils.isNoSegment(ListLayoutManager.NO_SEGMENT));
        // isNoSegment matches the marker itself, not its name: a NamedSymbol carrying the same
        // text is not matched.
        assertFalse(MarketWidgetUtils.isNoSegment(new NamedSymbol("NO_SEGMENT", 3)));
        // Primitive classes map to their wrappers, void to Void, and any other class comes back
        // unchanged.
        assertEquals(Integer.class, MarketWidgetUtils.boxPrimitiveType(new KotlinClassRef(int.class)));
        assertEquals(Void.class, MarketWidgetUtils.boxPrimitiveType(new KotlinClassRef(void.class)));
        assertEquals(String.class, MarketWidgetUtils.boxPrimitiveType(new KotlinClassRef(String.class)));
        // ASCII and 0xC3, which opens a two-byte UTF-8 sequence, are lead bytes; 0xA9, of the
        // 10xxxxxx continuation form, is not.
        assertTrue(MarketWidgetUtils.isUtf8LeadByte((byte) 'a'));
        assertTrue(MarketWidgetUtils.isUtf8LeadByte((byte) 0xC3));
        assertFalse(MarketWidgetUtils.isUtf8LeadByte((byte) 0xA9));
    }
}
