package weaver.conn;

import java.sql.Connection;
import java.sql.SQLException;

import stubs.host.HostDb;

/**
 * Stand-in for the host platform's RecordSetTrans: a RecordSet whose statements share one
 * connection, so they can be committed or rolled back together.
 */
public class RecordSetTrans extends RecordSet {

    private Connection conn;

    @Override
    protected Connection connection() throws SQLException {
        if (conn == null) {
            conn = HostDb.getConnection();
        }
        return conn;
    }

    @Override
    protected void release(Connection conn) throws SQLException {
        if (conn.getAutoCommit()) {
            finish();
        }
    }

    public boolean setAutoCommit(boolean autoCommit) {
        try {
            connection().setAutoCommit(autoCommit);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean commit() {
        try {
            if (conn != null) {
                conn.commit();
            }
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            finish();
        }
    }

    public boolean rollback() {
        try {
            if (conn != null) {
                conn.rollback();
            }
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            finish();
        }
    }

    private void finish() {
        if (conn != null) {
            try {
                conn.setAutoCommit(true);
                conn.close();
            } catch (SQLException ignored) {
                // the connection goes back to the pool either way
            }
            conn = null;
        }
    }
}
