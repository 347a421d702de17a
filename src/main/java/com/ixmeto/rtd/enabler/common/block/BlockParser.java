/*
 * Splits an array, starting from an offset, into tag-length-value blocks, copying each value into
 * an XmlBlock that is handed this parser.
 */
package com.ixmeto.rtd.enabler.common.block;

import com.ixmeto.rtd.enabler.xml.XmlBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits bytes into blocks: a tag byte, a length byte (unsigned), then that many value bytes.
 */
public class BlockParser {
    public List<Block> parse(byte[] data, int offset) {
        List<Block> blocks = new ArrayList<Block>();
        int index = offset;
        // A single trailing byte is ignored; for example, the bytes 01 02 AA BB yield one block
        // with tag 1 and value AA BB.
        while (index + 2 <= data.length) {
            byte tag = data[index];
            int length = data[index + 1] & 0xff;
            index += 2;
            if (index + length > data.length) {
                throw new IllegalArgumentException("Block " + tag + " runs past the data");
            }
            blocks.add(new XmlBlock(this, tag, Arrays.copyOfRange(data, index, index + length)));
            index += length;
        }
        return blocks;
    }
}
