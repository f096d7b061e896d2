/*
 * Opens five SQLite databases and runs raw queries against them for the rest of the program: one
 * for templates and sample poems, a primary and an alternate rhyme (yun) database, and two draft
 * stores. The constructor picks the traditional or simplified files from the locale check and
 * opens every handle at once. Each public method then queries those open handles, so
 * closeDatabases must come after the last query. The grouping loaders fill two parallel caller
 * lists sorted by group key. Draft records are stored, read and deleted by their first creation
 * time string.
 */
package com.WeltaLix.poetassistant.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseManager {
    //数据库引用
    private DatabaseHelper templateHelper;
    /**
     * Ci and poet drafts share draftHelper's file, while qu drafts live in their own file behind
     * draftQuHelper.
     */
    private DatabaseHelper draftHelper;
    private DatabaseHelper yunHelper;

    /**
     * Always the rhyme file in the other script from yunHelper; only the *Alt methods read through
     * it.
     */
    private DatabaseHelper yunAltHelper;
    private DatabaseHelper draftQuHelper;
    /**
     * All five handles are assigned in the constructor and stay open until closeDatabases.
     */
    private SQLiteDatabase templateDb;
    private SQLiteDatabase draftDb;
    private SQLiteDatabase yunDb;
    private SQLiteDatabase draftQuDb;
    private SQLiteDatabase yunAltDb;

    //数据库文件名
    private String templateDbFile = "poetAssistantTemplate9.db";
    /**
     * The simplified-script counterpart of templateDbFile, chosen when the locale is not
     * traditional Chinese.
     */
    private String templateDbFileSimplified = "poetAssistantTemplate_s9.db";
    private String draftDbFile = "poetAssistantDraft.db";
    private String draftQuDbFile = "poetAssistantDraft_qu.db";
    /**
     * Both rhyme files are always opened; the locale only decides which one is primary and which
     * is alternate.
     */
    private String yunDbFile = "yun3.db";
    private String yunDbFileSimplified = "yun_s3.db";

    /**
     * Opens every database eagerly, so construction does disk I/O and may copy asset files on
     * first run.
     */
    public DatabaseManager(Context context) {
        // Traditional locale makes the traditional rhyme file primary and the simplified one
        // alternate; any other locale swaps them, so primary and alternate never point at the same
        // file.
        if (LanguageUtil.isTraditionalChinese(context)) {
            templateHelper = new DatabaseHelper(context, templateDbFile);
            yunHelper = new DatabaseHelper(context, yunDbFile);
            yunAltHelper = new DatabaseHelper(context, yunDbFileSimplified);
        } else {
            templateHelper = new DatabaseHelper(context, templateDbFileSimplified);
            yunHelper = new DatabaseHelper(context, yunDbFileSimplified);
            yunAltHelper = new DatabaseHelper(context, yunDbFile);
        }

        // The draft files do not depend on the locale, so drafts survive a language change.
        draftHelper = new DatabaseHelper(context, draftDbFile);
        draftQuHelper = new DatabaseHelper(context, draftQuDbFile);
        templateDb = templateHelper.getWritableDatabase();
        draftDb = draftHelper.getWritableDatabase();
        yunDb = yunHelper.getWritableDatabase();
        draftQuDb = draftQuHelper.getWritableDatabase();

        yunAltDb = yunAltHelper.getWritableDatabase();

    }

    /**
     * Returns the content column of the first row whose yun equals the name, read from the
     * alternate or primary rhyme database. It returns null when no row matches. Both branches bind
     * the same argument; only the database differs.
     */
    private String queryYunContent(String yun_name, boolean useAlternative) {
        String sql = "SELECT * FROM table_yun WHERE yun==?";
        SQLiteDatabase db;
        String[] selectionArgs;
        if (useAlternative) {
            selectionArgs = new String[]{yun_name};
            db = yunAltDb;
        } else {
            selectionArgs = new String[]{yun_name};
            db = yunDb;
        }
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        String ret = null;
        // moveToFirst is false on an empty result, which leaves ret null.
        if (cursor.moveToFirst()) {
            ret = cursor.getString(cursor.getColumnIndex("content"));
        }
        cursor.close();
        return ret;
    }

    /**
     * Reads the cursor from its current position and groups templateName values under their range
     * value, with all whitespace stripped from both. The TreeMap sorts groups by range; names keep
     * cursor order and duplicates are kept. Results are appended, not replacing list contents, and
     * range.get(i) labels templateNames.get(i). For example, rows (X,"b"), (Y,"a"), (Z,"b") give
     * range ["a","b"] and templateNames [[Y],[X,Z]]. The caller must close the cursor.
     */
    private void groupTemplateNamesByRange(Cursor cursor, List<String> range, List<List<String>> templateNames) {
        Map<String, List<String>> map = new TreeMap<String, List<String>>();
        while (cursor.moveToNext()) {
            // remove white space characters from the result!
            String templateName = cursor.getString(cursor.getColumnIndex("templateName")).replaceAll("\\s+", "");
            String range_i = cursor.getString(cursor.getColumnIndex("range")).replaceAll("\\s+", "");
            List<String> t = map.get(range_i);
            if (t == null) {
                t = new ArrayList<String>();
            }
            t.add(templateName);
            // Re-putting an existing list is harmless; the put is needed when the list was just
            // created.
            map.put(range_i, t);
        }
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            range.add(entry.getKey());
            templateNames.add(entry.getValue());
        }
    }

    /**
     * Uses the same grouping as groupTemplateNamesByRange, but over all of table_yun: it groups
     * yun names under their sheng column, sorted by sheng. Unlike that method it closes its own
     * cursor.
     */
    private void loadYunGroupsInDb(List<String> groupName, List<List<String>> children, boolean useAlternative) {
        String sql = "SELECT * FROM table_yun";

        Cursor cursor = (useAlternative ? yunAltDb : yunDb).rawQuery(sql, null);
        Map<String, List<String>> map = new TreeMap<String, List<String>>();

        while (cursor.moveToNext()) {
            String yun = cursor.getString(cursor.getColumnIndex("yun")).replaceAll("\\s+", "");
            String range = cursor.getString(cursor.getColumnIndex("sheng")).replaceAll("\\s+", "");
            List<String> yuns = map.get(range);
            if (yuns == null) {
                yuns = new ArrayList<String>();
            }
            yuns.add(yun);
            map.put(range, yuns);
        }
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            groupName.add(entry.getKey());
            children.add(entry.getValue());
        }
        cursor.close();
    }

    /**
     * ORDER BY RANDOM() LIMIT 1 lets SQLite pick one row. The result is null when the table is
     * empty.
     */
    public String randomCiTemplateName() {
        String sql = "SELECT * FROM table_ci_template ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = templateDb.rawQuery(sql, null);
        String ret = null;
        if (cursor.moveToFirst())
            ret = cursor.getString(cursor.getColumnIndex("templateName"));
        cursor.close();
        return ret;

    }

    public String getYunContent(String yun_name) {
        return queryYunContent(yun_name, false);
    }

    /**
     * VALUES has no column list, so the bind order (createTime, templateName, preface, body,
     * updateTime) must match the table's column order. An SQLException is only logged, so the
     * caller gets no sign that the insert failed.
     */
    public void insertCiDraft(CiDraft draft) {
        String sql = "INSERT INTO table_ci_draft VALUES (?,?,?,?,?)";
        String[] bindArgs = {draft.createTime, draft.templateName,
                draft.preface, draft.body, draft.updateTime};
        try {
            draftDb.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            Log.v("DBManager", "exception is " + e.toString());
        }
    }

    /**
     * Uses the same positional insert as insertCiDraft, with title as the third of six columns.
     */
    public void insertPoetDraft(PoetDraft draft) {
        String sql = "insert into table_poet_draft values(?,?,?,?,?,?)";
        String[] bindArgs = {draft.createTime, draft.templateName,
                draft.title, draft.preface, draft.body, draft.updateTime};
        try {
            draftDb.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            Log.v("DBManager", "exception is " + e.toString());
        }
    }

    /**
     * Writes to the separate qu draft database, not draftDb.
     */
    public void insertQuDraft(QuDraft draft) {
        String sql = "INSERT INTO table_qu_draft VALUES (?,?,?,?,?)";
        String[] bindArgs = {draft.createTime, draft.templateName,
                draft.preface, draft.body, draft.updateTime};
        try {
            draftQuDb.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            Log.v("DBManager", "exception is " + e.toString());
        }
    }

    /**
     * Reads the primary rhyme database; loadYunGroupsAlt reads the other script.
     */
    public void loadYunGroups(List<String> groupName, List<List<String>> children) {
        loadYunGroupsInDb(groupName, children, false);
    }

    /**
     * Merges all three draft tables into the caller's map, keyed by firstCreateTime, with kind 1
     * for poet, 0 for ci and 2 for qu. The map is not cleared first. Tables are read poet, then
     * ci, then qu, so an equal createTime in a later table replaces the earlier entry. Iteration
     * order depends on the map type the caller passes.
     */
    public void loadAllDrafts(Map<String, DraftItem> list) {
        String sql1 = "SELECT * FROM table_poet_draft";
        Cursor cursor1 = draftDb.rawQuery(sql1, null);
        while (cursor1.moveToNext()) {
            String createTime = cursor1.getString(cursor1.getColumnIndex("firstCreateTime"));
            // Poet titles join template name and title, so "T" and "X" become "T · X"; ci and qu
            // drafts show the template name alone.
            String title = cursor1.getString(cursor1.getColumnIndex("templateName"))
                    + " · "
                    + cursor1.getString(cursor1.getColumnIndex("title"));

            String body = cursor1.getString(cursor1.getColumnIndex("body"));
            String date = cursor1.getString(cursor1.getColumnIndex("lastUpdateTime"));
            list.put(createTime, new DraftItem(createTime, title, body, date, 1));
        }
        cursor1.close();
        String sql2 = "SELECT * FROM table_ci_draft";
        Cursor cursor2 = draftDb.rawQuery(sql2, null);
        while (cursor2.moveToNext()) {
            String createTime = cursor2.getString(cursor2.getColumnIndex("firstCreateTime"));
            String title = cursor2.getString(cursor2.getColumnIndex("templateName"));
            String body = cursor2.getString(cursor2.getColumnIndex("body"));
            String date = cursor2.getString(cursor2.getColumnIndex("lastUpdateTime"));
            list.put(createTime, new DraftItem(createTime, title, body, date, 0));
        }
        cursor2.close();
        String sql3 = "SELECT * FROM table_qu_draft";
        Cursor cursor3 = draftQuDb.rawQuery(sql3, null);
        while (cursor3.moveToNext()) {
            String createTime = cursor3.getString(cursor3.getColumnIndex("firstCreateTime"));
            String title = cursor3.getString(cursor3.getColumnIndex("templateName"));
            String body = cursor3.getString(cursor3.getColumnIndex("body"));
            String date = cursor3.getString(cursor3.getColumnIndex("lastUpdateTime"));
            list.put(createTime, new DraftItem(createTime, title, body, date, 2));
        }
        cursor3.close();

    }

    /**
     * Looks the rhyme name up in the other-script database; YunHandler uses it for the alternate
     * groups.
     */
    public String getYunContentAlt(String yun_name) {
        return queryYunContent(yun_name, true);
    }

    /**
     * Closes only the SQLiteDatabase handles, not the helpers. Queries through this manager will
     * fail once they are closed.
     */
    public void closeDatabases() {
        if (templateDb != null)
            templateDb.close();
        if (draftDb != null)
            draftDb.close();
        if (draftQuDb != null)
            draftQuDb.close();
        if (yunDb != null)
            yunDb.close();
        if (yunAltDb != null)
            yunAltDb.close();
    }

    /**
     * Fills the caller's lists from the alternate-script rhyme database.
     */
    public void loadYunGroupsAlt(List<String> groupName, List<List<String>> yuns) {
        loadYunGroupsInDb(groupName, yuns, true);
    }

    /**
     * Groups ci template names by their range column, sorted by range.
     */
    public void loadCiTemplateGroups(List<String> groupName, List<List<String>> children) {
        String sql = "SELECT * FROM table_ci_template";
        Cursor cursor = templateDb.rawQuery(sql, null);

        groupTemplateNamesByRange(cursor, groupName, children);
        cursor.close();
    }

    /**
     * Returns the body of the first poet template with this name, or null when none matches.
     * SQLite treats = and == as the same comparison, so this query and the == queries behave
     * alike.
     */
    public String getPoetTemplateBody(String templateName) {
        String sql = "SELECT * FROM table_poet_template WHERE templateName=?";
        Cursor cursor = templateDb.rawQuery(sql, new String[]{templateName});

        String ret = null;
        if (cursor != null && cursor.moveToFirst())
            ret = cursor.getString(cursor.getColumnIndex("body"));
        cursor.close();
        return ret;
    }

    /**
     * Groups poet template names by range into the caller's parallel lists.
     */
    public void loadPoetTemplateGroups(List<String> groupName, List<List<String>> templateNames) {
        String sql = "SELECT * FROM table_poet_template";
        Cursor cursor = templateDb.rawQuery(sql, null);
        groupTemplateNamesByRange(cursor, groupName, templateNames);
        cursor.close();
    }

    /**
     * Returns the first matching ci template body, or null.
     */
    public String getCiTemplateBody(String templateName) {
        String sql = "SELECT * FROM table_ci_template WHERE templateName==?";
        Cursor cursor = templateDb.rawQuery(sql, new String[]{templateName});
        String ret = null;
        if (cursor.moveToFirst())
            ret = cursor.getString(cursor.getColumnIndex("body"));
        cursor.close();
        return ret;
    }

    /**
     * Groups qu template names by range; they are stored in the same template database as poet and
     * ci.
     */
    public void loadQuTemplateGroups(List<String> groupName, List<List<String>> templateNames) {
        String sql = "SELECT * FROM table_qu_template";
        Cursor cursor = templateDb.rawQuery(sql, null);
        groupTemplateNamesByRange(cursor, groupName, templateNames);
        cursor.close();
    }

    /**
     * Returns the first matching qu template body, or null.
     */
    public String getQuTemplateBody(String templateName) {
        String sql = "SELECT * FROM table_qu_template WHERE templateName==?";
        Cursor cursor = templateDb.rawQuery(sql, new String[]{templateName});
        String ret = null;
        if (cursor.moveToFirst())
            ret = cursor.getString(cursor.getColumnIndex("body"));
        cursor.close();
        return ret;
    }

    /**
     * Always returns a non-null object; when no sample row matches, every field stays null, so
     * callers must test the fields. Only the first matching row is read.
     */
    public PoemSampleFull getPoetSample(String templateName) {
        String sql = "SELECT * FROM table_poet_sample WHERE templateName=?";
        Cursor cursor = templateDb.rawQuery(sql, new String[]{templateName});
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

    /**
     * Runs the same query as getPoetSample but leaves out the title column.
     */
    public PoemSample getPoemSample(String templateName) {
        String sql = "SELECT * FROM table_poet_sample WHERE templateName=?";
        Cursor cursor = templateDb.rawQuery(sql, new String[]{templateName});
        PoemSample ps = new PoemSample();

        if (cursor.moveToFirst()) {
            ps.author = cursor.getString(cursor.getColumnIndex("author"));
            ps.body = cursor.getString(cursor.getColumnIndex("body"));
            ps.preface = cursor.getString(cursor.getColumnIndex("preface"));
            ps.templateName = cursor.getString(cursor.getColumnIndex("templateName"));
            ps.comment = cursor.getString(cursor.getColumnIndex("comment"));
        }
        cursor.close();
        return ps;
    }

    /**
     * Reads the same columns as getPoemSample, into a PoemSampleDetail.
     */
    public PoemSampleDetail getPoemSampleDetail(String templateName) {
        String sql = "SELECT * FROM table_poet_sample WHERE templateName=?";
        Cursor cursor = templateDb.rawQuery(sql, new String[]{templateName});
        PoemSampleDetail psd = new PoemSampleDetail();
        if (cursor.moveToFirst()) {
            psd.author = cursor.getString(cursor.getColumnIndex("author"));
            psd.body = cursor.getString(cursor.getColumnIndex("body"));
            psd.preface = cursor.getString(cursor.getColumnIndex("preface"));
            psd.templateName = cursor.getString(cursor.getColumnIndex("templateName"));
            psd.comment = cursor.getString(cursor.getColumnIndex("comment"));
        }
        cursor.close();
        return psd;
    }

    /**
     * Returns the first poet draft with this creation time, or an empty PoetDraft with null fields
     * when none exists.
     */
    public PoetDraft getPoetDraft(String createTime) {
        String sql = "SELECT * FROM table_poet_draft WHERE firstCreateTime=?";
        Cursor cursor = draftDb.rawQuery(sql, new String[]{createTime});
        PoetDraft ret = new PoetDraft();

        if (cursor.moveToFirst()) {
            ret.body = cursor.getString(cursor.getColumnIndex("body"));
            ret.createTime = cursor.getString(cursor.getColumnIndex("firstCreateTime"));
            ret.updateTime = cursor.getString(cursor.getColumnIndex("lastUpdateTime"));
            ret.preface = cursor.getString(cursor.getColumnIndex("preface"));
            ret.templateName = cursor.getString(cursor.getColumnIndex("templateName"));
            ret.title = cursor.getString(cursor.getColumnIndex("title"));
        }
        cursor.close();
        return ret;
    }

    /**
     * Reads the ci draft from draftDb; it has no title column.
     */
    public CiDraft getCiDraft(String createTime) {
        String sql = "SELECT * FROM table_ci_draft WHERE firstCreateTime=?";
        Cursor cursor = draftDb.rawQuery(sql, new String[]{createTime});
        CiDraft ret = new CiDraft();

        if (cursor.moveToFirst()) {
            ret.body = cursor.getString(cursor.getColumnIndex("body"));
            ret.createTime = cursor.getString(cursor.getColumnIndex("firstCreateTime"));
            ret.updateTime = cursor.getString(cursor.getColumnIndex("lastUpdateTime"));
            ret.preface = cursor.getString(cursor.getColumnIndex("preface"));
            ret.templateName = cursor.getString(cursor.getColumnIndex("templateName"));
        }
        cursor.close();
        return ret;
    }

    /**
     * Reads the qu draft from the separate qu database.
     */
    public QuDraft getQuDraft(String createTime) {
        String sql = "SELECT * FROM table_qu_draft WHERE firstCreateTime=?";
        Cursor cursor = draftQuDb.rawQuery(sql, new String[]{createTime});
        QuDraft ret = new QuDraft();

        if (cursor.moveToFirst()) {
            ret.body = cursor.getString(cursor.getColumnIndex("body"));
            ret.createTime = cursor.getString(cursor.getColumnIndex("firstCreateTime"));
            ret.updateTime = cursor.getString(cursor.getColumnIndex("lastUpdateTime"));
            ret.preface = cursor.getString(cursor.getColumnIndex("preface"));
            ret.templateName = cursor.getString(cursor.getColumnIndex("templateName"));
        }
        cursor.close();
        return ret;
    }

    /**
     * Deletes every poet draft row with this creation time. No match is not an error, and an
     * SQLException is only logged.
     */
    public void deletePoetDraft(String createTime) {
        try {
            draftDb.execSQL("DELETE FROM table_poet_draft where firstCreateTime=?", new String[]{createTime});
        } catch (SQLException e) {
            Log.v("DBManager", "exception is " + e.toString());
        }
    }

    /**
     * Ci drafts are deleted from draftDb, the same file as poet drafts.
     */
    public void deleteCiDraft(String createTime) {
        try {
            draftDb.execSQL("DELETE FROM table_ci_draft where firstCreateTime=?", new String[]{createTime});
        } catch (SQLException e) {
            Log.v("DBManager", "exception is " + e.toString());
        }
    }

    /**
     * Qu drafts are deleted from draftQuDb.
     */
    public void deleteQuDraft(String createTime) {
        try {
            draftQuDb.execSQL("DELETE FROM table_qu_draft where firstCreateTime=?", new String[]{createTime});
        } catch (SQLException e) {
            Log.v("DBManager", "exception is " + e.toString());
        }
    }
}
