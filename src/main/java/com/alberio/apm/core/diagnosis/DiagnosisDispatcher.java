/*
 * Runs diagnosis task runnables on a configurable ExecutorService and tracks the ones in flight.
 * dispatch records a call and then submits it, and finished drops it.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;

/**
 * 自动诊断异步任务调度分发器
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
final class DiagnosisDispatcher {

    // 线程池
    ExecutorService executor;

    // 正在执行的任务
    final Deque<DiagnosisTask.TaskRunnable> runningCalls = new ArrayDeque<>();

    /**
     * 配置线程池为独立线程池
     */
    private void useSerialExecutor() {
        executor = DiagnosisUtils.newSingleExecutor("diagnosis-serial-thread-pool");
    }

    /**
     * 配置线程池为默认线程池
     */
    private void useDefaultExecutor() {
        executor = DiagnosisUtils.getCacheExecutor();
    }

    /**
     * execute by thread pool
     */
    void dispatch(DiagnosisTask.TaskRunnable call) {
        synchronized (this) {
            // The call is recorded under the dispatcher's lock before submission, so it is already
            // tracked when it starts running.
            runningCalls.add(call);
        }
        // Submission happens outside the lock, and the executor must be assigned before the first
        // dispatch.
        executor.execute(call);
    }


    /**
     * 异步任务完成
     * @param call 异步完成的任务句柄
     */
    public void finished(DiagnosisTask.TaskRunnable call) {
        synchronized (this) {
            // Removes the first matching entry; an unknown call is ignored.
            runningCalls.remove(call);
        }
    }

}
