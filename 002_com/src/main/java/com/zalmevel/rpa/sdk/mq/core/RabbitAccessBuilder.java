/*
 * Keeps one RabbitAccessorProxy per ak plus topic and lets callers register callbacks on it, start
 * it and tear it down. getProxy creates or updates the proxy. start fetches broker properties
 * through RabbitRequestAuth and drives a RabbitAccessor that holds the connection and channel.
 * Each proxy's RabbitCallbackListener fans messages out to the registered callbacks.
 * DefaultAdminListener implements AdminListener by restarting the proxy with retries.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.zalmevel.rpa.sdk.exception.RpaAuthException;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.exception.RpaParamException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.bean.RabbitProperties;
import com.zalmevel.rpa.sdk.utils.LogUtil;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * rabbit 连接生成器
 *
 */
public final class RabbitAccessBuilder {

    /**
     * The key is ak concatenated with topic, e.g. ak "k1" and topic "t" give "k1t". A null ak
     * becomes "null" in the key.
     */
    private final static ConcurrentHashMap<String, RabbitAccessorProxy> topicProxy = new ConcurrentHashMap<>();

    public static RabbitAccessorProxy getProxy(final String ak,
                                               final String sk,
                                               final String serverUrl,
                                               final String topic,
                                               final Boolean multiAck,
                                               final Integer prefetchCount,
                                               final AdminListener adminListener) {
        if (null == topic || topic.isEmpty()) {
            throw new RpaParamException("param [topic] is null");
        }
        final String queueKey = ak + topic;
        // compute makes creation and update atomic per key. On an existing proxy, only non-empty
        // ak, sk and serverUrl overwrite the old values. multiAck, prefetchCount and adminListener
        // are applied only when the proxy is first created.
        return topicProxy.compute(queueKey, (key, proxy) -> {
            if (null == proxy) {
                proxy = new RabbitAccessorProxy().setAk(ak).setSk(sk)
                        .setServerUrl(serverUrl).setMultiAck(multiAck)
                        .setPrefetchCount(prefetchCount).setAdminListener(adminListener);
            } else {
                if (null != ak && !ak.isEmpty()) proxy.setAk(ak);
                if (null != sk && !sk.isEmpty()) proxy.setSk(sk);
                if (null != serverUrl && !serverUrl.isEmpty()) proxy.setServerUrl(serverUrl);
            }
            // The topic is set on both paths, since the setter chain above does not set it.
            proxy.setTopic(topic); // 必须加入
            return proxy;
        });
    }

    public static void closed(final String ak,
                              final String sk,
                              final String serverUrl,
                              final String topic) {
        // Every argument must be non-empty, otherwise nothing is removed or closed. Only ak and
        // topic form the key.
        if (null == ak || ak.isEmpty() || null == sk || sk.isEmpty() || null == serverUrl || serverUrl.isEmpty()
                || null == topic || topic.isEmpty()) {
            return;
        }
        final String queueKey = ak + topic;
        final RabbitAccessorProxy proxy = topicProxy.remove(queueKey);
        if (null != proxy) {
            // 关闭连接
            proxy.closed();
        }
    }

    /**
     * 连接器代理
     */
    public static class RabbitAccessorProxy {

        // 消息类型
        private final HashSet<String> types = new HashSet<>();
        /**
         * Handed to the RabbitAccessor and kept across restarts, so callbacks added once stay
         * registered until the accessor is closed.
         */
        private final RabbitCallbackListener listener = new RabbitCallbackListener();
        // ---------------------- 外部生成 ----------------------------
        private String ak;
        private String sk;
        private String serverUrl;
        private String topic;
        // ---------------------个性化参数-----------------------------
        private RabbitAccessor accessor;
        /**
         * Lets start return early when the proxy is already running. close and restart reset it.
         */
        private boolean running = false;
        private Boolean multiAck;
        private Integer prefetchCount;
        private AdminListener adminListener;

        private RabbitAccessorProxy() {
        }

