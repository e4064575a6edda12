/*
 * A ThreadFactory that names each thread with a fixed prefix plus a running number. Threads go
 * into the security manager's thread group when one is installed, and into the creating thread's
 * group otherwise. Every thread is set to non-daemon and to normal priority, whatever it inherited
 * from the thread that created it.
 */
package com.alberio.apm.core.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("")
public final class NamedThreadFactory implements ThreadFactory {

    final AtomicInteger threadCounter;

    final ThreadGroup threadGroup;
    final String namePrefix;

    public NamedThreadFactory(String name){
        // Starts at 1, so a factory named "io" produces "io-1", then "io-2". getAndIncrement keeps
        // the numbers unique across concurrent callers.
        this.threadCounter = new AtomicInteger(1);
        SecurityManager securityManager = System.getSecurityManager();
        this.threadGroup = (null != securityManager) ? securityManager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        this.namePrefix = "" + name + "-";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // A stack size of 0 leaves the stack size to the VM default.
        final Thread thread = new Thread(threadGroup,
                runnable,
                namePrefix + threadCounter.getAndIncrement(),
                0);

        if ( thread.isDaemon() ) {
            thread.setDaemon(false);
        }

        if ( thread.getPriority() != Thread.NORM_PRIORITY ) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }

        return thread;
    }
}
