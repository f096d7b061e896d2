/*
 * Holds one ci draft as five public strings, set one by one after the empty constructor or all at
 * once by the second, with the creation time first and the update time last.
 */
package com.WeltaLix.poetassistant.database;

/**
 * Mirrors table_ci_draft. Constructor order matches the column order used by insertCiDraft.
 */
public class CiDraft {
    public String createTime;
    public String templateName;
    public String preface;
    public String body;
    public String updateTime;

    public CiDraft(){

    }

    public CiDraft(String createTime, String templateName, String preface, String body, String updateTime) {
        this.createTime = createTime;
        this.templateName = templateName;
        this.preface = preface;
        this.body = body;
        this.updateTime = updateTime;

    }
}
