/*
 * Creates the executor's worker threads with readable names, as non-daemon threads at normal
 * priority, in the security manager's thread group or otherwise in the creating thread's group.
 */
package com.alberio.apm.core.trace;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class NamedThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String name) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // 线程名前缀: "TP-" + 名称 + 线程池序号
        namePrefix = "TP-" + name + poolNumber.getAndIncrement();
    }

    @Override
    public final Thread newThread(Runnable r) {
        // The number is appended without a separator, so the first factory built with "WsCub"
        // names its threads TP-WsCub11, TP-WsCub12 and so on; a stack size of 0 leaves the size to
        // the platform.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }

}
