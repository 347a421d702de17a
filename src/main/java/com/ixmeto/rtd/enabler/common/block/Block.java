package com.ixmeto.rtd.enabler.common.block;

import java.util.List;

/**
 * One tag-length-value block.
 */
public interface Block {
    /** Parses the value as nested blocks. */
    List<Block> asBlocks();

    /** The value as a single byte. */
    byte asByte();

    /** Throws IllegalArgumentException unless the value has exactly this length. */
    void assertLength(int expected);

    byte[] getData();

    byte getTag();
}
