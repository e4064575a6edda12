package marquee;

/** Stands in for the marquee view library's item type: the text one item scrolls. */
public interface MarqueeItem {
    CharSequence marqueeMessage();
}
