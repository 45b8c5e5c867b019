package weaver.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stubs.host.HostDb;
import weaver.general.Util;

/**
 * Stand-in for the host platform's RecordSet: runs one statement over JDBC and keeps the whole
 * result in memory. A failed statement is logged and kept for getExceptionMsg(), never thrown.
 * A lone List argument is taken as the parameter list. A blank string parameter where a number
 * is wanted binds as 0, as SQL Server converts it.
 */
public class RecordSet {

    private static final Logger log = LoggerFactory.getLogger(RecordSet.class);

    private String[] columns = new String[0];
    private final List<String[]> rows = new ArrayList<>();
    private int cursor = -1;
    private String exceptionMsg = "";

    public boolean execute(String sql, Object... params) {
        return run(sql, params);
    }

    public boolean executeQuery(String sql, Object... params) {
        return run(sql, params);
    }

    public boolean executeUpdate(String sql, Object... params) {
        return run(sql, params);
    }

    protected Connection connection() throws SQLException {
        return HostDb.getConnection();
    }

    protected void release(Connection conn) throws SQLException {
        conn.close();
    }

    private boolean run(String sql, Object[] params) {
        columns = new String[0];
        rows.clear();
        cursor = -1;
        exceptionMsg = "";
        if (params != null && params.length == 1 && params[0] instanceof List) {
            params = ((List<?>) params[0]).toArray();
        }
        Connection conn = null;
        try {
            conn = connection();
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                for (int i = 0; params != null && i < params.length; i++) {
                    ps.setObject(i + 1, blankAsZero(ps, i + 1, params[i]));
                }
                if (ps.execute()) {
                    try (ResultSet rs = ps.getResultSet()) {
                        ResultSetMetaData md = rs.getMetaData();
                        columns = new String[md.getColumnCount()];
                        for (int i = 0; i < columns.length; i++) {
                            columns[i] = md.getColumnLabel(i + 1);
                        }
                        while (rs.next()) {
                            String[] row = new String[columns.length];
                            for (int i = 0; i < row.length; i++) {
                                row[i] = rs.getString(i + 1);
                            }
                            rows.add(row);
                        }
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            exceptionMsg = e.getMessage();
            log.warn("SQL failed: {}", sql, e);
            return false;
        } finally {
            if (conn != null) {
                try {
                    release(conn);
                } catch (SQLException e) {
                    log.warn("connection release failed", e);
                }
            }
        }
    }

    /** SQL Server, the host's database, reads a blank string as 0 where a number is wanted; H2 refuses it. */
    private static Object blankAsZero(PreparedStatement ps, int index, Object value) {
        if (value instanceof String && ((String) value).trim().isEmpty()) {
            try {
                switch (ps.getParameterMetaData().getParameterType(index)) {
                    case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
                    case Types.DECIMAL: case Types.NUMERIC: case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
                        return 0;
                    default:
                        return value;
                }
            } catch (SQLException e) {
                return value;
            }
        }
        return value;
    }

    public boolean next() {
        if (cursor + 1 < rows.size()) {
            cursor++;
            return true;
        }
        cursor = rows.size();
        return false;
    }

    public String getString(String column) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equalsIgnoreCase(column)) {
                return getString(i + 1);
            }
        }
        return "";
    }

    public String getString(int index) {
        if (cursor < 0 || cursor >= rows.size() || index < 1 || index > columns.length) {
            return "";
        }
        String value = rows.get(cursor)[index - 1];
        return value == null ? "" : value;
    }

    public int getInt(String column) {
        return Util.getIntValue(getString(column));
    }

    public String[] getColumnName() {
        return columns.clone();
    }

    public int getCounts() {
        return rows.size();
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }
}
