/*
 * Classifies characters by tone against rhyme tables and colors editor text to show whether a
 * character fits the tone a template slot asks for. The first classification loads rhyme groups
 * from both the primary and alternate rhyme databases through DatabaseManager. It concatenates
 * each rhyme's character content into per-tone strings and strips parenthesised parts. Later calls
 * reuse these strings. Lookups are substring searches, so a character belongs to a class if it
 * appears anywhere in that class's string.
 */
package com.WeltaLix.poetassistant.database;

import android.graphics.Color;
import android.util.Log;

import com.WeltaLix.poetassistant.adapter.ZanyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于处理各种各样与韵分类相关的事宜，调用者仅需与本类打交道使用setYunTextColor()，就可以根据所给的字符、韵的种类令字符显示出来的颜色与其韵种对应
 */

public class YunHandler {

    /**
     * Parallel group lists filled once on the first classification; the alternate lists are kept
     * apart so their rhyme contents come from the alternate database.
     */
    private List<String> shengNames = new ArrayList<>();
    private List<List<String>> shengYuns = new ArrayList<>();
    private List<String> shengNamesSimplified = new ArrayList<>();
    private List<List<String>> shengYunsSimplified = new ArrayList<>();
    /**
     * Guards the one-time load in classifyChar.
     */
    private boolean loaded = false;
    /**
     * Characters from both scripts accumulate in these strings. zeChars holds the 上, 去 and 入
     * tones, while shangChars and quChars hold only the 上 and 去 subsets.
     */
    private String pingChars = "";
    private String zeChars = "";
    private String shangChars = "";
    private String quChars = "";
    private DatabaseManager databaseManager = null;

