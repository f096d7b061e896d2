/*
 * Holds one qu draft the same way: five public strings, set one by one after the empty constructor
 * or all at once by the second, creation time first and update time last.
 */
package com.WeltaLix.poetassistant.database;

/**
 * Mirrors table_qu_draft. Constructor order matches the column order used by insertQuDraft.
 */
public class QuDraft {
    public String createTime;
    public String templateName;
    public String preface;
    public String body;
    public String updateTime;

    public QuDraft(){

    }

    public QuDraft(String createTime, String templateName, String preface, String body, String updateTime) {
        this.createTime = createTime;
        this.templateName = templateName;
        this.preface = preface;
        this.body = body;
        this.updateTime = updateTime;

    }
}
