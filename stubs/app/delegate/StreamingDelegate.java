/* Stand-in for the exoplayer-smoothstreaming type StreamingComponentImpl holds (exoplayer is not on Maven Central); no member is called. */
package app.delegate;

public interface StreamingDelegate {
}
