/*
 * Owns the RabbitMQ connection factory, connection and channel for one proxy and starts a consumer
 * on the configured queue. These objects are created lazily along getChannel, getConnection and
 * getFactory. Each is cached in a field until closeChannel, closeConnection or reset clears it.
 * The connection and channel each get shutdown and recovery listeners that hold this accessor, and
 * the factory enables automatic recovery. closed releases everything and clears the callback
 * listener it shares with the proxy.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.impl.recovery.AutorecoveringChannel;
import com.rabbitmq.client.impl.recovery.AutorecoveringConnection;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.exception.RpaParamException;
import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.bean.RabbitProperties;
import com.zalmevel.rpa.sdk.utils.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 消费者启动类，通过调用 start方法进行连接
 */
public final class RabbitAccessor {

    private final RabbitAccessBuilder.RabbitAccessorProxy proxy;
    private final RabbitCallbackListener listener;
    private RabbitProperties properties;
    private AdminListener adminListener;
    private Channel channel;
    private Connection connection;
    private ConnectionFactory factory;
    private Integer prefetchCount;
    /**
     * Shared by all instances and used in the connection name. It falls back to "ip_conn" when the
     * local address cannot be resolved.
     */
    private static String hostName = null;

    static {
        try {
            hostName = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            LogUtil.error("找不到Host", e);
        }
        if (null == hostName) hostName = "ip_conn";
    }

    /**
     * 是否启用批量应答，默认关闭
     */
    private boolean multiAck = false;

    /**
     * All three arguments are required. A proxy without an AdminListener gets a
     * DefaultAdminListener, written back to the proxy so that both see the same instance. An empty
     * ak becomes "DEFAULT".
     */
    public RabbitAccessor(final RabbitProperties properties,
                          final RabbitCallbackListener listener,
                          final RabbitAccessBuilder.RabbitAccessorProxy proxy) throws RpaParamException {
        if (null == properties) {
            throw new RpaParamException("Param properties can not null");
        }
        if (null == listener) {
            throw new RpaParamException("Param listener can not null");
        }
        if (null == proxy) {
            throw new RpaParamException("Param proxy can not null");
        }
        this.properties = properties;
        this.listener = listener;
        this.proxy = proxy;
        this.adminListener = this.proxy.getAdminListener();
        if (null == adminListener) {
            adminListener = new RabbitAccessBuilder.DefaultAdminListener();
            this.proxy.setAdminListener(adminListener);
        }
        if (this.properties.getAk() == null || this.properties.getAk().isEmpty()) {
            this.properties.setAk("DEFAULT");
        }
    }

    /**
     * 连接rpa服务器并开启一个消费者
     */
    public void start() throws RpaConnectionException {
        // 获取通道
        final Channel channel = getChannel();
        // 幂等的创建队列信息
        try {
            // The queue is declared durable, non-exclusive and not auto-deleted. Redeclaring it
            // with the same arguments has no effect, so start can be repeated.
            channel.queueDeclare(properties.getQueueName(), true, false, false, null);
        } catch (IOException e) {
            throw new RpaConnectionException(Callback.error_queue_create, e.getMessage(), e);
        }
        // 绑定队列和交换机
        try {
            channel.queueBind(properties.getQueueName(), properties.getExchange(), properties.getRoutingKey());
        } catch (IOException e) {
            throw new RpaConnectionException(Callback.error_queue_bind, e.getMessage(), e);
        }
        // 开启消费者
        try {
            // autoAck is false, so deliveries stay unacknowledged until they are acked on the
            // channel handed to RabbitConsumer. multiAck is read here, so setMultiAck must come
            // before start.
            channel.basicConsume(properties.getQueueName(), false, new RabbitConsumer(channel, listener, multiAck));
        } catch (IOException e) {
            throw new RpaConnectionException(Callback.error_consumer, e.getMessage(), e);
        }
    }

    /**
     * 关闭通道
     */
    public void closeChannel() {
        if (null != this.channel) {
            try {
                channel.close();
            } catch (Exception e) {
                // ignore
            }
            // Nulling the field makes the next getChannel build a fresh channel.
            channel = null;
        }
    }

    /**
     * 关闭连接
     */
    public void closeConnection() {
        if (null != this.connection) {
            try {
                connection.close();
            } catch (Exception e) {
                // ignore
            }
            connection = null;
        }
    }

    /**
     * 重置连接工厂，下次使用时按新属性重新创建
     */
    public void reset() {
        // Only the factory is dropped. A channel or connection already held is kept until it is
        // closed separately.
        factory = null;
    }

