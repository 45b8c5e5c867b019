package stubs;

import com.sun.jersey.api.core.PackagesResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.spi.container.servlet.ServletContainer;
import com.sun.jersey.spi.container.servlet.WebComponent;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.logging.Level;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import stubs.host.HostDb;

/**
 * Stand-in for the host platform's start: opens the H2 database (created and seeded on first
 * run), then serves the module's JAX-RS resources (package com.api) under /api with Jersey 1
 * on Jetty at localhost. Settings: host.port (default 8080), host.db (default data/host).
 */
public final class HostLauncher implements AutoCloseable {

    /** Jersey warns on every form POST that the host's filter has read the body; the resources read it that way. */
    private static final java.util.logging.Logger FORM_WARNING = java.util.logging.Logger.getLogger(WebComponent.class.getName());

    private final Server server;

    private HostLauncher(Server server) {
        this.server = server;
    }

    /** Starts on the port (0 = any free port) with the database at the H2 JDBC URL. */
    public static HostLauncher start(int port, String dbUrl) throws Exception {
        FORM_WARNING.setLevel(Level.SEVERE);
        HostDb.open(dbUrl);
        PackagesResourceConfig config = new PackagesResourceConfig("com.api");
        config.getSingletons().add(new JacksonJsonProvider());
        config.getFeatures().put(ResourceConfig.FEATURE_DISABLE_WADL, true);
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder jersey = new ServletHolder(new ServletContainer(config));
        jersey.setInitOrder(1);
        context.addServlet(jersey, "/api/*");
        context.addFilter(new FilterHolder(new ReadParameters()), "/api/*", EnumSet.of(DispatcherType.REQUEST));
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("localhost");
        connector.setPort(port);
        server.addConnector(connector);
        server.setHandler(context);
        try {
            server.start();
        } catch (Exception e) {
            server.stop();
            HostDb.close();
            throw e;
        }
        return new HostLauncher(server);
    }

    public int port() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @Override
    public void close() throws Exception {
        server.stop();
        HostDb.close();
    }

    /**
     * The host's filters read the request parameters before a resource runs, so a form body stays
     * readable through request.getParameter after Jersey has looked at the entity.
     */
    private static final class ReadParameters implements Filter {
        @Override
        public void init(FilterConfig config) {
        }

        @Override
        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                throws IOException, ServletException {
            request.getParameterMap();
            chain.doFilter(request, response);
        }

        @Override
        public void destroy() {
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("host.port", 8080);
        String db = new File(System.getProperty("host.db", "data/host")).getAbsolutePath();
        // AUTO_SERVER lets another process (e.g. the H2 shell) use the database while the host runs
        HostLauncher host = start(port, "jdbc:h2:file:" + db + ";AUTO_SERVER=TRUE");
        System.out.println("host started: http://localhost:" + host.port() + "/api (database " + db + ")");
        host.server.join();
    }
}
