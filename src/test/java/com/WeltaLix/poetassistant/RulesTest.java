/*
 * Unit checks for the text rules behind the editors: InputMapper parsing of template strings and
 * "position,character" maps, YunHandler tone categories for a character against a cell mark, and
 * how LanguageUtil picks the script.
 */
package com.WeltaLix.poetassistant;

import com.WeltaLix.poetassistant.adapter.InputMapper;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.YunHandler;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void splitPoemReadsBracketsRhymeMarksAndLineBreaks() {
        ArrayList<String> hints = new ArrayList<String>();
        // Traced: bracketed marks stay whole and the space is dropped. "#" or "＃" adds Δ to the
        // mark before it, and "*" or "＊" becomes a line break.
        InputMapper.splitPoem("(平) 仄[仄]#，平＃。*上＊去", hints);
        assertEquals(Arrays.asList("(平)", "仄", "[仄]Δ", "，", "平Δ", "。", "\n", "上", "\n", "去"), hints);
        assertTrue(InputMapper.isPunctuation("\n") && InputMapper.isPunctuation("？"));
        // Only "\n" counts as punctuation; "\r\n" does not.
        assertFalse(InputMapper.isPunctuation("平Δ") || InputMapper.isPunctuation("\r\n"));
    }

    @Test
    public void inputMapsJoinParseAndFillTheTemplate() {
        Map<String, String> input = new LinkedHashMap<String, String>();
        input.put("0", "白");
        input.put("10", "流");
        input.put("2", "依");
        String joined = InputMapper.joinMap(input);
        assertEquals("0,白|10,流|2,依", joined);
        // Malformed pairs ("bad", "3," with no character, "4,a,b" with two) are dropped, so
        // parsing gives back the original map.
        assertEquals(input, InputMapper.parseMap(joined + "|bad|3,|4,a,b"));
        // Each mark becomes its cell's character or 囗. "#" takes no cell, so position 10 is the 平
        // just before it, which holds 流.
        assertEquals("白囗依囗囗，囗囗囗囗流。", InputMapper.fillPlaceholders(input, "仄仄平平仄，平平仄仄平#。"));
        assertEquals("一\n二\n", InputMapper.replaceAsterisks("一*二＊"));
    }

    @Test
    public void yunCategoriesFollowTheMarkAndTheRhymeTables() {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        YunHandler yun = new YunHandler(database);
        // 山 level, 海 rising, 树 departing, 日 entering, 应 level and departing, 猫 in no table.
        String[] marks = {"平", "平Δ", "仄", "上", "上Δ", "去", "(平)", "[仄]"};
        // Rows follow marks and columns follow chars. Δ never changes the result, bracketed marks
        // give 0 for every character, and 猫 gets 2 under every unbracketed mark.
        int[][] expected = {
                {0, 1, 1, 1, 0, 2},
                {0, 1, 1, 1, 0, 2},
                {1, 0, 0, 0, 0, 2},
                {1, 0, 1, 1, 1, 2},
                {1, 0, 1, 1, 1, 2},
                {1, 1, 0, 1, 0, 2},
                {0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0}};
        String[] chars = {"山", "海", "树", "日", "应", "猫"};
        for (int m = 0; m < marks.length; m++) {
            for (int c = 0; c < chars.length; c++) {
                assertEquals(marks[m] + chars[c], expected[m][c], yun.getYunCategory(chars[c], marks[m]));
            }
        }
        // A punctuation mark also gives 2, even for a character that is in the tables.
        assertEquals(2, yun.getYunCategory("山", "，"));
        // The other script's table counts too: 樹 is the traditional 树.
        assertEquals(0, yun.getYunCategory("樹", "去"));
        database.closeDatabases();
    }

    @Test
    public void languageComesFromTheStoredChoiceElseTheLocale() {
        Locale saved = Locale.getDefault();
        // Locale.TAIWAN alone selects traditional and Locale.CHINA simplified, and a stored choice
        // then overrides the CHINA locale. The finally block restores the JVM default so later
        // tests keep their locale.
        try {
            Locale.setDefault(Locale.TAIWAN);
            assertTrue(LanguageUtil.isTraditionalChinese(RuntimeEnvironment.getApplication()));
            assertFalse(LanguageUtil.isSimplifiedChinese(RuntimeEnvironment.getApplication()));
            Locale.setDefault(Locale.CHINA);
            assertFalse(LanguageUtil.isTraditionalChinese(RuntimeEnvironment.getApplication()));
            assertTrue(LanguageUtil.isSimplifiedChinese(RuntimeEnvironment.getApplication()));
            Screens.settings().setLanguage(true);
            assertTrue(LanguageUtil.isTraditionalChinese(RuntimeEnvironment.getApplication()));
            assertFalse(LanguageUtil.isSimplifiedChinese(RuntimeEnvironment.getApplication()));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