    public Channel getChannel() throws RpaConnectionException {
        if (null == channel) {
            createChannel();
        }
        return channel;
    }

    public Connection getConnection() throws RpaConnectionException {
        if (null == connection) {
            createConnection();
        }
        return connection;
    }

    public ConnectionFactory getFactory() {
        if (null == factory) {
            factory = createFactory();
        }
        return factory;
    }

    public void setPrefetchCount(Integer prefetchCount) {
        this.prefetchCount = prefetchCount;
    }

    public void setMultiAck(boolean multiAck) {
        this.multiAck = multiAck;
    }

    /**
     * 创建通道信息
     */
    private void createChannel() throws RpaConnectionException {
        try {
            this.channel = getConnection().createChannel();
        } catch (IOException io) {
            throw new RpaConnectionException(Callback.error_channel_create_io, io.getMessage(), io);
        }
        // The default is 30 and values above 100 are capped, e.g. 250 becomes 100. Smaller values,
        // including 0 or negatives, pass through unchanged.
        if (null == this.prefetchCount) {
            prefetchCount = 30;
        } else {
            prefetchCount = Math.min(prefetchCount, 100);
        }
        try {
            // basicQos limits unacknowledged deliveries on this channel to prefetchCount. The
            // shutdown and recovery listeners added afterwards point back to this accessor.
            channel.basicQos(prefetchCount);
        } catch (IOException io) {
            throw new RpaConnectionException(Callback.error_channel_create_io, io.getMessage(), io);
        }
        // 建立一个监听器用于监听通道
        final RabbitChannelListener rabbitChannelListener = new RabbitChannelListener(this);
        // 监听通道关闭
        channel.addShutdownListener(rabbitChannelListener);
        // 连接管道的监听
        ((AutorecoveringChannel) this.channel).addRecoveryListener(rabbitChannelListener);
    }

    /**
     * 创建连接信息
     */
    private void createConnection() throws RpaConnectionException {
        try {
            final ConnectionFactory factory = getFactory();
            if (null == factory) {
                throw new RpaConnectionException("null_properties", "无法获取连接工厂");
            }
            this.connection = factory.newConnection(properties.getAk() + ":" + hostName);
        } catch (IOException io) {
            throw new RpaConnectionException(Callback.error_connection_create_io, io.getMessage(), io);
        } catch (TimeoutException timeout) {
            throw new RpaConnectionException(Callback.error_connection_create_timeout, timeout.getMessage(), timeout);
        }
        // 建立一个监听器用于监听连接
        final RabbitConnectionListener rabbitConnectionListener = new RabbitConnectionListener(this);
        // 监听连接关闭
        connection.addShutdownListener(rabbitConnectionListener);
        // 连接重新连接监听
        ((AutorecoveringConnection) this.connection).addRecoveryListener(rabbitConnectionListener);
    }

    /**
     * 创建连接工厂
     */
    private ConnectionFactory createFactory() {
        // Returns null once closed has cleared the properties. Timeouts are in milliseconds: 30 s
        // to connect and to handshake, and a 10 s pause between recovery attempts. Topology
        // recovery re-declares queues, bindings and consumers after a reconnect.
        if (null == properties) return null;
        final ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(properties.getHost());
        factory.setPort(properties.getPort());
        factory.setUsername(properties.getUsername());
        factory.setPassword(properties.getPassword());
        factory.setVirtualHost(properties.getVirtualHost());
        factory.setConnectionTimeout(30000);
        factory.setHandshakeTimeout(30000);
        factory.setShutdownTimeout(0);
        factory.setAutomaticRecoveryEnabled(true);
        factory.setTopologyRecoveryEnabled(true);
        factory.setNetworkRecoveryInterval(10000);
        return factory;
    }

    public RabbitAccessBuilder.RabbitAccessorProxy getProxy() {
        return proxy;
    }

    public AdminListener getAdminListener() {
        return adminListener;
    }

    public void setProperties(RabbitProperties properties) {
        this.properties = properties;
    }

    /**
     * Nulling properties makes a later connection attempt fail with "null_properties" until
     * setProperties runs again. The channel and connection are closed with every error ignored,
     * including one raised when a field is still null.
     */
    public void closed() {
        this.properties = null;
        this.factory = null;
        this.adminListener = null;
        // 移除listener中对接口的引用
        this.listener.clear();
        // 断开连接
        try {
            this.channel.close();
        } catch (Throwable ignore) {
            // ignore
        }
        try {
            this.connection.close();
        } catch (Throwable ignore) {
            // ignore
        }
    }
}
