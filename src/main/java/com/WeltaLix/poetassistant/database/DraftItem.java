/*
 * Holds one entry of the merged draft list that DatabaseManager.loadAllDrafts builds: creation
 * time key, display title, body text, last update time and a kind code.
 */
package com.WeltaLix.poetassistant.database;

public class DraftItem {
    public String createTime;
    public String title;
    public String content;
    public String updateTime;
    //0表示词，1表示诗，2表示曲
    public int kind;

    public DraftItem() {

    }
    public DraftItem(String createTime,String title,String content, String updateTime, int kind){
        this.createTime=createTime;
        this.title=title;
        this.content=content;
        this.updateTime=updateTime;
        this.kind=kind;

    }
}