    public YunHandler(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    // 0：平，1：仄，2：平仄皆可，3：不在韵表中
    private int classifyChar(String ch) {
        // Loading is lazy, so the first call does all the database work, and databaseManager must
        // still be open.
        if (!loaded) {
            databaseManager.loadYunGroups(shengNames, shengYuns);
            databaseManager.loadYunGroupsAlt(shengNamesSimplified, shengYunsSimplified);
            parseYunGroups(shengNames, shengYuns, false);
            parseYunGroups(shengNamesSimplified, shengYunsSimplified, true);
            loaded = true;
        }
        // Starts at 3 (not in the tables). Being found in ping gives 0, in ze alone gives 1, and
        // in both gives 2; for example, a character present in both strings ends as 2.
        int category1 = 3;
        if (pingChars.indexOf(ch) != -1)
            category1 = 0;
        if (zeChars.indexOf(ch) != -1) {
            category1 = category1 == 0 ? 2 : 1;
        }

        return category1;
    }

    /**
     * The two lists must be the same size; on a mismatch it logs and returns, leaving the tone
     * strings unchanged. Tone names are matched in both scripts, and groups with any other name
     * are skipped. The bracket stripping at the end runs over the whole accumulated strings,
     * including text from an earlier call.
     */
    private void parseYunGroups(List<String> shengNameList, List<List<String>> shengList, boolean alternative) {
        String yunChars;
        String tone;
        if (shengNameList.size() != shengList.size()) {
            Log.e("YunHanlder", "size of group and children does not match!");
            return;
        }
        for (int i = 0; i < shengNameList.size(); i++) {
            tone = shengNameList.get(i);
            for (String yun : shengList.get(i)) {

                yunChars = alternative ? databaseManager.getYunContentAlt(yun) : databaseManager.getYunContent(yun);
                if (tone.equals("上平") || tone.equals("下平")) {
                    pingChars = pingChars + yunChars;
                } else if (tone.equals("上声") || tone.equals("上聲") || tone.equals("去声") || tone.equals("去聲") || tone.equals("入聲") || tone.equals("入声")) {
                    zeChars = zeChars + yunChars;
                    // 入-tone characters go into zeChars only, not into shangChars or quChars.
                    if (tone.equals("上声") || tone.equals("上聲")) {
                        shangChars = shangChars + yunChars;
                    } else if (tone.equals("去声") || tone.equals("去聲")) {
                        quChars = quChars + yunChars;
                    }
                } else {
                    Log.e("YunHanlder", "the ragne is invalid!!");
                    continue;
                }

            }
        }
        pingChars = removeBrackets(pingChars);
        zeChars = removeBrackets(zeChars);
        shangChars = removeBrackets(shangChars);
        quChars = removeBrackets(quChars);
    }

    /**
     * The backslash prefix makes a single punctuation needle such as "(" match literally instead
     * of as regex syntax.
     */
    private int countOccurrences(String haystack, String needle) {

        int ret = 0;
        Pattern r = Pattern.compile("\\" + needle);
        Matcher m = r.matcher(haystack);
        while (m.find())
            ret++;
        return ret;
    }

    /**
     * Repeatedly cuts from the first "(" through the first ")" inclusive, so "ab(cd)e(f)g" becomes
     * "abeg". If the two bracket counts differ, the input is returned unchanged. If a ")" comes
     * before the next "(", it stops and returns what it has stripped so far.
     */
    private String removeBrackets(String str) {
        int lastIndexLeft = 0;
        int lastIndexRight = 0;
        String ret = str;
        if (str.contains("再")) {
        }
        if (countOccurrences(str, "(") != countOccurrences(str, ")")) {
            Log.e("YunHanlder", "occurrence of ( and ) doest not match!");
            return str;
        }
        while (true) {
            lastIndexLeft = ret.indexOf("(");
            lastIndexRight = ret.indexOf(")");
            if (lastIndexLeft == -1 || lastIndexRight == -1) {
                if (lastIndexLeft == -1 && lastIndexRight == -1) {
                    Log.i("YunHanlder", "no more bracket!");
                    break;
                } else {
                    Log.e("YunHanlder", "something abnormal happend! otherwise should not come here!");
                    break;
                }

            } else if (lastIndexLeft < lastIndexRight) {
                ret = ret.substring(0, lastIndexLeft) + ret.substring(lastIndexRight + 1);
            } else {
                Log.e("YunHanlder", "invalid! lastIndexLeft is bigger than lastIndexRight!");
                break;
            }
        }
        return ret;
    }


    /**
     * Returns 0 when the character fits the slot kind, 1 when it does not, and 2 when it cannot be
     * judged. Bracketed markers such as "[平]" or "(仄)" return 0 for any character. classifyChar
     * runs first, so even those calls trigger the one-time load.
     */
    public int getYunCategory(String ch, String kind) {
        int category = classifyChar(ch);
        if (kind.contains("[平]") || kind.contains("(仄)") || kind.contains("[仄]") || kind.contains("(平)")) {
            return 0;
        }
        // For 上 and 去 slots the character must appear in that exact tone's string. A character
        // that is oblique but of another tone returns 1.
        if (kind.equals("上") || kind.equals("上Δ")) {
            if (category == 3) {
                return 2;
            }
            if (shangChars.indexOf(ch) != -1) {
                return 0;
            }
            return 1;
        } else if (kind.equals("去") || kind.equals("去Δ")) {
            if (category == 3) // 字不在韵表中
                return 2;
            if (quChars.indexOf(ch) != -1)
                return 0;
            return 1;

        } else if (kind.equals("平") || kind.equals("平Δ")) {
            // A character that can be either tone (2) fits a 平 slot, and an unknown one (3)
            // returns 2.
            return (category == 0 || category == 2) ? 0 : (category == 3 ? 2 : 1);
        } else if (kind.equals("仄") || kind.equals("仄Δ")) {
            // Mirrors the 平 rule, so a character in both tone strings also fits a 仄 slot.
            return (category == 1 || category == 2) ? 0 : (category == 3 ? 2 : 1);

        } else {
            return 2;
        }
    }

    /**
     * Turns the category into a text color. getYunCategory only returns 0 to 2, and the default
     * branch would leave the current color untouched.
     */
    public void setYunTextColor(ZanyEditText item, String character, String kind) {
        String r = "";
        switch (getYunCategory(character, kind)) {
            case 0:
                r = "#43CD80";// green
                break;
            case 1:
                r = "#FD8F00";// deep orange
                break;
            case 2:
                r = "#1E90FF";// blue
                break;
            default:
                return;
        }
        item.setTextColor(Color.parseColor(r));

    }

}