        /**
         * A running proxy returns at once. Otherwise the credentials are exchanged for broker
         * properties. The first start builds the accessor, and later starts drop its cached
         * factory and swap in the new properties; a channel or connection the accessor still holds
         * is reused by getChannel. multiAck and prefetchCount are copied only here, so they must
         * be set before start.
         */
        public void start() throws RpaSdkException, RpaAuthException, RpaConnectionException, RpaParamException {
            synchronized (this) {
                if (running) {
                    return;
                }
                final RabbitRequestAuth requestAuth = new RabbitRequestAuth(ak, sk, serverUrl, topic);
                RabbitProperties rabbitProperties = requestAuth.getRabbitProperties();
                rabbitProperties.setAk(this.ak);
                if (accessor == null) {
                    this.accessor = new RabbitAccessor(rabbitProperties, listener, this);
                } else {
                    accessor.reset();
                    accessor.setProperties(rabbitProperties);
                }
                if (null != this.multiAck) {
                    accessor.setMultiAck(multiAck);
                }
                if (null != this.prefetchCount) {
                    accessor.setPrefetchCount(this.prefetchCount);
                }
                accessor.start();
                this.running = true;
            }
        }

        /**
         * Clears running so that the following start goes through instead of returning early.
         */
        public void restart() throws RpaSdkException, RpaAuthException, RpaConnectionException, RpaParamException {
            synchronized (this) {
                this.running = false;
            }
            this.start();
        }

        /**
         * Only marks the proxy stopped. The connection stays open until closed is called.
         */
        public void close() {
            this.running = false;
        }

        /**
         * Also tears down the accessor, which clears the shared callback listener. Callbacks must
         * therefore be added again before any later start.
         */
        public void closed() {
            close();
            if (null != accessor) {
                accessor.closed();
            }
        }

        public Boolean getMultiAck() {
            return multiAck;
        }

        public Integer getPrefetchCount() {
            return prefetchCount;
        }

        public AdminListener getAdminListener() {
            return adminListener;
        }

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getTopic() {
            return topic;
        }

        public RabbitCallbackListener getListener() {
            return listener;
        }

        /**
         * 配置是否批量应答，默认关闭
         *
         * @param multiAck 是否启用批量应答，默认关闭
         */
        public RabbitAccessorProxy setMultiAck(Boolean multiAck) {
            this.multiAck = multiAck;
            return this;
        }

        /**
         * 配置以下prefetch 预取消息数量
         *
         * @param prefetchCount 预取消息数量，默认 30（最大不超过为100）
         */
        public RabbitAccessorProxy setPrefetchCount(Integer prefetchCount) {
            this.prefetchCount = prefetchCount;
            return this;
        }

        public RabbitAccessorProxy setAdminListener(AdminListener adminListener) {
            this.adminListener = adminListener;
            return this;
        }

        public RabbitAccessorProxy setAk(String ak) {
            this.ak = ak;
            return this;
        }

        public RabbitAccessorProxy setSk(String sk) {
            this.sk = sk;
            return this;
        }

        public RabbitAccessorProxy setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public RabbitAccessorProxy setTopic(String topic) {
            this.topic = topic;
            return this;
        }

        public RabbitAccessorProxy add(Callback... callbacks) {
            // Null or empty input does nothing. Only the first callback for each getType value is
            // kept; a later one with the same type, e.g. a second "text" callback, is skipped
            // silently.
            if (null == callbacks || callbacks.length <= 0) return this;
            for (Callback callback : callbacks) {
                if (!types.contains(callback.getType())) {
                    listener.add(callback);
                    types.add(callback.getType());
                }
            }
            return this;
        }
    }

    static class DefaultAdminListener implements AdminListener {
        @Override
        public void handleRecoveryStarted(RabbitAccessorProxy proxy) {
            // Counts failures. After each failed restart it waits 2000 ms and retries while the
            // count is at most 3, which allows at most four attempts (1 plus 3 retries) before
            // giving up. A successful restart returns at once.
            int i = 0;
            // 默认失败后重试3次
            for (;;) {
                try {
                    // 重启连接
                    LogUtil.info("DefaultAdminListener handleRecoveryStarted is starting");
                    proxy.restart();
                } catch (Exception e) {
                    LogUtil.error("DefaultAdminListener handleRecoveryStarted is error");
                    // 失败后重试
                    i++;
                    try {
                        Thread.sleep(2000);
                    } catch (Exception ex) {
                        LogUtil.error("error while sleep", ex);
                    }
                    if (i <= 3) {
                        continue;
                    } else {
                        LogUtil.error("DefaultAdminListener handleRecoveryStarted is error, used 4 count and is over");
                        return;
                    }
                }
                return;
            }
        }
    }
}
