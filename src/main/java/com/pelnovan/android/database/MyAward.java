/*
 * Maps one row of the my_award table through ORMLite, keyed by a string id and holding a boxed
 * timestamp, an opened value and a fan name; the class carries data only, with no behaviour beyond
 * accessors and toString.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "my_award")
public class MyAward {
    @DatabaseField(id = true)
    String id;
    @DatabaseField
    Long ts;
    @DatabaseField
    String opened;
    @DatabaseField
    String fanName;

    /**
     * ORMLite creates rows through this no-argument constructor and then sets the annotated fields
     * directly.
     */
    public MyAward(){

    }

    @Override
    public String toString() {
        return ("MyAward{" +
            "id='" + id + '\'' +
            ", ts=" + ts +
            ", opened='" + opened + '\'' +
            ", fanName='" + fanName + '\'' +
            '}');
    }

    public MyAward(String id, Long ts, String opened, String fanName) {
        this.id = id;
        this.ts = ts;
        this.opened = opened;
        this.fanName = fanName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }
}
