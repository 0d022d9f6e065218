/*
 * Working replacement for LitePal (org.litepal.crud.ClusterQuery): the query that
 * DataSupport.where() starts; find() reads the matching rows of an entity class.
 */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (SQLiteDatabase db = DataSupport.open(modelClass);
             Cursor cursor = db.query(DataSupport.table(modelClass), null,
                     DataSupport.whereClause(conditions), DataSupport.whereArgs(conditions), null, null, null)) {
            while (cursor.moveToNext()) {
                models.add(DataSupport.read(cursor, modelClass));
            }
        }
        return models;
    }
}
