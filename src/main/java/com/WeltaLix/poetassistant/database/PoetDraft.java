/*
 * Mutable holder for one poet draft row. The six-argument constructor takes fields in the table's
 * column order, and the empty one serves lookups that set fields afterwards.
 */
package com.WeltaLix.poetassistant.database;

public class PoetDraft {
    public String createTime;
    public String templateName;
    public String title;
    public String preface;
    public String body;
    public String updateTime;

    public PoetDraft(){

    }

    public PoetDraft(String createTime, String templateName, String title, String preface, String body, String updateTime) {
        this.createTime = createTime;
        this.templateName = templateName;
        this.title = title;
        this.preface = preface;
        this.body = body;
        this.updateTime = updateTime;

    }
}
