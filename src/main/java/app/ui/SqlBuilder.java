/*
 * Builds parameterised INSERT and UPDATE statements from a table name and a column list, with one
 * ? placeholder per written column.
 */
package app.ui;

import java.util.List;

public class SqlBuilder
{
    public SqlBuilder()
    {
    }

    /**
     * Example: table t, columns [name,id], ignoredColumn id and includeId false give INSERT INTO
     * t(name) VALUES(?); includeId true gives INSERT INTO t(name,id) VALUES(?,?). At least one
     * column must be written, or values stays empty and its deleteCharAt throws.
     */
    public static String buildInsert(String tableName, List<String> columns, String ignoredColumn, boolean includeId)
    {
        StringBuilder insert = new StringBuilder();
        insert.append("INSERT INTO ").append(tableName).append("(");
        StringBuilder values = new StringBuilder();

        for (String column : columns) {
            if (!includeId && column.equals(ignoredColumn)) {
                continue;
            }

            insert.append(column).append(",");
            values.append("?,");
        }

        // Drop the trailing commas.
        insert.deleteCharAt(insert.length() - 1);
        values.deleteCharAt(values.length() - 1);
        insert.append(") VALUES(").append(values.toString()).append(")");
        return insert.toString();
    }

    /**
     * Example: table t, columns [name,age,id] and idName id give UPDATE t SET name=?,age=? WHERE
     * id=?, so the id is always bound last.
     */
    public static String buildUpdate(String tableName, List<String> columns, String idName)
    {
        StringBuilder update = new StringBuilder();
        update.append("UPDATE ").append(tableName).append(" SET ");

        for (String column : columns) {
            if (!column.equals(idName)) {
                update.append(column).append("=?,");
            }
        }

        update.deleteCharAt(update.length() - 1);
        update.append(" WHERE ").append(idName).append("=?");
        return update.toString();
    }
}
