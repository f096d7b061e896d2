/*
 * Opens a named SQLite database through SQLiteAssetHelper, which copies the file from the app's
 * bundled assets when it is not yet present, at schema version 1.
 */
package com.WeltaLix.poetassistant.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * 通用的数据库管理工具
 */
public class DatabaseHelper extends SQLiteAssetHelper {

    /**
     * 数据库版本
     */
    private static final int VERSION = 1;


    public DatabaseHelper(Context context, String name) {
        // 参数2是数据库名字，参数3是游标工厂。
        super(context, name, null, VERSION);
    }

}
