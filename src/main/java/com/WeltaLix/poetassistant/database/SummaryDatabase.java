/*
 * Opens one of two kinds of database, chosen by the constructor's name argument: a named
 * sample-poem database, or the locale's summary database with the search history table. Only the
 * handle for the chosen mode is opened. findSampleByAuthorTitle and loadSampleTitleGroups need the
 * sample mode, and loadHistory needs the summary mode. closeDatabases closes whichever handle
 * exists.
 */
package com.WeltaLix.poetassistant.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 本类用来处理，1、搜索历史sumData10.db
 * 2、诗歌样例
 */

public class SummaryDatabase {
    private DatabaseHelper sampleHelper = null;
    private SQLiteDatabase sampleDb = null;
    private DatabaseHelper summaryHelper = null;
    private SQLiteDatabase summaryDb = null;


    /**
     * A non-empty name is used as a database file name for samples; an empty name selects the
     * traditional or simplified summary file from the locale. A null name throws from length().
     */
    public SummaryDatabase(Context context, String templateName) {
        if (templateName.length() > 0) {
            sampleHelper = new DatabaseHelper(context, templateName);
            sampleDb = sampleHelper.getWritableDatabase();
        } else {
            if (LanguageUtil.isTraditionalChinese(context)) {
                summaryHelper = new DatabaseHelper(context, "sumData10.db");
            } else {
                summaryHelper = new DatabaseHelper(context, "sumData_s10.db");
            }
            summaryDb = summaryHelper.getWritableDatabase();
        }

    }

    /**
     * Returns the first sample matching both author and title, or an object with all fields null
     * when none matches.
     */
    public PoemSampleFull findSampleByAuthorTitle(String author, String title) {
        String sql = "SELECT * FROM table_poet_sample WHERE author=? and title=?";
        Cursor cursor = sampleDb.rawQuery(sql, new String[]{author, title});
        PoemSampleFull ps = new PoemSampleFull();
        if (cursor.moveToFirst()) {
            ps.body = cursor.getString(cursor.getColumnIndex("body"));
            ps.preface = cursor.getString(cursor.getColumnIndex("preface"));
            ps.templateName = cursor.getString(cursor.getColumnIndex("templateName"));
            ps.title = cursor.getString(cursor.getColumnIndex("title"));
            ps.author = cursor.getString(cursor.getColumnIndex("author"));
            ps.comment = cursor.getString(cursor.getColumnIndex("comment"));
        }
        cursor.close();
        return ps;
    }

    public void closeDatabases() {
        if (sampleDb != null)
            sampleDb.close();
        if (summaryDb != null)
            summaryDb.close();
    }

    /**
     * Groups sample titles under their author, with whitespace stripped from both. The TreeMap
     * sorts authors, titles keep cursor order, and results are appended to the caller's parallel
     * lists.
     */
    public void loadSampleTitleGroups(List<String> groupName, List<List<String>> children) {
        String sql = "SELECT * FROM table_poet_sample";
        Cursor cursor = sampleDb.rawQuery(sql, null);
        Map<String, List<String>> map = new TreeMap<String, List<String>>();

        while (cursor.moveToNext()) {
            String templateName = cursor.getString(cursor.getColumnIndex("title")).replaceAll("\\s+", "");
            String range = cursor.getString(cursor.getColumnIndex("author")).replaceAll("\\s+", "");

            List<String> t = map.get(range);
            if (t == null) {
                t = new ArrayList<String>();
            }
            t.add(templateName);
            map.put(range, t);
        }
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            groupName.add(entry.getKey());
            children.add(entry.getValue());
        }
        cursor.close();
    }

    /**
     * Maps each history string to its databaseName. If a history string repeats, the later row's
     * value replaces the earlier one.
     */
    public void loadHistory(Map<String, String> history) {
        String sql = "select * from table_history";
        Cursor cursor = summaryDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            history.put(cursor.getString(cursor.getColumnIndex("history")),
                    cursor.getString(cursor.getColumnIndex("databaseName")));

        }
        cursor.close();

    }
}
