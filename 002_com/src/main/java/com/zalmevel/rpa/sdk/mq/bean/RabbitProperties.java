/*
 * Holds RabbitMQ connection settings: host, port, credentials, virtual host, queue, exchange and
 * routing key. Only ak has a setter; every other field has to be filled from outside the shown
 * methods. port is a primitive int, so it reads 0 when never filled.
 */
package com.zalmevel.rpa.sdk.mq.bean;

/**
 * getMqAuth 返回的RabbitMQ连接信息, ak 由客户端填写
 */
public class RabbitProperties {

    private String host;
    private int port;
    private String username;
    private String password;
    private String virtualHost;
    private String queueName;
    private String exchange;
    private String routingKey;
    /**
     * Stays null until setAk is called.
     */
    private String ak;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    public String getQueueName() {
        return queueName;
    }

    public String getExchange() {
        return exchange;
    }

    public String getRoutingKey() {
        return routingKey;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }
}
