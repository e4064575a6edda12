package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

/**
 * Request Exception
 * 网络诊断异常
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisException extends IOException {

    public static final int KIND_UNSPECIFIED = 0;
    public static final int KIND_RECOVERABLE = 1;
    public static final int KIND_FATAL = 2;

    public int kind;

    /**
     * Construct a new {@code IOException} with the specified detail message.
     * 构造函数
     * @see #getMessage() Exception的detail message
     */
    public DiagnosisException(String message, Exception tipcException) {
        super(message, tipcException);
        this.kind = KIND_UNSPECIFIED;
    }

    private DiagnosisException(Exception cause, int kind) {
        super(cause);
        this.kind = kind;
    }

    // Get kind
    private int getKind() {
        return kind;
    }

    // fatal Exception
    public static DiagnosisException fatal(Exception cause) {
        return new DiagnosisException(cause, KIND_FATAL);
    }

    // recoverable Exception
    public static DiagnosisException recoverable(Exception cause) {
        return new DiagnosisException(cause, KIND_RECOVERABLE);
    }

}
