/*
 * Creates diagnosis calls that share one dispatcher. ClientBuilder makes a fresh dispatcher, one
 * of its executor methods installs an ExecutorService on it, and build hands that same dispatcher
 * to the client. newCall then wraps a config in a DiagnosisTask, which is returned to the caller
 * as the DiagnosisCall.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisClient {

    final DiagnosisDispatcher dispatcher;

    private DiagnosisClient(ClientBuilder builder) {
        // The dispatcher reference is shared rather than copied, so an executor set on the builder
        // afterwards is seen by the client too.
        this.dispatcher = builder.dispatcher;
    }

    // Get Dispatch 任务执行分发器
    private DiagnosisDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Call
     * @param diagnosisConfig 诊断配置
     * @return DiagnosisCall
     */
    public DiagnosisCall newCall(DiagnosisConfig2 diagnosisConfig) {
        DiagnosisTask task = new DiagnosisTask(this, diagnosisConfig);
        // config中配置timeout
        task.timeout = diagnosisConfig.delay.getValue();
        return task;
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class ClientBuilder {

        DiagnosisDispatcher dispatcher;

        ClientBuilder() {
            // The new dispatcher has no executor until useDefaultExecutor or useSerialExecutor
            // assigns one.
            dispatcher = new DiagnosisDispatcher();
        }

        /**
         *  配置线程池为默认线程池
         */
        private ClientBuilder useDefaultExecutor() {
            dispatcher.executor = ExecutorFactory.newDefaultExecutor();
            return this;
        }

        /**
         * Get Dispatch 任务执行分发器
         * @return dispatcher 分发器
         */
        private static DiagnosisDispatcher dispatcherOf(ClientBuilder builder) {
            return builder.dispatcher;
        }

        /**
         * 配置独立线程池
         */
        private ClientBuilder useSerialExecutor() {
            dispatcher.executor = ExecutorFactory.newNamedExecutor("diagnosis-serial-thread-pool");
            return this;
        }

        /**
         * builder
         * @return DiagnosisClient
         */
        private DiagnosisClient build() {
            return new DiagnosisClient(this);
        }
    }
}
