/*
 * Checks the guide screens built on the guide-page base activity: which slides and how many dots
 * each script shows, that taps advance the selected dot, and that the last page is the entry
 * fragment whose button opens the main screen. Images are told apart by the RGB of their centre
 * pixel, compared within a small margin. NATIVE graphics mode makes bitmaps hold real pixels.
 */
package com.WeltaLix.poetassistant;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {

    /**
     * Masks off alpha so only the RGB of the middle pixel is compared; the drawable must be a
     * BitmapDrawable.
     */
    private static int centreColour(android.graphics.drawable.Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    private static ViewGroup container(GuideShowActivity guide) {
        return (ViewGroup) guide.findViewById(R.id.guide_container);
    }

    private static LinearLayout dots(GuideShowActivity guide) {
        // The dot row is the second child of the container's parent, sitting next to the slide
        // container.
        return (LinearLayout) ((ViewGroup) container(guide).getParent()).getChildAt(1);
    }

    private static boolean selected(LinearLayout dots, int index) {
        // A dot counts as current when its centre shows the selected-dot colour.
        return centreColour(((ImageView) dots.getChildAt(index)).getDrawable()) == 0x2E7D32;
    }

    @Test
    public void simplifiedGuideShowsWriteImageScreenshotsThenEntryPage() {
        Screens.settings().setLanguage(false);
        GuideShowActivity guide = Screens.start(GuideShowActivity.class);
        LinearLayout dots = dots(guide);
        assertEquals(7, dots.getChildCount());
        ImageView slide = (ImageView) container(guide).getChildAt(0);
        assertEquals(0xC8E6C9, centreColour(slide.getDrawable()) , 0x030303);
        assertTrue(selected(dots, 0));
        // One tap moves the current dot from 0 to 1, and five more taps reach the seventh and last
        // page.
        Screens.click(container(guide));
        assertTrue(selected(dots, 1) && !selected(dots, 0));
        for (int step = 0; step < 5; step++) {
            Screens.click(container(guide));
        }
        assertTrue(selected(dots, 6));
        assertTrue(Screens.content(guide, R.id.guide_container) instanceof EntryFragment);
        View entry = guide.findViewById(R.id.entry_img_background);
        assertEquals(0xFFE0B2, centreColour(entry.getBackground()), 0x030303);
    }

    @Test
    public void traditionalGuideShowsItsWriteImageThenEntryPage() {
        Screens.settings().setLanguage(true);
        GuideShowActivity guide = Screens.start(GuideShowActivity.class);
        assertEquals(2, dots(guide).getChildCount());
        assertEquals(0xBBDEFB, centreColour(((ImageView) container(guide).getChildAt(0)).getDrawable()), 0x030303);
        Screens.click(container(guide));
        assertEquals(0xD1C4E9, centreColour(guide.findViewById(R.id.entry_img_background).getBackground()), 0x030303);
    }

    @Test
    public void enterOpensMainScreenAndClosesGuide() {
        GuideShowActivity guide = Screens.start(GuideShowActivity.class);
        // Taps until the entry page with its button is shown, whatever the slide count is for the
        // stored script.
        while (guide.findViewById(R.id.btn_entry) == null) {
            Screens.click(container(guide));
        }
        Screens.click(guide.findViewById(R.id.btn_entry));
        assertEquals(MainActivity2.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
