package stubs.host;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.jdbcx.JdbcConnectionPool;

/**
 * Stand-in for the host platform's database connection pool: an embedded H2 database in
 * SQL Server mode. On first open it creates the host's tables and seed rows and the module's
 * tables (class path scripts host-schema.sql, recruit-schema.sql, host-seed.sql).
 */
public final class HostDb {

    private static volatile JdbcConnectionPool pool;

    private HostDb() {
    }

    public static synchronized void open(String url) throws SQLException {
        close();
        pool = JdbcConnectionPool.create(url + ";MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "");
        try (Connection conn = pool.getConnection(); Statement st = conn.createStatement()) {
            if (!st.executeQuery("select 1 from information_schema.tables where table_name = 'hrmresource'").next()) {
                for (String script : new String[]{"host-schema.sql", "recruit-schema.sql", "host-seed.sql"}) {
                    if (HostDb.class.getClassLoader().getResource(script) != null) {
                        st.execute("runscript from 'classpath:/" + script + "' charset 'UTF-8'");
                    }
                }
            }
        }
    }

    public static Connection getConnection() throws SQLException {
        if (pool == null) {
            throw new SQLException("host database is not open");
        }
        return pool.getConnection();
    }

    public static synchronized void close() {
        if (pool != null) {
            pool.dispose();
            pool = null;
        }
    }
}
