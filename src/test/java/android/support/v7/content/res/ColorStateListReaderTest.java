/*
 * Checks AppCompatColorStateListInflater against the framework by reading one platform colour
 * selector both ways under a light Material theme and comparing the colour each gives for four
 * state sets.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListReaderTest {

    @Test
    public void readsColoursAlphaAndStatesLikeTheFramework() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(android.R.style.Theme_Material_Light);
        Resources resources = context.getResources();
        int[][] states = {{}, {-android.R.attr.state_enabled}, {android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_pressed}};
        // primary_text_material_light: theme colours, and android:alpha on its disabled item.
        int selector = resources.getIdentifier("primary_text_material_light", "color", "android");
        ColorStateList read = AppCompatColorStateListInflater.createFromXml(resources, resources.getXml(selector), context.getTheme());
        ColorStateList framework = resources.getColorStateList(selector, context.getTheme());
        for (int[] state : states) {
            // Both lookups get the same fallback of 1, so they agree on a state set only if they
            // pick the same item colour or both fall through to it.
            assertEquals(framework.getColorForState(state, 1), read.getColorForState(state, 1));
        }
        // Disabled and enabled must differ, so the equal results above cannot come from both sides
        // returning one colour for every state.
        assertNotEquals(read.getColorForState(states[1], 1), read.getColorForState(states[2], 1));
    }
}
