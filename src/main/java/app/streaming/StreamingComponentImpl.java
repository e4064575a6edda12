/*
 * Implements StreamingComponent by holding a StreamingDelegate passed to its constructor; the
 * class is final.
 */
package app.streaming;

import com.alberio.muf.plugin.ModuleAnnotation;

import app.delegate.StreamingDelegate;

/**
 * Implementation of {@link StreamingComponent}.
 */
@ModuleAnnotation("06b294b0da7825109e33524a2b48cece-jetified-exoplayer-smoothstreaming-2.14.1-runtime")
public final class StreamingComponentImpl implements StreamingComponent {

  /**
   * Set once in the constructor and never reassigned.
   */
  private final StreamingDelegate delegate;

  public StreamingComponentImpl(StreamingDelegate delegate) {
    this.delegate = delegate;
  }

}
